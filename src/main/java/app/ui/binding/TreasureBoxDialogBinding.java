/*
 * Wraps the dialog_treasure_box layout: a ConstraintLayout root holding four AppCompatImageViews,
 * two AppCompatTextViews and a ShapeView. Either inflate overload builds the tree and passes its
 * root to bind. bind checks the seven IDs one after another, in the order of the fields, and
 * throws a NullPointerException naming the first one that is absent. Only a complete set of views
 * reaches the private constructor, so each public field is non-null for the life of the object.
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
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;
import com.lorradex.toolsapp.widget.ShapeView;

/**
 * Callers reach the root through getRoot and each child through its public final field; nothing
 * can replace a view once it is bound.
 */
public final class TreasureBoxDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView acivClose;

  @NonNull
  public final AppCompatImageView acivIngot;

  @NonNull
  public final AppCompatImageView acivLight;

  @NonNull
  public final AppCompatImageView acivTitle;

  @NonNull
  public final AppCompatTextView actvChance;

  @NonNull
  public final AppCompatTextView actvTime;

  @NonNull
  public final ShapeView btImmediateOwnIngot;

  /**
   * Assigns the views exactly in parameter order; the four image views share one type, so two of
   * them swapped in the call would still compile but would land in the wrong fields.
   */
  private TreasureBoxDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acivClose, @NonNull AppCompatImageView acivIngot,
      @NonNull AppCompatImageView acivLight, @NonNull AppCompatImageView acivTitle,
      @NonNull AppCompatTextView actvChance, @NonNull AppCompatTextView actvTime,
      @NonNull ShapeView btImmediateOwnIngot) {
    this.rootView = rootView;
    this.acivClose = acivClose;
    this.acivIngot = acivIngot;
    this.acivLight = acivLight;
    this.acivTitle = acivTitle;
    this.actvChance = actvChance;
    this.actvTime = actvTime;
    this.btImmediateOwnIngot = btImmediateOwnIngot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreasureBoxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreasureBoxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout params, and
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreasureBoxDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    // For example, if aciv_light is missing, acivClose and acivIngot are found first, id then
    // holds R.id.aciv_light when the block is left, and the exception names that ID.
    missingId: {
      id = R.id.aciv_close;
      AppCompatImageView acivClose = rootView.findViewById(id);
      if (acivClose == null) {
        break missingId;
      }

      id = R.id.aciv_ingot;
      AppCompatImageView acivIngot = rootView.findViewById(id);
      if (acivIngot == null) {
        break missingId;
      }

      id = R.id.aciv_light;
      AppCompatImageView acivLight = rootView.findViewById(id);
      if (acivLight == null) {
        break missingId;
      }

      id = R.id.aciv_title;
      AppCompatImageView acivTitle = rootView.findViewById(id);
      if (acivTitle == null) {
        break missingId;
      }

      id = R.id.actv_chance;
      AppCompatTextView actvChance = rootView.findViewById(id);
      if (actvChance == null) {
        break missingId;
      }

      id = R.id.actv_time;
      AppCompatTextView actvTime = rootView.findViewById(id);
      if (actvTime == null) {
        break missingId;
      }

      id = R.id.bt_immediate_own_ingot;
      ShapeView btImmediateOwnIngot = rootView.findViewById(id);
      if (btImmediateOwnIngot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // seven children were found.
      return new TreasureBoxDialogBinding((ConstraintLayout) rootView, acivClose, acivIngot,
          acivLight, acivTitle, actvChance, actvTime, btImmediateOwnIngot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
