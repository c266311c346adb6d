/*
 * Fixes the shared failure task to code 13001 and a missing-info message.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnCashOutListener;
import com.zeus.pay.api.entity.CashOutInfo;

class CashInfoMissingTask extends CashCheckFailedTask {
    CashInfoMissingTask(OnCashOutListener listener, CashOutInfo info) {
        super(listener, info, 13001, "cash out failed, cash out info is missing.");
    }
}
