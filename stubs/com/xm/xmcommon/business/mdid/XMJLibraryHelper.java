// Stand-in for the XM common SDK's MSA device-id (OAID) library loader
// (com.xm.xmcommon.business.mdid.XMJLibraryHelper): the real one loads a native library in
// attachBaseContext; here it only records that it ran with the given context.
package com.xm.xmcommon.business.mdid;

import android.content.Context;

public class XMJLibraryHelper {
    private static Context entryContext;

    public static void initEntry(Context base) { entryContext = base; }

    public static Context getEntryContext() { return entryContext; }
}
