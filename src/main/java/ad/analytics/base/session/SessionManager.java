package ad.analytics.base.session;

import java.util.UUID;

/**
 * The analytics session of this process: a new id each time init runs (app create, or a return
 * after a long time away).
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private volatile String sessionId;

    private volatile long startTime;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }
}
