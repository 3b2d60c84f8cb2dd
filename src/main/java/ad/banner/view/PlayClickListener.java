/*
 * Relays each click to the owning ControllerView's onPlayClick, handing over the clicked view.
 */
package ad.banner.view;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
  public final ControllerView owner;

  public PlayClickListener(ControllerView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onPlayClick(view);
  }
}
