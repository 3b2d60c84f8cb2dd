package ad.mediation.request;

import ad.sdk.callback.AdInfoProvider;

/**
 * 动作
 */
public interface AdAction extends AdInfoProvider {

}
