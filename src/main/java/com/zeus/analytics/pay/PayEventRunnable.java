/*
 * Turns one PayEvent into report parameters and sends them through the owning PayEventReporter
 * under "yunbu_pay_event". Each known pay-event type maps to a fixed snake_case event name given
 * to buildEventParams; for example, ORDER_ZEUS_FAILED becomes "order_zeus_failed". A null event, a
 * null type or an unmapped type leaves params null, so nothing is reported or logged.
 */
package com.zeus.analytics.pay;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

class PayEventRunnable implements Runnable {

    /**
     * Both fields are set once by the constructor, so the task reports exactly the event it was
     * built with.
     */
    final PayEventReporter reporter;
    final PayEvent event;

    PayEventRunnable(PayEventReporter reporter, PayEvent event){
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void run() {


        Map<String, String> params = null;

        if(event != null && event.getPayEvent() != null){

            switch (event.getPayEvent()){

                case CHECKOUT_ZEUS:
                    params = reporter.buildEventParams("checkout_zeus", event);
                    break;

                case CHECKOUT_ZEUS_FAILED:
                    params = reporter.buildEventParams("checkout_zeus_failed", event);
                    break;

                case ORDER_ZEUS:
                    params = reporter.buildEventParams("order_zeus", event);
                    break;

                case ORDER_ZEUS_FAILED:
                    params = reporter.buildEventParams("order_zeus_failed", event);
                    break;

                case ORDER_ZEUS_SUCCESS:
                    params = reporter.buildEventParams("order_zeus_success", event);
                    break;

                case CHECKOUT_CHANNEL:
                    params = reporter.buildEventParams("checkout_channel", event);
                    break;

                case PAY_CANCEL:
                    params = reporter.buildEventParams("pay_cancel", event);
                    break;

                case PAY_FAILED:
                    params = reporter.buildEventParams("pay_failed", event);
                    break;

                case CHANNEL_SUCCESS:
                    params = reporter.buildEventParams("channel_success", event);
                    break;

                case ZEUS_SUCCESS:
                    params = reporter.buildEventParams("zeus_success", event);
                    break;

                case CP_SUCCESS:
                    params = reporter.buildEventParams("cp_success", event);
                    break;

                // Any type without a case here sends nothing.
                default:
                    break;

            }

        }

        // Reporting is also skipped when buildEventParams itself returns null.
        if (params != null) {
            //上报
            reporter.reportEvent(params, "yunbu_pay_event");

            // event is non-null here, since params can only be set inside the null check above.
            LogUtils.d(PayEventReporter.TAG, "[Pay Event] " + event.getPayEvent());
        }
    }
}
