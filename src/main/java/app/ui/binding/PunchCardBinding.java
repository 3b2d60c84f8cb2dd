/*
 * Binds a fragment layout rooted at a ConstraintLayout and exposes ten child views as typed
 * fields, one of them a nested LoadFailBinding. Both inflate overloads produce the root and pass
 * it to bind. bind looks each id up in a fixed order and stops at the first that is absent. Only
 * bind calls the private constructor, so every field of a returned instance is non-null.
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
import com.lorradex.toolsapp.widget.ShapeView;
import com.lorradex.toolsapp.widget.StatusBar;

public final class PunchCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView titleBackground;

  @NonNull
  public final AppCompatTextView dailyTaskText;

  /**
   * Holds the view found under id actv_title; the constructor receives it as titleText.
   */
  @NonNull
  public final AppCompatTextView actvTitle;

  @NonNull
  public final RecyclerView rvPunchCard;

  @NonNull
  public final StatusBar statusBar;

  @NonNull
  public final ShapeView svClockRules;

  @NonNull
  public final ShapeView svTodayWatchTheAds;

  @NonNull
  public final AppCompatTextView tvSetting;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together.
   */
  @NonNull
  public final Group videoGroup;

  @NonNull
  public final LoadFailBinding viewLoadFail;

  /**
   * Several parameter names differ from the field names, so the assignments pair them by meaning,
   * for example punchCardList to rvPunchCard and loadFailView to viewLoadFail.
   */
  private PunchCardBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView titleBackground, @NonNull AppCompatTextView dailyTaskText,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView punchCardList,
      @NonNull StatusBar statusBar, @NonNull ShapeView clockRulesView,
      @NonNull ShapeView watchAdsView, @NonNull AppCompatTextView settingText,
      @NonNull Group videoGroup, @NonNull LoadFailBinding loadFailView) {
    this.root = root;
    this.titleBackground = titleBackground;
    this.dailyTaskText = dailyTaskText;
    this.actvTitle = titleText;
    this.rvPunchCard = punchCardList;
    this.statusBar = statusBar;
    this.svClockRules = clockRulesView;
    this.svTodayWatchTheAds = watchAdsView;
    this.tvSetting = settingText;
    this.videoGroup = videoGroup;
    this.viewLoadFail = loadFailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PunchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the fragment's own root rather than parent, which
    // bind requires. Parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_punch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchCardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in `id`.
    int id;
    // Lookups run in this order, so when several views are missing the message names the earliest,
    // for example aciv_title_bg before rv_punch_card.
    missingId: {
      id = R.id.aciv_title_bg;
      AppCompatImageView titleBackground = rootView.findViewById(id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.actv_daily_task;
      AppCompatTextView dailyTaskText = rootView.findViewById(id);
      if (dailyTaskText == null) {
        break missingId;
      }

      id = R.id.actv_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rv_punch_card;
      RecyclerView punchCardList = rootView.findViewById(id);
      if (punchCardList == null) {
        break missingId;
      }

      id = R.id.sb_statusbar;
      StatusBar statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sv_clock_rules;
      ShapeView clockRulesView = rootView.findViewById(id);
      if (clockRulesView == null) {
        break missingId;
      }

      id = R.id.sv_today_Watch_the_ads;
      ShapeView watchAdsView = rootView.findViewById(id);
      if (watchAdsView == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView settingText = rootView.findViewById(id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.video_group;
      Group videoGroup = rootView.findViewById(id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.view_load_fail;
      // This view is fetched as a plain View and then handed to LoadFailBinding.bind. That call
      // builds the nested binding from it before the outer constructor runs.
      View viewLoadFail = rootView.findViewById(id);
      if (viewLoadFail == null) {
        break missingId;
      }
      LoadFailBinding loadFailView = LoadFailBinding.bind(viewLoadFail);

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new PunchCardBinding((ConstraintLayout) rootView, titleBackground, dailyTaskText,
          titleText, punchCardList, statusBar, clockRulesView, watchAdsView, settingText, videoGroup,
          loadFailView);
    }
    // id still holds the id that failed, so getResourceName can name it; for example, a missing
    // rv_punch_card gives a message ending in "id/rv_punch_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
