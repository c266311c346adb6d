/*
 * Runnable for a props change that may cover several items. It produces one event per PropsInfo,
 * and all of them share the scene and reason given to the constructor.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.event.dispatch.EventDispatcher;
import com.zeus.analytics.event.info.PropsEventInfo;

import java.util.List;

/**
 * Builds one PropsEventInfo per PropsInfo under the given name and hands each to the dispatcher.
 */
class PropsEventTask implements Runnable {
  private final EventManager manager;
  private final List<PropsInfo> list;
  private final String eventName;
  private final String scene;
  private final String reason;

  PropsEventTask(EventManager manager, List<PropsInfo> list, String eventName, String scene,
      String reason) {
    this.manager = manager;
    this.list = list;
    this.eventName = eventName;
    this.scene = scene;
    this.reason = reason;
  }

  @Override
  public void run() {
    // An empty list dispatches nothing. The list is read at run time, so items added to it before
    // the run are sent too.
    for (PropsInfo props : list) {
      PropsEventInfo info = new PropsEventInfo();
      info.setScene(scene);
      info.setReason(reason);
      info.setPropsId(props.getPropsId());
      info.setPropsNum(props.getPropsNum());
      info.setBeforeNum(props.getBeforeNum());
      info.setAfterNum(props.getAfterNum());
      info.setEventName(eventName);
      // Called once per item, because each info is a separate event that dispatch serializes right
      // away.
      manager.fillCommonInfo(info);
      EventDispatcher.getInstance().dispatch(info);
    }
  }
}
