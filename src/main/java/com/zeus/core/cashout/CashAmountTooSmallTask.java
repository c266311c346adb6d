/*
 * Fixes CashCheckFailedTask to code 13006 and a message that names 10 as the lowest allowed cash
 * amount.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashAmountTooSmallTask extends CashCheckFailedTask {
    CashAmountTooSmallTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13006, "cash out failed, cash is less than 10.");
    }
}
