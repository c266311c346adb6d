/*
 * Fixes the shared failure task to code 13003 for an invalid real name.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashRealNameInvalidTask extends CashCheckFailedTask {
    CashRealNameInvalidTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13003, "cash out failed, real name is invalid.");
    }
}
