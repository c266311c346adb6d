/*
 * Delivers a history list to the listener's onSuccess when run, passing the list as given;
 * CashHistoryCachedTask reuses this class with the cached list.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;

class HistorySuccessTask implements Runnable {
    final OnQueryCashOutHistoryListener listener;
    final List<CashOutOrderInfo> history;

    HistorySuccessTask(OnQueryCashOutHistoryListener listener, List<CashOutOrderInfo> history) {
        this.listener = listener;
        this.history = history;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSuccess(history);
        }
    }
}
