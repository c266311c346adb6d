/*
 * Fixes the shared failure task to code 13009 for an unavailable network.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashNoNetworkTask extends CashCheckFailedTask {
    CashNoNetworkTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13009, "cash out failed, network is not available.");
    }
}
