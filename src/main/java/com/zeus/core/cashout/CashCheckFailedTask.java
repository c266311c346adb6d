/*
 * Carries one failed cash-out check to the game. The constructor stores listener, request, code
 * and message, and run logs them at error level before calling onFailed; subclasses only choose
 * the code and message.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

/** 提现请求未通过某项检查：以该检查的错误码和信息通知游戏 */
class CashCheckFailedTask implements Runnable {
    final OnCashOutListener listener;
    final CashOutInfo info;
    final int code;
    final String msg;

    CashCheckFailedTask(OnCashOutListener listener, CashOutInfo info, int code, String msg) {
        this.listener = listener;
        this.info = info;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.e(CashOut.TAG, "[cash out failed] code=" + code + ",msg=" + msg);
        // The log line is written even with no listener; only the callback is skipped.
        if (listener != null) {
            listener.onFailed(code, msg, info);
        }
    }
}
