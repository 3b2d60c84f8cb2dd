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

    /** A new instance of the named class, or null when it is absent. */
    public static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
