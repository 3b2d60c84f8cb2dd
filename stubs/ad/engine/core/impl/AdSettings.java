// Stand-in for the Baidu Mobads SDK engine: global settings (landing pages in another process, https).
package ad.engine.core.impl;

public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    private boolean multiProcess;
    private boolean https;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public boolean isHttps() {
        return https;
    }
}
