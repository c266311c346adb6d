/*
 * Answers a history query with CashOut.cachedHistory, read once when the task is built.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutHistoryListener;

class CashHistoryCachedTask extends HistorySuccessTask {
    CashHistoryCachedTask(OnQueryCashOutHistoryListener listener) {
        super(listener, CashOut.cachedHistory);
    }
}
