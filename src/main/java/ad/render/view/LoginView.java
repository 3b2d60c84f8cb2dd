package ad.render.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 描述：原生广告的展示参数
 */
public class LoginView {

    /**
     * Media templates the ad may be rendered with: 1 large image, 2 small image, 4 image group,
     * 8 video, 32 vertical video. Null stands for {8}.
     */
    public int[] templates;

    /** The dialog the ad is shown in; when null the ad is bound to the activity of activityContext. */
    public Dialog dialog;

    public Context activityContext;

    /** Style of the ad label (1 round). */
    public int labelStyle;

    /** Whether the whole content view reacts to clicks. */
    public boolean contentClickable;
}
