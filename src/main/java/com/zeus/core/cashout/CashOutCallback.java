/*
 * Receives the server's answer to one cash-out request for its CashOutSubmitTask and hands the
 * outcome to ZeusSDK.runOnMainThread as a success or failure task.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.network.CashOutApi;

import org.json.JSONObject;

class CashOutCallback implements CashOutApi.Callback {
    final CashOutSubmitTask task;

    CashOutCallback(CashOutSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(JSONObject body) {
        // 提现成功后刷新提现记录缓存，下次查询可见新订单
        CashOut.cachedHistory = null;
        // With a null listener the refetch only refills the cache, and until it lands the field
        // stays null.
        CashOut.fetchCashOutHistory(null);
        ZeusSDK.getInstance().runOnMainThread(new CashOutSuccessTask(task));
    }

    @Override
    public void onFailed(int code, String msg) {
        // Passes the callback itself, which holds the submit task, along with CashOutApi's code
        // and message.
        ZeusSDK.getInstance().runOnMainThread(new CashOutFailedTask(this, code, msg));
    }
}
