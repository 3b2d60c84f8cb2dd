/*
 * Gives typed access to the fragment_task layout, whose root is a ConstraintLayout. inflate builds
 * the tree and passes the root to bind. bind finds a title image, a daily-task label, a
 * RecyclerView, a ConstraintLayout Group and an included load-failure view, and wraps that last
 * view in a LoadFailBinding before building the instance. Any missing id ends in a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;

public final class TaskFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView acivTitleBg;

  @NonNull
  public final AppCompatTextView actvDailyTask;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and similar changes to the views
   * it references; it has no children of its own.
   */
  @NonNull
  public final Group videoGroup;

  /**
   * Nested binding for the included load-failure layout; its views are reached through this
   * object, not through the root.
   */
  @NonNull
  public final LoadFailBinding viewLoadFail;

  private TaskFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acivTitleBg, @NonNull AppCompatTextView actvDailyTask,
      @NonNull RecyclerView rvTask, @NonNull Group videoGroup,
      @NonNull LoadFailBinding viewLoadFail) {
    this.rootView = rootView;
    this.acivTitleBg = acivTitleBg;
    this.actvDailyTask = actvDailyTask;
    this.rvTask = rvTask;
    this.videoGroup = videoGroup;
    this.viewLoadFail = viewLoadFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in every case. The parent, when given, only sets
    // LayoutParams, and addView below attaches the root so bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id lives outside the labelled block so that after a break it still names the lookup that
    // failed, for example R.id.rv_task if the list is absent.
    missingId: {
      id = R.id.aciv_title_bg;
      AppCompatImageView acivTitleBg = rootView.findViewById(id);
      if (acivTitleBg == null) {
        break missingId;
      }

      id = R.id.actv_daily_task;
      AppCompatTextView actvDailyTask = rootView.findViewById(id);
      if (actvDailyTask == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = rootView.findViewById(id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.video_group;
      Group videoGroup = rootView.findViewById(id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.view_load_fail;
      // Fetched as a plain View because its typed access comes from LoadFailBinding.bind on the
      // next line.
      View viewLoadFail = rootView.findViewById(id);
      if (viewLoadFail == null) {
        break missingId;
      }
      LoadFailBinding binding_viewLoadFail = LoadFailBinding.bind(viewLoadFail);

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here, after all five lookups succeeded.
      return new TaskFragmentBinding((ConstraintLayout) rootView, acivTitleBg, actvDailyTask,
          rvTask, videoGroup, binding_viewLoadFail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
