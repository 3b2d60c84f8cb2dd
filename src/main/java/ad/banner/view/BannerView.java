/*
 * Wraps a banner view created at run time. initAdView gets a class loader from PluginLoader,
 * builds the class named by PluginClasses.BANNER_VIEW through ReflectUtil with one Context
 * argument, and adds the result as a child. The public setters forward to same-named methods on
 * that child by reflection. If creation yields null, nothing is added and every setter does
 * nothing.
 */
package ad.banner.view;

import ad.core.PluginClasses;
import ad.core.PluginLoader;
import ad.core.ReflectUtil;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BannerView extends LinearLayout {

    private View adView;
    private ClassLoader classLoader;
    private Context context;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        this.initAdView(context);
    }

    /**
     * Delegates with defStyle 0. Both attribute constructors end in initAdView, which also sets
     * the context field.
     */
    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAdView(context);
    }

    // Loads the actual ad view from the plugin class loader by reflection
    private void initAdView(Context context) {
        this.context = context;
        this.classLoader = PluginLoader.getClassLoader(context);
        adView = (View) ReflectUtil.newInstance(PluginClasses.BANNER_VIEW, classLoader,
                new Class[]{Context.class},
                new Object[]{context}
        );
        if (adView != null) {
            // -2 for both sizes is ViewGroup.LayoutParams.WRAP_CONTENT, so the child is sized to
            // its own content.
            this.addView(adView, new RelativeLayout.LayoutParams(-2, -2));
        }
    }

    public void setAdData(AdData ad) {
        if (adView != null) {
            ReflectUtil.invokeMethod(PluginClasses.BANNER_VIEW, adView, classLoader, "setAdData", new Class[]{Object.class}, ad);
        }
    }

    public void setLabelFontSizeSp(int sp) {
        if (adView != null) {
            ReflectUtil.invokeMethod(PluginClasses.BANNER_VIEW, adView, classLoader, "setLabelFontSizeSp", new Class[]{int.class}, sp);
        }
    }

    public void setLabelFontTypeFace(Typeface typeface) {
        if (adView != null) {
            ReflectUtil.invokeMethod(PluginClasses.BANNER_VIEW, adView, classLoader, "setLabelFontTypeFace", new Class[]{Typeface.class}, typeface);
        }
    }
}
