// Stand-in for the Baidu Mobads SDK: the native ad loader (BaiduNativeManager); a load gives one ad
// built from the request, posted on the main thread.
package ad.banner.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class x {
    /** Feed listener: h loaded, g failed, i no ad, c/e/f video and landing page events. */
    public interface a_2 {
        void c();

        void e();

        void f();

        void h(List<t1> ads);

        void g(int code, String message);

        void i(int code, String message);
    }

    /** Listener of the download-list ads; d() is an extra lifecycle event. */
    public interface b_2 extends a_2 {
        void d();
    }

    private final String slotId;

    public x(Context context, String slotId) {
        this.slotId = slotId;
    }

    /** Cache video only on wifi: the stand-in caches nothing, so this does nothing. */
    public void g(boolean onlyWifi) {
    }

    /** Loads feed ads. */
    public void b(b2 request, a_2 listener) {
        deliver(request, listener);
    }

    /** Loads download-list ads. */
    public void d(b2 request, b_2 listener) {
        deliver(request, listener);
    }

    private void deliver(b2 request, final a_2 listener) {
        final List<t1> ads = new ArrayList<>();
        ads.add(new p2(slotId, request, false));
        BdStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.h(ads);
            }
        });
    }
}
