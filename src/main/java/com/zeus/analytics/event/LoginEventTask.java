/*
 * Runnable for one login event. The info carries only the event name plus whatever EventManager's
 * fillCommonInfo adds, and then it goes to EventDispatcher.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.dispatch.EventDispatcher;
import com.zeus.analytics.event.info.LoginEventInfo;

/**
 * Builds a LoginEventInfo under the given name and hands it to the dispatcher.
 */
class LoginEventTask implements Runnable {
  private final EventManager manager;
  private final String eventName;

  LoginEventTask(EventManager manager, String eventName) {
    this.manager = manager;
    this.eventName = eventName;
  }

  @Override
  public void run() {
    LoginEventInfo info = new LoginEventInfo();
    info.setEventName(eventName);
    // This runs before dispatch because dispatch turns the info into stored JSON straight away.
    manager.fillCommonInfo(info);
    EventDispatcher.getInstance().dispatch(info);
  }
}
