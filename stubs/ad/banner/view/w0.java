// Stand-in for the Baidu Mobads SDK: the download-progress button view of an app-download ad.
package ad.banner.view;

import android.content.Context;
import android.widget.TextView;

public class w0 extends TextView {
    private p2 data;
    private boolean showProgress;
    private int progressColor;
    private int progressBackground;
    private int progressHeightDp;

    public w0(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBarColor(int color) {
        progressColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackground = color;
    }

    public void setProgressHeightInDp(int dp) {
        progressHeightDp = dp;
    }

    public void setAdData(p2 data) {
        this.data = data;
    }

    /** Refreshes the shown status from the ad's download progress. */
    public void i() {
        if (data == null) {
            return;
        }
        int status = data.g();
        setText(status < 0 || status == 104 ? data.getTitle() : status <= 100 ? status + "%" : "");
    }
}
