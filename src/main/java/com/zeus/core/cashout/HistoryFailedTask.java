/*
 * Reports a failed history query: run logs code and message at warning level, then calls onFailed
 * when a listener exists. HistoryNoNetworkTask and HistoryCallback supply the code.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;

class HistoryFailedTask implements Runnable {
    final OnQueryCashOutHistoryListener listener;
    final int code;
    final String msg;

    HistoryFailedTask(OnQueryCashOutHistoryListener listener, int code, String msg) {
        this.listener = listener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.w(CashOut.TAG, "[query cash out history failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }
}
