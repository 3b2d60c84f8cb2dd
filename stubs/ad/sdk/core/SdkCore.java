// Stand-in for the Baidu Mobads SDK core: holds the module store (the API's ModuleStore).
package ad.sdk.core;

public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();
    private Object moduleStore;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getModuleStore() {
        if (moduleStore == null) {
            moduleStore = create("ad.banner.view.ModuleStore");
        }
        return (T) moduleStore;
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
