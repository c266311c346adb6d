/*
 * Daily-limit failure with code 13012, taking listener and request from the given
 * CashOutSubmitTask.
 */
package com.zeus.core.cashout;

class CashDailyLimitTask extends CashCheckFailedTask {
    CashDailyLimitTask(CashOutSubmitTask task) {
        super(task.listener, task.info, 13012, "cash out failed, at most 5 cash outs a day.");
    }
}
