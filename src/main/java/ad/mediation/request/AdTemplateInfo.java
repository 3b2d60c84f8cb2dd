package ad.mediation.request;

import ad.sdk.callback.AdInfoProvider;

/**
 * A banner template ad as handed to AdService.loadBanner's callback.
 */
public interface AdTemplateInfo extends AdInfoProvider {
}
