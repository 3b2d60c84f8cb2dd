/*
 * Gives typed access to the fragment_text_font_layout tree, rooted at a RelativeLayout. inflate
 * builds the tree and passes its root to bind. bind casts the root, then finds an add image, a
 * title bar, one TextCurrentFontView and six TextFontItemView entries before building the
 * instance. The root is exposed twice, as the private rootView behind getRoot and as the public
 * rootLayout, and both hold the same object. A missing id throws NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;
import com.lorradex.toolsapp.ui.view.TextCurrentFontView;
import com.lorradex.toolsapp.ui.view.TextFontItemView;

public final class TextFontFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it has no id lookup of its own because it is the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView addAutoSizeImage;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Field names drop the tf_font prefix: autoFontItem holds tf_font_auto and normalFontItem holds
   * tf_font_normal. normalFont12Item through normalFont16Item hold tf_font_normal_1_2 through
   * tf_font_normal_1_6.
   */
  @NonNull
  public final TextFontItemView autoFontItem;

  @NonNull
  public final TextCurrentFontView tfFontCurrent;

  @NonNull
  public final TextFontItemView normalFontItem;

  @NonNull
  public final TextFontItemView normalFont12Item;

  @NonNull
  public final TextFontItemView normalFont13Item;

  @NonNull
  public final TextFontItemView normalFont14Item;

  @NonNull
  public final TextFontItemView normalFont16Item;

  private TextFontFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView addAutoSizeImage,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextFontItemView tfFontAuto,
      @NonNull TextCurrentFontView tfFontCurrent, @NonNull TextFontItemView tfFontNormal,
      @NonNull TextFontItemView tfFontNormal12, @NonNull TextFontItemView tfFontNormal13,
      @NonNull TextFontItemView tfFontNormal14, @NonNull TextFontItemView tfFontNormal16) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.addAutoSizeImage = addAutoSizeImage;
    this.rlTitleBar = rlTitleBar;
    this.autoFontItem = tfFontAuto;
    this.tfFontCurrent = tfFontCurrent;
    this.normalFontItem = tfFontNormal;
    this.normalFont12Item = tfFontNormal12;
    this.normalFont13Item = tfFontNormal13;
    this.normalFont14Item = tfFontNormal14;
    this.normalFont16Item = tfFontNormal16;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFontFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFontFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case. The parent, when given, only supplies LayoutParams, and
    // addView below attaches the root so bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_text_font_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFontFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a non-RelativeLayout root throws
      // ClassCastException before any missing id can be reported. id is not yet assigned here,
      // which is allowed because every break follows an assignment to id.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.iv_add_auto_size;
      ImageView addAutoSizeImage = rootView.findViewById(id);
      if (addAutoSizeImage == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tf_font_auto;
      TextFontItemView tfFontAuto = rootView.findViewById(id);
      if (tfFontAuto == null) {
        break missingId;
      }

      id = R.id.tf_font_current;
      TextCurrentFontView tfFontCurrent = rootView.findViewById(id);
      if (tfFontCurrent == null) {
        break missingId;
      }

      id = R.id.tf_font_normal;
      TextFontItemView tfFontNormal = rootView.findViewById(id);
      if (tfFontNormal == null) {
        break missingId;
      }

      // Six variables share the TextFontItemView type, so pairing a variable with the wrong id
      // still compiles and binds the wrong item. Check each id together with its variable.
      id = R.id.tf_font_normal_1_2;
      TextFontItemView tfFontNormal12 = rootView.findViewById(id);
      if (tfFontNormal12 == null) {
        break missingId;
      }

      id = R.id.tf_font_normal_1_3;
      TextFontItemView tfFontNormal13 = rootView.findViewById(id);
      if (tfFontNormal13 == null) {
        break missingId;
      }

      id = R.id.tf_font_normal_1_4;
      TextFontItemView tfFontNormal14 = rootView.findViewById(id);
      if (tfFontNormal14 == null) {
        break missingId;
      }

      id = R.id.tf_font_normal_1_6;
      TextFontItemView tfFontNormal16 = rootView.findViewById(id);
      if (tfFontNormal16 == null) {
        break missingId;
      }

      // rootView is cast again and passed next to rootLayout, so the first two constructor
      // arguments are the same RelativeLayout.
      return new TextFontFragmentBinding((RelativeLayout) rootView, rootLayout, addAutoSizeImage,
          rlTitleBar, tfFontAuto, tfFontCurrent, tfFontNormal, tfFontNormal12, tfFontNormal13,
          tfFontNormal14, tfFontNormal16);
    }
    // Reached only by a break. It converts the failing numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
