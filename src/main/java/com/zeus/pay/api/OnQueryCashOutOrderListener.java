/*
 * Game-side result of one order query, where failures echo back the queried id.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutOrderInfo;

/** 提现订单查询回调（主线程） */
public interface OnQueryCashOutOrderListener {
    void onSuccess(CashOutOrderInfo order);

    void onFailed(int code, String msg, String orderId);
}
