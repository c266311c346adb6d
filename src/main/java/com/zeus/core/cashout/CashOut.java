/*
 * Validates a cash-out request one field at a time, then builds a signed JSON body and hands it to
 * CashOutSubmitTask through ZeusSDK.post. Each rejection is sent to the listener by posting a
 * small task to the main thread. The class also looks up a single order by id and fetches the
 * cash-out history. History requests are answered from the shared static cachedHistory when it has
 * entries. lastCashOutTime is static, so the five-second throttle applies to every caller in the
 * process.
 */
package com.zeus.core.cashout;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.network.CashOutApi;
import com.zeus.core.internal.security.SignHelper;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现模块类
 */
public class CashOut {
    static final String TAG = "com.zeus.core.b.c.B";
    /**
     * Set just before each submission is posted, even when the submit task later refuses it; zero
     * means nothing has been submitted in this process yet, and in that case the throttle is
     * skipped.
     */
    private static long lastCashOutTime;
    /**
     * Package-visible and shared; when it is null or empty, queryCashOutHistory goes to the
     * network instead.
     */
    static List<CashOutOrderInfo> cachedHistory;


    // 一天最多只能提现5次
    public static void cashOut(CashOutInfo info, OnCashOutListener listener) {
        // step 1. 检测提现请求信息参数是否合法
        if (info == null) {
            ZeusSDK.getInstance().runOnMainThread(new CashInfoMissingTask(listener, info));
            return;
        }
        // step 2. 检测收款方账号是否合法
        String account = info.getAccount();
        // The account may contain only ASCII letters, digits and the characters _ @ . -, so
        // "a_b.c-1" passes and "a b" fails.
        if (TextUtils.isEmpty(account)
                || !Pattern.compile("[0-9a-zA-Z_\\@\\.\\-]+").matcher(account).matches()) {
            ZeusSDK.getInstance().runOnMainThread(new CashAccountInvalidTask(listener, info));
            return;
        }
        // step 3. 检测收款方实名姓名是否合法
        String realName = info.getRealName();
        // Every character of the name must fall in one of the listed Unicode ranges or be the
        // middle dot, so any Latin letter, digit or space rejects the name.
        if (TextUtils.isEmpty(realName)
                || !Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\\u00b7]+").matcher(realName).matches()) {
            ZeusSDK.getInstance().runOnMainThread(new CashRealNameInvalidTask(listener, info));
            return;
        }
        // step 4. 检测业务编号(订单号)是否合法
        String orderId = info.getOrderId();
        if (TextUtils.isEmpty(orderId) || !orderId.matches("[0-9a-zA-Z_]+")) {
            ZeusSDK.getInstance().runOnMainThread(new CashOrderIdInvalidTask(listener, info));
            return;
        }

        // step 5. 检测提现金额是否合法
        int cash = info.getCash();
        // 9 is rejected, and 10 is the smallest amount accepted.
        if (cash < 10) {
            ZeusSDK.getInstance().runOnMainThread(new CashAmountTooSmallTask(listener, info));
            return;
        }

        // step 6. 检测提现理由是否合法
        String reason = info.getReason();
        if (TextUtils.isEmpty(reason)) {
            ZeusSDK.getInstance().runOnMainThread(new CashReasonMissingTask(listener, info));
            return;
        }

        // step 7. 检测网络是否正常
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new CashNoNetworkTask(listener, info));
            return;
        }

        // step 8. 检测提现频率是否过快（限制每次提现间隔超过5秒）
        if (lastCashOutTime > 0 && System.currentTimeMillis() - lastCashOutTime <= 5 * 1000) {
            ZeusSDK.getInstance().runOnMainThread(new CashTooFrequentTask(listener, info));
            return;
        }

        // step 9. 构造提现请求数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payeeAccount", account);
            jsonObject.put("payeeName", realName);
            jsonObject.put("type", 1);
            jsonObject.put("amount", cash);
            jsonObject.put("title", AppUtils.getAppName(ZeusSDK.getInstance().getContext()) + "-红包提现");
            jsonObject.put("desc", reason);
            String imei = DeviceUtils.getIMEI(ZeusSDK.getInstance().getContext());
            // org.json drops a key whose value is null, so using an empty string keeps imei in the
            // body; androidId has no such guard.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
            jsonObject.put("imei", imei);
            jsonObject.put("androidId", DeviceUtils.getAndroidId(ZeusSDK.getInstance().getContext()));
            jsonObject.put("cpBizNo", orderId);

            jsonObject.put("appKey", ZeusSDK.getInstance().getAppKey());
            jsonObject.put("channel", ZeusSDK.getInstance().getChannelName());
            // The sign is the lowercased SignHelper digest of the order id followed by the app's
            // lowercased signature, so it depends only on orderId and the installed app.
            jsonObject.put("sign", SignHelper.digest(orderId + AppUtils.getSign(ZeusSDK.getInstance().getContext()).toLowerCase()).toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // step 10. 提交提现请求
        final String json = jsonObject.toString();
        LogUtils.d(TAG, "[cash out req info] " + json);
        // The time is stamped before posting, so the throttle also counts submissions that
        // CashOutSubmitTask later refuses for a date mismatch or the daily limit.
        lastCashOutTime = System.currentTimeMillis();
        ZeusSDK.getInstance().post(new CashOutSubmitTask(listener, info, json));
    }

    public static void queryCashOutOrder(String orderId, final OnQueryCashOutOrderListener listener) {
        if (TextUtils.isEmpty(orderId) || !orderId.matches("[0-9a-zA-Z_]+")) {
            ZeusSDK.getInstance().runOnMainThread(new QueryOrderIdInvalidTask(listener, orderId));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new QueryOrderNoNetworkTask(listener, orderId));
            return;
        }

        CashOutApi.queryCashOutOrder(orderId, new QueryOrderCallback(listener, orderId));
    }

    public static void queryCashOutHistory(final OnQueryCashOutHistoryListener listener) {
        // An empty cached list is treated the same as no cache and causes a fetch.
        if (cachedHistory != null && cachedHistory.size() > 0) {
            ZeusSDK.getInstance().runOnMainThread(new CashHistoryCachedTask(listener));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            ZeusSDK.getInstance().runOnMainThread(new HistoryNoNetworkTask(listener));
            return;
        }

        // The listener is wrapped twice before CashOutApi sees it, first in HistoryCallback here
        // and then in FetchHistoryCallback inside fetchCashOutHistory.
        fetchCashOutHistory(new HistoryCallback(listener));
    }

    static void fetchCashOutHistory(OnQueryCashOutHistoryListener listener) {
        CashOutApi.queryCashOutHistory(new FetchHistoryCallback(listener));
    }
}
