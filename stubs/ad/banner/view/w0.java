// Stand-in for the Baidu Mobads SDK: the download-progress button view of an app-download ad; it draws
// no bar, so its style setters do nothing.
package ad.banner.view;

import android.content.Context;
import android.widget.TextView;

public class w0 extends TextView {
    private p2 data;

    public w0(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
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
