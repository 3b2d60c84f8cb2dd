// Stand-in for the XM log analytics SDK's manager (com.xm.xmlog.XMLogManager): records init, the
// activity logs it is given and the phone-state grant, instead of uploading them.
package com.xm.xmlog;

import com.xm.xmlog.bean.XMActivityBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XMLogManager {
    private static final XMLogManager INSTANCE = new XMLogManager();

    public final List<XMActivityBean> activityLogs = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private boolean phoneStateGranted;

    public static XMLogManager getInstance() { return INSTANCE; }

    public void init() { initialized = true; }

    public boolean isInitialized() { return initialized; }

    public void reportActivityLog(XMActivityBean bean) {
        if (bean != null) activityLogs.add(bean);
    }

    public void onReadPhoneStatePermissionGranted() { phoneStateGranted = true; }

    public boolean isPhoneStateGranted() { return phoneStateGranted; }
}
