/*
 * Turns the about-us layout into typed references to its title bar, version line and description.
 * Both inflate overloads create the view tree and pass it to bind. bind looks up every view by id
 * once and either returns a fully filled binding or throws, naming the first id it could not find.
 * The title bar is kept as a nested TitleLayoutBinding built from the included view, so its back
 * button and title are reached through layoutTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;

/**
 * Binding for activity_about_us: title bar, version line and description.
 */
public final class AboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleLayoutBinding layoutTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvVersion;

  private AboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleLayoutBinding layoutTitle,
      @NonNull TextView tvDesc,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.tvDesc = tvDesc;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params, and the view is attached separately,
    // so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found
      // and the error can name it.
      id = R.id.layout_title;
      View layoutTitleView = rootView.findViewById(id);
      if (layoutTitleView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if back or tv_title is missing from
      // the included title view.
      TitleLayoutBinding layoutTitle = TitleLayoutBinding.bind(layoutTitleView);

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException.
      return new AboutUsBinding((LinearLayout) rootView, layoutTitle, tvDesc, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
