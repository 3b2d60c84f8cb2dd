package app.sdk.ads.core.setting.device;

import java.util.Map;

/**
 * The device and app parameters every report carries.
 */
public interface CommonParamProvider {
    Map<String, String> getParams();
}
