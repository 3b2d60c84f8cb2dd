/*
 * Forwards each click to ControllerView.handleClick, passing the owning ControllerView along with
 * the clicked view.
 */
package ad.banner.view;

import android.view.View;

public class ControllerClickListener implements View.OnClickListener {
  public final ControllerView owner;

  public ControllerClickListener(ControllerView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ControllerView.handleClick(owner, view);
  }
}
