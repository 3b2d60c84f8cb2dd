/*
 * Wraps the activity_login layout: a LinearLayout root holding a nested title layout, two
 * LinearLayouts, a CheckBox, several TextViews, a ShapeView, a RoundAngleImageView and an
 * ImageView. bind looks up each child by ID in a fixed order and binds the title include through
 * TitleLayoutBinding; only then does it build the object. The first ID it cannot find is reported
 * in a NullPointerException. Several fields carry names that differ from their IDs, and the
 * constructor does the mapping.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;
import com.lorradex.toolsapp.widget.RoundAngleImageView;
import com.lorradex.toolsapp.widget.ShapeView;

/**
 * All fields are final and are filled only by the private constructor, so a LoginBinding always
 * holds the complete set of views that bind found.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleLayoutBinding layoutTitle;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llLoginPhone;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView loginPhone;

  @NonNull
  public final ShapeView guestLoginView;

  @NonNull
  public final RoundAngleImageView logo;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final TextView userAgreementView;

  @NonNull
  public final TextView tvTint;

  /**
   * Typed as ImageView; the lookup of R.id.tv_title1 in bind throws ClassCastException if the view
   * under that ID is of another type.
   */
  @NonNull
  public final ImageView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Parameter names follow the layout IDs while the fields use other names: loginCheck goes to
   * agreeCheckBox, loginWechat to guestLoginView, privacy to privacyView and service to
   * userAgreementView.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull TitleLayoutBinding layoutTitle,
      @NonNull LinearLayout ll, @NonNull LinearLayout llLoginPhone, @NonNull CheckBox loginCheck,
      @NonNull TextView loginPhone, @NonNull ShapeView loginWechat,
      @NonNull RoundAngleImageView logo, @NonNull TextView privacy, @NonNull TextView service,
      @NonNull TextView tvTint, @NonNull ImageView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.ll = ll;
    this.llLoginPhone = llLoginPhone;
    this.agreeCheckBox = loginCheck;
    this.loginPhone = loginPhone;
    this.guestLoginView = loginWechat;
    this.logo = logo;
    this.privacyView = privacy;
    this.userAgreementView = service;
    this.tvTint = tvTint;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach; a given parent only supplies layout params, and
    // addView runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LoginBinding.bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      View layoutTitle;
      id = R.id.layout_title;
      layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // TitleLayoutBinding.bind runs before the other lookups. Any exception it throws comes before a
      // missing ll or later view could be reported.
      TitleLayoutBinding binding_layoutTitle = TitleLayoutBinding.bind(layoutTitle);

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_login_phone;
      LinearLayout llLoginPhone = rootView.findViewById(id);
      if (llLoginPhone == null) {
        break missingId;
      }

      id = R.id.login_check;
      CheckBox loginCheck = rootView.findViewById(id);
      if (loginCheck == null) {
        break missingId;
      }

      id = R.id.login_phone;
      TextView loginPhone = rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      ShapeView loginWechat = rootView.findViewById(id);
      if (loginWechat == null) {
        break missingId;
      }

      id = R.id.logo;
      RoundAngleImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }

      id = R.id.tv_tint;
      TextView tvTint = rootView.findViewById(id);
      if (tvTint == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      ImageView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child lookup succeeded.
      return new LoginBinding((LinearLayout) rootView, binding_layoutTitle, ll, llLoginPhone,
          loginCheck, loginPhone, loginWechat, logo, privacy, service, tvTint, tvTitle1, tvTitle2);
    }
    // For example, if R.id.privacy is absent, id still holds that value when the block is left, so
    // the message ends with its resource name in the form package:id/privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
