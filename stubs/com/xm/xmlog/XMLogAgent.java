// Stand-in for the XM log analytics SDK's page agent (com.xm.xmlog.XMLogAgent): records the page
// events ("resume:id", "pause:id", "start:id", "end:id") in order.
package com.xm.xmlog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XMLogAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onResume(String pageId) { events.add("resume:" + pageId); }
    public static void onPause(String pageId) { events.add("pause:" + pageId); }
    public static void onPageStart(String pageId) { events.add("start:" + pageId); }
    public static void onPageEnd(String pageId) { events.add("end:" + pageId); }
}
