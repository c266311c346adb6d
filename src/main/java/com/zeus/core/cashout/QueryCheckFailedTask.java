/*
 * Reports an order query that failed a check: run logs code and message at warning level and
 * returns them together with the queried order id. Subclasses fix the code and message.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnQueryCashOutOrderListener;

/** 订单查询未通过某项检查：以该检查的错误码和信息通知游戏 */
class QueryCheckFailedTask implements Runnable {
    final OnQueryCashOutOrderListener listener;
    final String orderId;
    final int code;
    final String msg;

    QueryCheckFailedTask(OnQueryCashOutOrderListener listener, String orderId, int code, String msg) {
        this.listener = listener;
        this.orderId = orderId;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.w(CashOut.TAG, "[query cash order failed] code=" + code + ",msg=" + msg);
        // Logging happens even when there is no listener.
        if (listener != null) {
            listener.onFailed(code, msg, orderId);
        }
    }
}
