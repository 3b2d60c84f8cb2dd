/*
 * When run, hides the owner's player view (sets it GONE), but only once the holder's image source
 * exists and reports ready.
 */
package ad.banner.view;

import android.view.View;

public class HideAdRunnable implements Runnable{
    public final GuideStep owner;

    public HideAdRunnable(GuideStep owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        if (owner.holder.imageSource != null && owner.holder.imageSource.isReady()) {
            PlayerScreen.getPlayerView(owner.holder).setVisibility(View.GONE);
        }
    }
}
