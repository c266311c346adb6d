/*
 * Fixes the shared failure task to code 13004 for an invalid order id.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashOrderIdInvalidTask extends CashCheckFailedTask {
    CashOrderIdInvalidTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13004, "cash out failed, order id is invalid.");
    }
}
