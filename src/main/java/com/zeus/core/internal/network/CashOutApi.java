/*
 * Wraps the three cash-out server calls. Each builds a JSON body and gives it to send, which runs
 * the HTTP post through ZeusSDK.post and sorts the result into one of the callback's two methods.
 * The callback therefore runs on that thread, so callers that need the main thread must post
 * again, as the cash-out callbacks do.
 */
package com.zeus.core.internal.network;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** 提现接口：请求提现、查询订单、查询提现记录（在后台线程上请求服务器） */
public final class CashOutApi {
    private static final String TAG = "CashOutApi";

    /** 服务器接受: onSuccess(应答); 服务器拒绝: onFailed(-2, 服务器的 msg); 网络失败: onFailed(-1, ...) */
    public interface Callback {
        void onSuccess(JSONObject body);

        void onFailed(int code, String msg);
    }

    private CashOutApi() {
    }

    public static void requestCashOut(String json, Callback callback) {
        send("/cashout/request", json, callback);
    }

    public static void queryCashOutOrder(String orderId, Callback callback) {
        // The order id is sent as cpBizNo, the same key CashOutOrderInfo.fromJson reads back as
        // orderId.
        send("/cashout/query", params("cpBizNo", orderId), callback);
    }

    public static void queryCashOutHistory(Callback callback) {
        send("/cashout/history", params("androidId",
                DeviceUtils.getAndroidId(ZeusSDK.getInstance().getContext())), callback);
    }

    /**
     * Builds a body of appKey plus one key; org.json drops a key whose value is null, so a null
     * value sends only appKey.
     */
    private static String params(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", ZeusSDK.getInstance().getAppKey());
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void send(final String path, final String json, final Callback callback) {
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JSONObject body;
                try {
                    // An empty response body makes new JSONObject throw JSONException, so it takes
                    // the -1 path just like a network error.
                    body = new JSONObject(ZeusHttp.post(path, json));
                } catch (IOException | JSONException e) {
                    LogUtils.e(TAG, "[" + path + " failed] " + e);
                    callback.onFailed(-1, String.valueOf(e.getMessage()));
                    return;
                }
                // A body without a numeric code counts as a refusal, because the default -1 is not
                // 0; a missing msg becomes an empty string.
                if (body.optInt("code", -1) == 0) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(-2, body.optString("msg"));
                }
            }
        });
    }
}
