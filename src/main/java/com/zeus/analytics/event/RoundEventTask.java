/*
 * Runnable for one round event. The round name, duration and total round count are fixed when the
 * task is created. At run time they are copied into a RoundEventInfo, completed by EventManager
 * and dispatched.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.dispatch.EventDispatcher;
import com.zeus.analytics.event.info.RoundEventInfo;

/**
 * Builds a RoundEventInfo for one round under the given name and hands it to the dispatcher.
 */
class RoundEventTask implements Runnable {
  private final EventManager manager;
  private final String currRound;
  private final String eventName;
  private final long duration;
  private final int totalRoundCount;

  RoundEventTask(EventManager manager, String currRound, String eventName, long duration,
      int totalRoundCount) {
    this.manager = manager;
    this.currRound = currRound;
    this.eventName = eventName;
    this.duration = duration;
    this.totalRoundCount = totalRoundCount;
  }

  @Override
  public void run() {
    RoundEventInfo info = new RoundEventInfo();
    info.setCurrRound(currRound);
    info.setDuration(duration);
    info.setTotalRoundCount(totalRoundCount);
    info.setEventName(eventName);
    // This comes before dispatch, which serializes the info immediately; fields set later would
    // never be stored.
    manager.fillCommonInfo(info);
    EventDispatcher.getInstance().dispatch(info);
  }
}
