// Stand-in for the Baidu Mobads SDK core: holds the module store (the API's ModuleStore).
package ad.sdk.core;

public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();
    private ad.banner.view.ModuleStore moduleStore;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public synchronized ad.banner.view.ModuleStore getModuleStore() {
        if (moduleStore == null) {
            moduleStore = new ad.banner.view.ModuleStore();
        }
        return moduleStore;
    }
}
