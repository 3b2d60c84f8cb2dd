/*
 * Gives typed access to the video screen's root and its two frame containers. inflate creates the
 * view tree and passes it to bind. bind looks both containers up by id and builds the binding only
 * when both are found. Otherwise it throws a NullPointerException naming the first missing id, as
 * a resource name of the form package:type/name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;

/**
 * Binding for fragment_video: the video fragment container and the bonus container above it.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bonusContainer;

  @NonNull
  public final FrameLayout videoFragment;

  private FragmentVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bonusContainer,
      @NonNull FrameLayout videoFragment) {
    this.rootView = rootView;
    this.bonusContainer = bonusContainer;
    this.videoFragment = videoFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching the
    // view yet, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so if both views are missing the error names bonus_container.
      id = R.id.bonus_container;
      FrameLayout bonusContainer = rootView.findViewById(id);
      if (bonusContainer == null) {
        break missingId;
      }

      id = R.id.video_fragment;
      FrameLayout videoFragment = rootView.findViewById(id);
      if (videoFragment == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentVideoBinding((RelativeLayout) rootView, bonusContainer, videoFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
