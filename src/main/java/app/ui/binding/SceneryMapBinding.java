/*
 * Binds an activity layout rooted at a ConstraintLayout with a back image, a loading FrameLayout
 * and a WebViewLayout. inflate builds the tree, and bind resolves the three ids in order, throwing
 * on the first one absent. A returned binding therefore always has all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;
import com.lorradex.toolsapp.ui.view.webview.WebViewLayout;

public final class SceneryMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView sceneryMapBack;

  /**
   * The field name differs from its id: this view is found under layout_loading.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final WebViewLayout webLayout;

  private SceneryMapBinding(@NonNull ConstraintLayout root, @NonNull ImageView sceneryMapBack,
      @NonNull FrameLayout loadingLayout, @NonNull WebViewLayout webLayout) {
    this.root = root;
    this.sceneryMapBack = sceneryMapBack;
    this.loadingLayout = loadingLayout;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SceneryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the activity's root instead of parent; any
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_scenery_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneryMapBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in `id`.
    int id;
    missingId: {
      // The back image is checked first, so if both it and web_layout are absent, the message
      // names iv_scenery_map_back.
      id = R.id.iv_scenery_map_back;
      ImageView sceneryMapBack = rootView.findViewById(id);
      if (sceneryMapBack == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.web_layout;
      WebViewLayout webLayout = rootView.findViewById(id);
      if (webLayout == null) {
        break missingId;
      }

      return new SceneryMapBinding((ConstraintLayout) rootView, sceneryMapBack, loadingLayout,
          webLayout);
    }
    // getResourceName turns the remaining id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
