// Stand-in for the Baidu Mobads SDK engine: the engine singleton.
package ad.engine.core.impl;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
