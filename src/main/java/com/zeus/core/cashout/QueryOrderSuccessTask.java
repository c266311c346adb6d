/*
 * Hands a parsed CashOutOrderInfo to the listener's onSuccess when run and does nothing when no
 * listener was given; QueryOrderCallback posts it on success.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

class QueryOrderSuccessTask implements Runnable {
    final OnQueryCashOutOrderListener listener;
    final CashOutOrderInfo order;

    QueryOrderSuccessTask(OnQueryCashOutOrderListener listener, CashOutOrderInfo order) {
        this.listener = listener;
        this.order = order;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSuccess(order);
        }
    }
}
