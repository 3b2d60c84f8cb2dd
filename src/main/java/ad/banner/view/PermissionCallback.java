/*
 * After a successful SDK load, hands the AdConfig JSON and a permission module to the loader's
 * config handler. If the handler is null, nothing is applied. Failure is ignored.
 */
package ad.banner.view;

import ad.engine.core.impl.AdSdkLoader;

public class PermissionCallback implements AdSdkLoader.Callback {

    public final AdConfig config;

    public PermissionCallback(AdConfig config) {
        this.config = config;
    }

    @Override
    public void onSuccess() {
        ConfigHandler handler = AdSdkLoader.getInstance().getConfigHandler();
        if (handler != null) {
            handler.setConfig(AdConfig.getJson(config));
            handler.putModule("permission_module", PermissionSettings.toPermissionJson());
        }
    }

    @Override
    public void onFailure() {

    }
}
