// Stand-in for the Baidu Mobads SDK: the native ad data implementation (XAdNativeResponse), built from
// the request's slot id by the native loader.
package ad.banner.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class p2 implements t1 {
    /** Instance info; field t holds the ad's extra JSON (with its "page"). */
    static class InstanceInfo {
        String t;
    }

    final String slotId;
    private final boolean video;
    private final int width;
    private final int height;
    private final InstanceInfo mAdInstanceInfo = new InstanceInfo();
    private String ecpm = "0";
    private c_2 listener;
    private boolean exposed;

    p2(String slotId, b2 request, boolean video) {
        this.slotId = slotId;
        this.video = video;
        this.width = request.width;
        this.height = request.height;
        mAdInstanceInfo.t = "{\"page\":\"" + slotId + "\"}";
    }

    /** Landing page url. */
    public String G0() {
        return null;
    }

    @Override
    public e_2 getMaterialType() {
        return video ? e_2.VIDEO : e_2.NORMAL;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> Z() {
        return new ArrayList<>();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return BdStandIn.title(slotId);
    }

    @Override
    public String getDesc() {
        return BdStandIn.desc(slotId);
    }

    @Override
    public String a0() {
        return null;
    }

    @Override
    public String i() {
        return null;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public String getECPMLevel() {
        return ecpm;
    }

    @Override
    public int j() {
        return video ? 0 : 28;
    }

    @Override
    public int p0() {
        return width;
    }

    @Override
    public int O() {
        return height;
    }

    @Override
    public void w(String price) {
        ecpm = price;
    }

    @Override
    public void w0(String reason) {
    }

    /**
     * A click only notifies the listener here; the SDK's handleClick opens the ad's landing page
     * or starts its download.
     */
    @Override
    public void K(View view, boolean fromUser) {
        if (listener != null) {
            listener.d();
        }
    }

    @Override
    public void b(View view) {
        if (listener != null) {
            listener.b();
        }
    }

    /**
     * Exposure is posted once, on the first registration, without checking whether the container
     * is on screen, unlike the SDK, which reports exposure when the view is shown.
     */
    @Override
    public void D(View container, final c_2 listener) {
        this.listener = listener;
        if (!exposed) {
            exposed = true;
            BdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposed();
                }
            });
        }
    }

    @Override
    public int g() {
        return -1;
    }
}
