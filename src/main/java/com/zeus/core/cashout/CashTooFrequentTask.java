/*
 * Fixes the shared failure task to code 13010, whose message allows one request per five seconds.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashTooFrequentTask extends CashCheckFailedTask {
    CashTooFrequentTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13010, "cash out failed, too frequent, one request per 5 seconds.");
    }
}
