/*
 * Runnable for one reported pay event. It copies the PayEvent into a new IapEventInfo and sets the
 * event name. EventManager then adds its shared data, and the info is passed to EventDispatcher to
 * be stored.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.event.dispatch.EventDispatcher;
import com.zeus.analytics.event.info.IapEventInfo;

/**
 * Turns a PayEvent into an IapEventInfo under the given name and hands it to the dispatcher.
 */
class PayEventTask implements Runnable {
  private final EventManager manager;
  private final PayEvent payEvent;
  private final String eventName;

  PayEventTask(EventManager manager, PayEvent payEvent, String eventName) {
    this.manager = manager;
    this.payEvent = payEvent;
    this.eventName = eventName;
  }

  @Override
  public void run() {
    // The PayEvent is read now, not when the task was created, so edits made before the run are
    // included.
    IapEventInfo info = new IapEventInfo();
    info.setPayPlat(payEvent.getPayPlat());
    info.setScene(payEvent.getScene());
    info.setOrderId(payEvent.getOrderId());
    info.setCpOrderId(payEvent.getCpOrderId());
    info.setTpOrderId(payEvent.getTpOrderId());
    info.setMoney(payEvent.getMoney());
    info.setCurrency(payEvent.getCurrency());
    info.setProductId(payEvent.getProductId());
    info.setProductName(payEvent.getProductName());
    info.setProductNum(payEvent.getProductNum());
    info.setTotalPayCount(payEvent.getTotalPayCount());
    info.setTotalPayMoney(payEvent.getTotalPayMoney());
    info.setTodayPayCount(payEvent.getTodayPayCount());
    info.setTodayPayMoney(payEvent.getTodayPayMoney());
    info.setEventName(eventName);
    // This must stay between setting the info's own fields and dispatch. Dispatch serializes the
    // info immediately, so any field set afterwards would be lost.
    manager.fillCommonInfo(info);
    EventDispatcher.getInstance().dispatch(info);
  }
}
