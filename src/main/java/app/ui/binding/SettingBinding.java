/*
 * Binds a settings layout rooted at a LinearLayout with four RelativeLayout rows, an arrow image,
 * a version TextView and a nested TitleLayoutBinding built from the view under layout_title. bind
 * looks the seven ids up in a fixed order and throws on the first absent one. Because bind is the
 * only caller of the private constructor, every field of a returned binding is non-null.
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

public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout aboutUsItem;

  @NonNull
  public final RelativeLayout privacyPolicyItem;

  @NonNull
  public final RelativeLayout userProtocolItem;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TitleLayoutBinding layoutTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * titleLayout and versionText map to the fields layoutTitle and tvVersion; the other parameters
   * keep their field names.
   */
  private SettingBinding(@NonNull LinearLayout root, @NonNull RelativeLayout aboutUsItem,
      @NonNull RelativeLayout privacyPolicyItem, @NonNull RelativeLayout userProtocolItem,
      @NonNull RelativeLayout versionLayout, @NonNull ImageView arrowView,
      @NonNull TitleLayoutBinding titleLayout, @NonNull TextView versionText) {
    this.root = root;
    this.aboutUsItem = aboutUsItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.userProtocolItem = userProtocolItem;
    this.versionLayout = versionLayout;
    this.arrowView = arrowView;
    this.layoutTitle = titleLayout;
    this.tvVersion = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than parent, as bind needs; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.cl_about_us;
      RelativeLayout aboutUsItem = rootView.findViewById(id);
      if (aboutUsItem == null) {
        break missingId;
      }

      id = R.id.cl_privacy_policy;
      RelativeLayout privacyPolicyItem = rootView.findViewById(id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.cl_user_protocol;
      RelativeLayout userProtocolItem = rootView.findViewById(id);
      if (userProtocolItem == null) {
        break missingId;
      }

      id = R.id.cl_version;
      RelativeLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Taken as a plain View and wrapped by TitleLayoutBinding.bind, so the nested binding exists
      // before tv_version is even checked.
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      TitleLayoutBinding titleLayout = TitleLayoutBinding.bind(layoutTitle);

      // tv_version is looked up after the nested title binding is built, so a missing version text
      // is reported only when every earlier view was found.
      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new SettingBinding((LinearLayout) rootView, aboutUsItem, privacyPolicyItem,
          userProtocolItem, versionLayout, arrowView, titleLayout, versionText);
    }
    // The message carries the failing id's resource name, for example ending in "id/iv_arrow" when
    // the arrow is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
