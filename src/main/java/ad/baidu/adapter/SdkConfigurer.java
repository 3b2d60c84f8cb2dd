package ad.baidu.adapter;

import android.content.Context;

import ad.banner.view.k_2;
import ad.banner.view.n1;

/**
 * Baidu sdk configurer
 */
public final class SdkConfigurer {

    /**
     * Builds the sdk config from the app id and context, then turns on four global flags.
     */
    public static void initSdk(Context context, String appId) {
        new k_2.a_2()
                .l(appId)
                .j(context)
                .b();

        n1.l(true);
        n1.j(true);
        n1.n(true);
        n1.g(true);
    }
}
