/*
 * Handler contract for SDK ad load errors: it receives a context and an ad config, reports
 * numbered errors and retries loading, and each method returns a Gate except the ad08 report,
 * which returns an int.
 */
package app.ads.feed.handler;

// 用于处理SDK广告异常
public interface AdLoadHandler {

    void setContext(Object object);

    Gate
    reportAd02Error(Object context, Object delegate);

    Gate
    reportAd03Error(Object context,Object delegate);

    Gate
    reportAd04Error(Object context,Object delegate);

    Gate
    reportAd05Error(Object context,Object delegate);

    Gate
            reportAd07Error(Object context,Object delegate);

    int
            reportAd08Error(Object context,Object delegate,boolean hasHighPriorityAd);

    Gate
    retryLoad(Object context, Object delegate);

    void setContextAndAd(Object context, Object object);
}
