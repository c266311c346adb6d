/*
 * Receives the server's answer to one order query and keeps listener and order id for the failure
 * path. Success parses the data object into a CashOutOrderInfo, and either outcome is posted
 * through ZeusSDK.runOnMainThread.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.network.CashOutApi;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import org.json.JSONObject;

class QueryOrderCallback implements CashOutApi.Callback {
    final OnQueryCashOutOrderListener listener;
    final String orderId;

    QueryOrderCallback(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(JSONObject body) {
        CashOutOrderInfo order = CashOutOrderInfo.fromJson(body.optJSONObject("data"));
        ZeusSDK.getInstance().runOnMainThread(new QueryOrderSuccessTask(listener, order));
    }

    @Override
    public void onFailed(int code, String msg) {
        // Passes itself, which holds listener and orderId, rather than those values one by one.
        ZeusSDK.getInstance().runOnMainThread(new QueryOrderFailedTask(this, code, msg));
    }
}
