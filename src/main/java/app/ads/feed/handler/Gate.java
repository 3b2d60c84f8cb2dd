/*
 * One yes/no permission check; DefaultAdLoadHandler's shared gate always says no.
 */
package app.ads.feed.handler;

/**
 * 网关
 */
public interface Gate {

    boolean isAllowed();
}
