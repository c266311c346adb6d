/*
 * Game-side result of one cash-out, where both outcomes carry the submitted request.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutInfo;

/** 提现结果回调（主线程） */
public interface OnCashOutListener {
    void onSuccess(CashOutInfo info);

    void onFailed(int code, String msg, CashOutInfo info);
}
