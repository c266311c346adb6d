/*
 * Fixes CashCheckFailedTask to code 13002 and an invalid-account message, passing listener and
 * request through unchanged.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashAccountInvalidTask extends CashCheckFailedTask {
    CashAccountInvalidTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13002, "cash out failed, account is invalid.");
    }
}
