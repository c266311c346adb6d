/*
 * Date-mismatch failure with code 13011, reusing listener and request from the given
 * CashOutSubmitTask.
 */
package com.zeus.core.cashout;

class CashDateMismatchTask extends CashCheckFailedTask {
    CashDateMismatchTask(CashOutSubmitTask task) {
        super(task.listener, task.info, 13011, "cash out failed, device date differs from server date.");
    }
}
