/*
 * History failure fixed to code 13015 and a no-network message for the given listener.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutHistoryListener;

class HistoryNoNetworkTask extends HistoryFailedTask {
    HistoryNoNetworkTask(OnQueryCashOutHistoryListener listener) {
        super(listener, 13015, "query history failed, network is not available.");
    }
}
