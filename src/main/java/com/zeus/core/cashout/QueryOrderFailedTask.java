/*
 * Logs a failed order query and, if there is a listener, reports the failure to it along with the
 * queried order id.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;

class QueryOrderFailedTask implements Runnable {
    final QueryOrderCallback query;
    final int code;
    final String msg;

    QueryOrderFailedTask(QueryOrderCallback query, int code, String msg) {
        this.query = query;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.w(CashOut.TAG, "[query cash order result failed] code=" + code + ",msg=" + msg);
        if (query.listener != null) {
            // Code -2 is reported as order not found with 13005, and every other code is reported
            // as 13008.
            if (code == -2) {
                query.listener.onFailed(13005, "query failed,order not found.", query.orderId);
            } else {
                query.listener.onFailed(13008, "query failed.", query.orderId);
            }
        }
    }
}
