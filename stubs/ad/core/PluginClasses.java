// Stand-in for the Baidu Mobads SDK plugin class names, with the plugin banner view they name.
package ad.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;


public class PluginClasses {
    public static final String BANNER_VIEW = "ad.core.PluginClasses$BannerPluginView";

    /** The plugin banner view: shows the ad's title (or its text) with a label font. */
    public static class BannerPluginView extends TextView {
        public BannerPluginView(Context context) {
            super(context);
        }

        public void setAdData(Object ad) {
            String text = null;
            if (ad instanceof ad.banner.view.AdData) {
                text = ((ad.banner.view.AdData) ad).getTitle();
            } else if (ad != null) {
                text = ad.toString();
            }
            setText(text);
        }

        public void setLabelFontSizeSp(int sp) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }

        public void setLabelFontTypeFace(Typeface typeface) {
            setTypeface(typeface);
        }
    }
}
