/*
 * Turns the server's history answer into a list, stores it as CashOut.cachedHistory and then
 * passes it to the listener. Failures go straight through with CashOutApi's code and message
 * unchanged.
 */
package com.zeus.core.cashout;

import com.zeus.core.internal.network.CashOutApi;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 取回提现记录，存入 CashOut.cachedHistory */
class FetchHistoryCallback implements CashOutApi.Callback {
    final OnQueryCashOutHistoryListener listener;

    FetchHistoryCallback(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject body) {
        JSONArray data = body.optJSONArray("data");
        List<CashOutOrderInfo> history = new ArrayList<>();
        // Entries keep the server's array order, and each one goes through
        // CashOutOrderInfo.fromJson.
        for (int i = 0; i < data.length(); i++) {
            history.add(CashOutOrderInfo.fromJson(data.optJSONObject(i)));
        }
        // The cache is set before the listener runs, so a listener that reads
        // CashOut.cachedHistory sees this same list.
        CashOut.cachedHistory = history;
        if (listener != null) {
            listener.onSuccess(history);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }
}
