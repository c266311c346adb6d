/*
 * One-method callback that returns the current SessionInfo each time it is called.
 */
package com.zeus.analytics.data.session;

import com.zeus.analytics.data.session.model.SessionInfo;

/**
 * Handed in by the game: where the player is now.
 */
public interface GameSession {
    SessionInfo getSessionInfo();
}
