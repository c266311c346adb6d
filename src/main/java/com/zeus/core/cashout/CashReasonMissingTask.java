/*
 * Fixes the shared failure task to code 13007 for a missing reason.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashReasonMissingTask extends CashCheckFailedTask {
    CashReasonMissingTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13007, "cash out failed, reason is missing.");
    }
}
