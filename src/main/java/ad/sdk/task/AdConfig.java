package ad.sdk.task;

/**
 * One event entry of an ad's extra data (AdExtraData.getEvents); read by type only.
 */
public class AdConfig {
}
