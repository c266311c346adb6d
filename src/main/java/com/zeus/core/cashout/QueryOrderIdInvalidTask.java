/*
 * Order query failure with code 13013 for an invalid order id, for the given listener and id.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutOrderListener;

class QueryOrderIdInvalidTask extends QueryCheckFailedTask {
    QueryOrderIdInvalidTask(OnQueryCashOutOrderListener listener, String orderId) {
        super(listener, orderId, 13013, "query failed, order id is invalid.");
    }
}
