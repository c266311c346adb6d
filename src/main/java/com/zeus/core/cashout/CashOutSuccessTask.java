/*
 * Logs the order id of a successful cash-out and returns the submitted request through the
 * listener's onSuccess, skipping the call when no listener was given.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;

class CashOutSuccessTask implements Runnable {
    final CashOutSubmitTask task;

    CashOutSuccessTask(CashOutSubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogUtils.d(CashOut.TAG, "[cash out success] orderId=" + task.info.getOrderId());
        if (task.listener != null) {
            task.listener.onSuccess(task.info);
        }
    }
}
