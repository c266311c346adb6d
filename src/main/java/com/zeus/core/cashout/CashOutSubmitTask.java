/*
 * Runs the final checks that need time data before calling CashOutApi.requestCashOut. The device's
 * date must match the server's date, and a per-day counter in ZeusCache must be below five.
 * Rejections are sent to the main thread as tasks that hold this instance.
 */
package com.zeus.core.cashout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.internal.network.CashOutApi;
import com.zeus.core.utils.DateUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

final class CashOutSubmitTask implements Runnable {
    final OnCashOutListener listener;
    final CashOutInfo info;
    final String json;

    CashOutSubmitTask(OnCashOutListener listener, CashOutInfo info, String json) {
        this.listener = listener;
        this.info = info;
        this.json = json;
    }

    @Override
    public void run() {
        long serverTime = DateUtils.getStandardTime();
        long deviceTime = System.currentTimeMillis();
        // If either time is not positive, the date check is skipped, so a missing server time
        // never blocks a request.
        if (serverTime > 0
                && deviceTime > 0
                && DateUtils.getDateOfYearMonthDay(serverTime) != DateUtils
                .getDateOfYearMonthDay(deviceTime)) {
            ZeusSDK.getInstance().runOnMainThread(new CashDateMismatchTask(this));
            return;
        }

        int times = ZeusCache.getInstance().getInt(
                "core_cash_out_times_cache_"
                        + DateUtils.getDateOfYearMonthDay(deviceTime));
        if (times >= 5) {
            ZeusSDK.getInstance().runOnMainThread(new CashDailyLimitTask(this));
            return;
        }

        // The counter is raised before the request is sent, so a request that later fails still
        // uses up one of the day's five. With a stored count of 4, this call goes ahead and stores
        // 5, and the next call is refused.
        ZeusCache.getInstance().saveInt(
                "core_cash_out_times_cache_"
                        + DateUtils.getDateOfYearMonthDay(deviceTime), times + 1);

        CashOutApi.requestCashOut(json, new CashOutCallback(this));
    }
}
