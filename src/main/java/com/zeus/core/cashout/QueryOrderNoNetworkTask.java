/*
 * Order query failure with code 13014 and a no-network message for the given listener and id.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutOrderListener;

class QueryOrderNoNetworkTask extends QueryCheckFailedTask {
    QueryOrderNoNetworkTask(OnQueryCashOutOrderListener listener, String orderId) {
        super(listener, orderId, 13014, "query failed, network is not available.");
    }
}
