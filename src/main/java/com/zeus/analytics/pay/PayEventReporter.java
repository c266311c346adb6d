/*
 * Lazily created singleton that flattens a PayEvent into a map of strings and hands it to
 * AdjustAnalyticsManager under an event id. onPayEvent only posts a PayEventRunnable to the SDK
 * thread, so ZeusSDK.init must already have created that thread's handler.
 */
package com.zeus.analytics.pay;

import com.zeus.analytics.adjust.AdjustAnalyticsManager;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports pay events to Adjust, on the SDK's background thread.
 */
public class PayEventReporter {

    static final String TAG = "com.zeus.analytics.pay.PayEventReporter";

    private static PayEventReporter instance;
    private static final Object lock = new Object();

    private PayEventReporter(){

    }

    public static PayEventReporter getInstance(){
        if(instance == null){
            synchronized (lock) {
                if(instance == null) {
                    instance = new PayEventReporter();
                }
            }
        }
        return instance;
    }

    public void onPayEvent(PayEvent event) {
        ZeusSDK.getInstance().post(new PayEventRunnable(this, event));
    }

    /**
     * Package-private, like reportEvent, so only code in this package can reach it. Every value
     * becomes text: with money 600 and product_num 1, the map holds "600" and "1". String fields
     * pass through as they were set, which is empty by default and "CNY" for currency.
     */
    Map<String, String> buildEventParams(String eventName, PayEvent event) {
        Map<String, String> params = new HashMap<>();
        params.put("e", eventName);
        params.put("plat", event.getPayPlat());
        params.put("scene", event.getScene());
        params.put("oid", event.getOrderId());
        params.put("cp_oid", event.getCpOrderId());
        params.put("tp_oid", event.getTpOrderId());
        params.put("money", String.valueOf(event.getMoney()));
        params.put("currency", event.getCurrency());
        params.put("product_id", event.getProductId());
        params.put("product_name", event.getProductName());
        params.put("product_num", String.valueOf(event.getProductNum()));
        params.put("lt_pay_count", String.valueOf(event.getTotalPayCount()));
        params.put("lt_pay_money", String.valueOf(event.getTotalPayMoney()));
        params.put("today_pay_count", String.valueOf(event.getTodayPayCount()));
        params.put("today_pay_money", String.valueOf(event.getTodayPayMoney()));
        return params;
    }

    void reportEvent(Map<String, String> params, String eventId) {
        // The id comes second here but is passed first to trackEventWithParams.
        AdjustAnalyticsManager.getInstance().trackEventWithParams(eventId, params);
    }
}
