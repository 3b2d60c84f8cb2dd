/*
 * Wraps the activity_city_view_point_list layout and holds typed references to its back image,
 * title bar, two FrameLayouts (ladingView and noDataView), the RecyclerView and a nested include.
 * Either inflate overload builds the view tree and passes its root to bind, which looks up each
 * child by ID in a fixed order and stops at the first one it cannot find. Every reference is set
 * once at construction and never changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;

/**
 * Instances come only from bind, since the constructor is private; callers reach the root through
 * getRoot and the children through the public fields.
 */
public final class CityViewPointListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Holds the NoDataBinding built from the included view, not the included view itself, so that
   * layout's own children are reached through this object.
   */
  @NonNull
  public final NoDataBinding includeNoData;

  @NonNull
  public final FrameLayout ladingView;

  @NonNull
  public final FrameLayout noDataView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as bind found them; nothing is looked up or checked here, so bind is
   * the only place that makes sure they are non-null.
   */
  private CityViewPointListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull NoDataBinding includeNoData, @NonNull FrameLayout ladingView,
      @NonNull FrameLayout noDataView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.includeNoData = includeNoData;
    this.ladingView = ladingView;
    this.noDataView = noDataView;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityViewPointListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root is left
    // without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityViewPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params;
    // attaching happens through addView, which throws a NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.activity_city_view_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityViewPointListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.include_no_data;
      View includeNoData = rootView.findViewById(id);
      if (includeNoData == null) {
        break missingId;
      }
      // Any exception from binding the included layout leaves bind at this point, before
      // ladingView and the later IDs are checked.
      NoDataBinding binding_includeNoData = NoDataBinding.bind(includeNoData);

      id = R.id.ladingView;
      FrameLayout ladingView = rootView.findViewById(id);
      if (ladingView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      FrameLayout noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when every child was found.
      return new CityViewPointListBinding((ConstraintLayout) rootView, back,
          binding_includeNoData, ladingView, noDataView, recyclerView, rlTitle, tvTitle);
    }
    // For example, with no view under R.id.back the message ends with that ID's full resource
    // name, in the form package:id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
