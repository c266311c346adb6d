/*
 * Drives CashOut's request, order query and history calls through one Listener that implements all
 * three callback interfaces and writes each answer as a line in heard, or history order ids in
 * historyIds. CashOut allows one request per 5 seconds and a daily count kept in ZeusCache under a
 * key with today's date, so tests sleep and set that count before each request that must pass.
 * Order ids come from nanoTime because the server refuses an id it already holds.
 */
package com.zeus.core.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zeus.SdkTestSupport;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.DateUtils;
import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutInfo;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** CashOut as a game calls it, against the stand-in server (which keeps its orders across tests). */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {
    /**
     * One line per callback: "ok id" for a successful request, "code msg" for a failure, fields
     * joined by spaces for a query answer.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<String> historyIds = new ArrayList<>();
    private final Listener listener = new Listener();

    private class Listener implements OnCashOutListener, OnQueryCashOutOrderListener,
            OnQueryCashOutHistoryListener {
        @Override
        public void onSuccess(CashOutInfo info) {
            heard.add("ok " + info.getOrderId());
        }

        @Override
        public void onFailed(int code, String msg, CashOutInfo info) {
            heard.add(code + " " + msg);
        }

        @Override
        public void onSuccess(CashOutOrderInfo o) {
            // Fields in the order the query test expects: order id, account, real name, cash,
            // reason.
            heard.add(o.getOrderId() + " " + o.getAccount() + " " + o.getRealName() + " " + o.getCash()
                    + " " + o.getReason());
        }

        @Override
        public void onFailed(int code, String msg, String orderId) {
            // A failed query passes back the queried id, which appears as the last word of the
            // line.
            heard.add(code + " " + msg + " " + orderId);
        }

        @Override
        public void onSuccess(List<CashOutOrderInfo> history) {
            for (CashOutOrderInfo order : history) {
                // Ids only, so the test can check containment whatever else the history holds.
                historyIds.add(order.getOrderId());
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            heard.add(code + " " + msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.initSdk();
    }

    private static String newId() {
        // The prefix and nanoTime give a new id each call and each run, so the server never sees
        // it as a repeated order.
        return "t" + System.nanoTime();
    }

    private static CashOutInfo info(String orderId) {
        CashOutInfo info = new CashOutInfo();
        info.setAccount("tester.1@example.com");
        info.setRealName("李四");
        info.setOrderId(orderId);
        info.setCash(10);
        info.setReason("test reward");
        return info;
    }

    /** Waits out the one-request-per-5-seconds rule and sets today's request count. */
    private static void waitTurn(int todayCount) throws InterruptedException {
        // 5100 ms is just over the 5-second gap required between requests.
        Thread.sleep(5100);
        setTodayCount(todayCount);
    }

    private static void setTodayCount(int count) {
        // The test relies on CashOut counting today's requests under this key, built from the
        // prefix and the date of the current time.
        ZeusCache.getInstance().saveInt("core_cash_out_times_cache_"
                + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()), count);
    }

    /** Returns the one answer the listener heard. */
    private String cashOut(CashOutInfo info) throws InterruptedException {
        heard.clear();
        CashOut.cashOut(info, listener);
        SdkTestSupport.settle();
        // Exactly one callback must arrive; a missing or doubled answer fails here, and the
        // message lists what was heard.
        assertEquals(heard.toString(), 1, heard.size());
        return heard.get(0);
    }

    @Test
    public void cashOutReachesTheServer() throws Exception {
        String id = newId();
        waitTurn(0);
        assertEquals("ok " + id, cashOut(info(id)));
    }

    @Test
    public void queryOrderAnswersWhatTheServerHolds() throws Exception {
        String id = newId();
        waitTurn(0);
        // This order must exist before the query; "x" + id was never requested, so its query fails
        // with 13005.
        cashOut(info(id));
        heard.clear();
        CashOut.queryCashOutOrder(id, listener);
        CashOut.queryCashOutOrder("x" + id, listener);
        SdkTestSupport.settle();
        assertEquals(Arrays.asList(id + " tester.1@example.com 李四 10 test reward",
                "13005 query failed,order not found. x" + id), heard);
    }

    @Test
    public void historyShowsEachNewOrder() throws Exception {
        // the second round is answered from the cache, which the cash-out must have refreshed
        for (int i = 0; i < 2; i++) {
            String id = newId();
            waitTurn(0);
            cashOut(info(id));
            // Cleared before each query, so containment checks only this round's answer.
            historyIds.clear();
            CashOut.queryCashOutHistory(listener);
            SdkTestSupport.settle();
            assertTrue(historyIds + " lacks " + id, historyIds.contains(id));
        }
    }

    @Test
    public void checksStopARequest() throws Exception {
        CashOutInfo noReason = info(newId());
        noReason.setReason("");
        // These four requests run without waiting, so the test relies on the field checks refusing
        // a request before the frequency rule applies.
        assertEquals("13007 cash out failed, reason is missing.", cashOut(noReason));
        CashOutInfo badAccount = info(newId());
        badAccount.setAccount("tester 1");
        assertEquals("13002 cash out failed, account is invalid.", cashOut(badAccount));
        CashOutInfo latinName = info(newId());
        latinName.setRealName("Li Si");
        assertEquals("13003 cash out failed, real name is invalid.", cashOut(latinName));
        CashOutInfo tooSmall = info(newId());
        // One below the minimum: cash 9 is refused with 13006.
        tooSmall.setCash(9);
        assertEquals("13006 cash out failed, cash is less than 10.", cashOut(tooSmall));

        waitTurn(0);
        // A valid request right after the wait, then a second one at once, which must be refused
        // with 13010.
        cashOut(info(newId()));
        assertEquals("13010 cash out failed, too frequent, one request per 5 seconds.",
                cashOut(info(newId())));
        try {
            // Today's count set to 5 means the next request would be the sixth and is refused with
            // 13012.
            waitTurn(5);
            assertEquals("13012 cash out failed, at most 5 cash outs a day.", cashOut(info(newId())));
        } finally {
            // Resets the count so later tests and runs are not blocked by the daily limit.
            setTodayCount(0);
        }
    }

    @Test
    public void serverRefusesARepeatedOrder() throws Exception {
        String id = newId();
        waitTurn(0);
        assertEquals("ok " + id, cashOut(info(id)));
        waitTurn(0);
        // The server refuses the reused id, and the failure callback gives code 13005 with the
        // server's message.
        assertEquals("13005 order " + id + " already exists", cashOut(info(id)));
    }
}
