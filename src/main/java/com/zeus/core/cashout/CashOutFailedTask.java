/*
 * Reports a failed cash-out request to the original listener, which it reaches through the
 * CashOutCallback's submit task; when that listener is null it only logs the failure.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;

class CashOutFailedTask implements Runnable {
    final CashOutCallback callback;
    final int code;
    final String msg;

    CashOutFailedTask(CashOutCallback callback, int code, String msg) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.e(CashOut.TAG, "[cash out failed] code=" + code + ",msg=" + msg);
        if (callback.task.listener != null) {
            // Code -2 passes the server's message through, any other code gets a fixed message,
            // and both cases report 13005.
            if (code == -2) {
                callback.task.listener.onFailed(13005, msg,
                        callback.task.info);
            } else {
                callback.task.listener.onFailed(13005, "提现失败",
                        callback.task.info);
            }
        }
    }
}
