/*
 * Game-side result of a history query: either the order list, or a code and message.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;

/** 提现记录查询回调 */
public interface OnQueryCashOutHistoryListener {
    void onSuccess(List<CashOutOrderInfo> history);

    void onFailed(int code, String msg);
}
