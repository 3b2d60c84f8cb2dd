/*
 * Holds typed references to the views of the activity_setting layout so callers do not repeat id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * sixteen required views by id, wraps the layout_title view in its own TitleLayoutBinding and
 * hands everything to the private constructor. The instance never changes after construction, and
 * getRoot returns the LinearLayout root. If the layout lacks any required id, bind throws
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;
import com.lorradex.toolsapp.widget.RoundAngleImageView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutUsLayout;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RelativeLayout helperLayout;

  @NonNull
  public final RelativeLayout logOffLayout;

  @NonNull
  public final RelativeLayout outLayout;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout userProtocolLayout;

  @NonNull
  public final RelativeLayout userIdLayout;

  @NonNull
  public final RelativeLayout userNameLayout;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundAngleImageView coverImage;

  /**
   * Holds the binding of the included title layout, not a raw View, so its child views are reached
   * through that object's own fields.
   */
  @NonNull
  public final TitleLayoutBinding titleBar;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView versionText;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clAboutUs, @NonNull RelativeLayout clHead,
      @NonNull RelativeLayout clHelper, @NonNull RelativeLayout clLogOff,
      @NonNull RelativeLayout clOut, @NonNull RelativeLayout clPrivacyPolicy,
      @NonNull RelativeLayout clUserProtocol, @NonNull RelativeLayout clUserid,
      @NonNull RelativeLayout clUsername, @NonNull RelativeLayout clVersion,
      @NonNull ImageView ivArrow, @NonNull RoundAngleImageView ivCover,
      @NonNull TitleLayoutBinding layoutTitle, @NonNull TextView tvUserid,
      @NonNull TextView tvUsername, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    // Field names differ from the ids they come from: aboutUsLayout holds cl_about_us, coverImage
    // holds iv_cover and userIdText holds tv_userid. To trace a field back to its id, follow the
    // constructor parameter names, which match the ids.
    this.aboutUsLayout = clAboutUs;
    this.headLayout = clHead;
    this.helperLayout = clHelper;
    this.logOffLayout = clLogOff;
    this.outLayout = clOut;
    this.privacyPolicyLayout = clPrivacyPolicy;
    this.userProtocolLayout = clUserProtocol;
    this.userIdLayout = clUserid;
    this.userNameLayout = clUsername;
    this.versionLayout = clVersion;
    this.ivArrow = ivArrow;
    this.coverImage = ivCover;
    this.titleBar = layoutTitle;
    this.userIdText = tvUserid;
    this.userNameText = tvUsername;
    this.versionText = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is attached nowhere; the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies LayoutParams, and
    // attaching is done below with addView, so bind receives the layout root rather than the
    // parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Adds the root, with its parent-derived LayoutParams already set, as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block so it still holds the failing id after a break.
    // For example, if cl_helper is absent, id equals R.id.cl_helper when control reaches the error
    // lines.
    missingId: {
      id = R.id.cl_about_us;
      RelativeLayout clAboutUs = rootView.findViewById(id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.cl_head;
      RelativeLayout clHead = rootView.findViewById(id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.cl_helper;
      RelativeLayout clHelper = rootView.findViewById(id);
      if (clHelper == null) {
        break missingId;
      }

      id = R.id.cl_log_off;
      RelativeLayout clLogOff = rootView.findViewById(id);
      if (clLogOff == null) {
        break missingId;
      }

      id = R.id.cl_out;
      RelativeLayout clOut = rootView.findViewById(id);
      if (clOut == null) {
        break missingId;
      }

      id = R.id.cl_privacy_policy;
      RelativeLayout clPrivacyPolicy = rootView.findViewById(id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cl_user_protocol;
      RelativeLayout clUserProtocol = rootView.findViewById(id);
      if (clUserProtocol == null) {
        break missingId;
      }

      id = R.id.cl_userid;
      RelativeLayout clUserid = rootView.findViewById(id);
      if (clUserid == null) {
        break missingId;
      }

      id = R.id.cl_username;
      RelativeLayout clUsername = rootView.findViewById(id);
      if (clUsername == null) {
        break missingId;
      }

      id = R.id.cl_version;
      RelativeLayout clVersion = rootView.findViewById(id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundAngleImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // children comes from TitleLayoutBinding.bind.
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so any exception thrown by
      // TitleLayoutBinding.bind surfaces before tv_userid, tv_username and tv_version are checked.
      TitleLayoutBinding binding_layoutTitle = TitleLayoutBinding.bind(layoutTitle);

      id = R.id.tv_userid;
      TextView tvUserid = rootView.findViewById(id);
      if (tvUserid == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. A root of another type throws
      // ClassCastException here, only after every lookup has passed.
      return new ActivitySettingBinding((LinearLayout) rootView, clAboutUs, clHead, clHelper,
          clLogOff, clOut, clPrivacyPolicy, clUserProtocol, clUserid, clUsername, clVersion,
          ivArrow, ivCover, binding_layoutTitle, tvUserid, tvUsername, tvVersion);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
