/*
 * Runnable posted for one reported ad event. When it runs, it copies the ad fields into a new
 * AdEventInfo and sets the event name. EventManager then adds its shared data, and the info goes
 * to EventDispatcher, which stores it as JSON.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.event.dispatch.EventDispatcher;
import com.zeus.analytics.event.info.AdEventInfo;

/**
 * Turns an AdEvent into an AdEventInfo under the given name and hands it to the dispatcher.
 */
class AdEventTask implements Runnable {
  private final EventManager manager;
  private final String eventName;
  private final AdEvent adEvent;

  AdEventTask(EventManager manager, String eventName, AdEvent adEvent) {
    this.manager = manager;
    this.eventName = eventName;
    this.adEvent = adEvent;
  }

  @Override
  public void run() {
    // The AdEvent is read here, not in the constructor, so the values sent are the ones it holds
    // at run time.
    AdEventInfo info = new AdEventInfo();
    info.setScene(adEvent.getScene());
    info.setAdPlat(adEvent.getAdPlat());
    info.setAdSource(adEvent.getAdSource());
    info.setAdSourceId(adEvent.getAdSourceId());
    info.setAdType(adEvent.getAdType());
    info.setAdPosId(adEvent.getAdPosId());
    info.setAdShowPos(adEvent.getAdShowPos());
    info.setAdCloseBtnPos(adEvent.getAdCloseBtnPos());
    info.setRewardProductId(adEvent.getRewardProductId());
    info.setRewardProductNum(adEvent.getRewardProductNum());
    info.setAdPlayDuration(adEvent.getAdPlayDuration());
    info.setTotalPlayCount(adEvent.getTotalPlayCount());
    info.setTodayPlayCount(adEvent.getTodayPlayCount());
    info.setEventName(eventName);
    // This must come after the task's own fields are set and before dispatch. Dispatch serializes
    // the info at once, so anything set after that would not be stored.
    manager.fillCommonInfo(info);
    EventDispatcher.getInstance().dispatch(info);
  }
}
