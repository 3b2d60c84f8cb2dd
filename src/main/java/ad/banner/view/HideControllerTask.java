/*
 * When run, hides the holder's PlayerScreen view by setting it GONE, but only once the holder's
 * source exists and is ready.
 */
package ad.banner.view;

import android.view.View;

public class HideControllerTask implements Runnable {

  public final GuideStep target;

  public HideControllerTask(GuideStep owner) {
    target = owner;
  }

  @Override
  public void run() {
    if (target.holder.source != null && target.holder.source.isReady()) {
      PlayerScreen.getView(target.holder).setVisibility(View.GONE);
    }
  }
}
