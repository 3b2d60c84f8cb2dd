// Stand-in for the Baidu Mobads SDK: the native ad data (NativeResponse) as the adapter calls it.
package ad.banner.view;

import android.view.View;

import java.util.List;

public interface t1 {
    /** Material type. */
    enum e_2 { NORMAL, VIDEO, HTML }

    /** Interaction listener: a(int) click result, b() unionLogo click, d() click, exposure, status. */
    interface c_2 {
        void a(int event);

        void b();

        void d();

        void onADExposed();

        void onADStatusChanged();
    }

    e_2 getMaterialType();

    String getImageUrl();

    /** Multi-picture urls. */
    List<String> Z();

    String getIconUrl();

    String getVideoUrl();

    String getTitle();

    String getDesc();

    /** App/click url. */
    String a0();

    /** App package name. */
    String i();

    /** Whether the ad is still valid. */
    boolean h();

    String getECPMLevel();

    /** Style type. */
    int j();

    /** Main picture width. */
    int p0();

    /** Main picture height. */
    int O();

    /** Bidding win notice. */
    void w(String price);

    /** Bidding fail notice. */
    void w0(String reason);

    /** Handles a click on the view. */
    void K(View view, boolean fromUser);

    /** Records a click on the ad's download/unionLogo area. */
    void b(View view);

    /** Registers the container for exposure and clicks. */
    void D(View container, c_2 listener);

    /** Download status: -1 idle, 0..100 progress, 101 done, 102 failed, 103 installed, 104 idle. */
    int g();
}
