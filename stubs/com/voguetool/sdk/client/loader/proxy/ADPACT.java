// Stand-in for the voguetool ad SDK: its proxy activity; the app only reads the class name.
package com.voguetool.sdk.client.loader.proxy;

import android.app.Activity;

public class ADPACT extends Activity {
}
