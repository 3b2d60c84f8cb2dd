/*
 * Wraps an int type code. Only TYPE_VIDEO makes isVideo true, and any other value reads as not
 * video.
 */
package ad.mediation.request;

public class AdType {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    private int type;

    public AdType(int type) {
        this.type = type;
    }

    public final boolean isVideo() {
        return type == TYPE_VIDEO;
    }

}
