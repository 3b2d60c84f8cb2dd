/*
 * Wraps the font_set_succeed_dialog layout: a LinearLayout root with a TextView iKnow and an
 * ImageView ivFontSetSuccess. The inflate overloads build the tree and hand its root to bind,
 * which checks iKnow first and then the image, and throws a NullPointerException naming the first
 * ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;

public final class FontSetSucceedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iKnow;

  @NonNull
  public final ImageView ivFontSetSuccess;

  private FontSetSucceedDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView iKnow,
      @NonNull ImageView ivFontSetSuccess) {
    this.rootView = rootView;
    this.iKnow = iKnow;
    this.ivFontSetSuccess = ivFontSetSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSetSucceedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSetSucceedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and
    // attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.font_set_succeed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSetSucceedDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iKnow;
      TextView iKnow = rootView.findViewById(id);
      if (iKnow == null) {
        break missingId;
      }

      id = R.id.iv_font_set_success;
      ImageView ivFontSetSuccess = rootView.findViewById(id);
      if (ivFontSetSuccess == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FontSetSucceedDialogBinding((LinearLayout) rootView, iKnow, ivFontSetSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
