/*
 * Gathers the string keys used for ad request and report parameters, together with two int error
 * codes and one message text. All members are public static final String or int constants, so the
 * compiler copies their values into each class that reads them, and a changed value reaches
 * callers only once they are recompiled. Keys match by exact, case-sensitive text, so a renamed
 * value stops matching anything stored or sent under the old one.
 */
package ad.sdk.core;

public class AdParamKeys {

    /**
     * Most keys are lowercase words run together, as priority or sdktype, and callers must use
     * these constants rather than retyping the text.
     */
    public static final String PRIORITY = "priority";
    public static final String SDK_TYPE = "sdktype";
    public static final String PRICE = "price";
    public static final String PATH = "path";
    public static final String APP_ID = "appid";
    public static final String INFO = "info";
    public static final String PAGE_TYPE = "pagetype";
    public static final String ADDITIONAL = "additional";


    public static final String IS_RETREAT_AD = "isretreatad";
    /**
     * An int code, not a key; at 90002 it is one above ERROR_CODE_NO_AD, so the two differ by
     * value.
     */
    public static final int ERROR_CODE_PARAM = 90002;

    public static final String CLICK_COUNT = "clickcount";
    public static final String LOSS_REASON = "lossreason";
    public static final String PAGE_NUM = "pagenum";

    public static final String FOLLOW_PATH = "followpath";
    public static final String GAME_TYPE = "gametype";
    /**
     * A message rather than a key; its Chinese text says the ad slot configuration is wrong.
     */
    public static final String ERROR_MSG_SLOT_CONFIG = "广告位配置错误";

    public static final String SRC_PLAT = "srcplat";
    public static final String SRC_QID = "srcqid";
    public static final String POSITION = "position";

    public static final String COUNTRY_NAME = "countryname";
    public static final String PROVINCE_NAME = "provincename";
    public static final String CITY_NAME = "cityname";
    public static final String POSITION_NAME = "positionname";

    public static final String TAG_ID = "tagid";
    public static final String CITY = "city";
    public static final String PROVINCE = "province";
    public static final String COUNTRY = "country";
    public static final String CLIENT_STATION = "clientstation";


    public static final String DID = "did";
    public static final String PID = "pid";
    public static final String LEVEL = "level";
    public static final String GROUP = "group";

    public static final String ECPM_LEVEL = "ecpmlevel";
    public static final String AD_COUNT = "adcount";
    public static final String AD_TYPE = "adtype";
    public static final String PLATFORM = "platform";
    public static final String TRIGGER_ID = "triggerid";
    public static final String REQUEST_TIME = "requesttime";
    public static final String TRIGGER_TS = "triggerts";
    public static final String AD_RETURN = "adreturn";
    public static final String BACK_TS = "backts";
    public static final String BATCH = "batch";
    public static final String IS_TIMEOUT = "istimeout";
    public static final String EXCEPT = "except";
    public static final String SLOT_HEIGHT = "slotheight";
    public static final String START_TIME = "starttime";
    public static final String SLOT_WIDTH = "slotwidth";
    public static final String ERROR_CODE = "errorcode";
    public static final String SHOW_TS = "showts";
    public static final String ERROR_MESSAGE = "errormessage";
    public static final String SHOW_DELAY = "showdelay";
    public static final String IDX = "idx";
    public static final String PLAYER_TYPE = "playertype";
    public static final String AD_URL = "adurl";
    public static final String IS_PLAYABLE = "ispalyable";
    public static final String AD_TITLE = "adtitle";
    public static final String CLICK_TS = "clickts";
    public static final String CLICK_TIME = "clicktime";
    public static final String IS_FROM_QUEUE = "isfromqueue";
    public static final String VIEW_TIME = "viewtime";
    /**
     * The creative keys mix styles: ad_id, down_x, down_y, image_mode, app_name, package_name,
     * download_url and style_type use underscores while their neighbours do not, so each must be
     * copied exactly.
     */
    public static final String AD_ID = "ad_id";
    public static final String DOWN_X = "down_x";
    public static final String IMAGE_MODE = "image_mode";
    public static final String DOWN_Y = "down_y";
    public static final String DESCRIPTION = "description";
    public static final String VIDEO_COMPLETED = "videocompleted";
    public static final String IMAGE_URL = "imageurl";
    public static final String PLAY_TIME = "playtime";
    public static final String ICON_URL = "iconurl";
    public static final String BUFFER_NUM = "buffernum";
    public static final String VIDEO_URL = "videourl";
    public static final String BUFFER_TIME = "buffertime";
    public static final String END_CARD_URL = "endcardurl";
    public static final String BIDDING_PRICE = "biddingprice";
    public static final String APP_NAME = "app_name";
    public static final String PLATFORM_VER = "platformver";
    public static final String PACKAGE_NAME = "package_name";
    public static final String SECOND_PRICE = "secondprice";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String C_EFFECT = "ceffect";
    public static final String STYLE_TYPE = "style_type";
    public static final String BIDDING_RESULT = "biddingresult";
    /**
     * Int error code that sits one below ERROR_CODE_PARAM.
     */
    public static final int ERROR_CODE_NO_AD = 90001;
    /**
     * These three keys name stored polling data rather than request fields; the update-time key is
     * lowercase while the JSON and ext keys are uppercase, and lookups must match that case
     * exactly.
     */
    public static final String ADV_POLLING_UPDATE_TIME = "key_adv_polling_update_time";
    public static final String ADV_POLLING_JSON = "KEY_ADV_POLLING_JSON";
    public static final String ADV_POLLING_EXT = "KEY_ADV_POLLING_EXT";
}
