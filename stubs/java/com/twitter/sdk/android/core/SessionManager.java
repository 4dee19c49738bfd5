// Stand-in for com.twitter.sdk.android.core.SessionManager (Twitter Kit, retired, not on Maven
// Central): holds the active session, none until one is set.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
