/*
 * Wraps the phone-login screen: dividers, phone and message inputs, a delete icon, the included
 * title bar, two LinearLayouts, login and send-message ShapeViews, two TextViews and an icon. All
 * of them are resolved by id from one inflated tree and kept in public final fields. The inflate
 * overloads defer to bind, which checks each id in field order and throws on the first absent one,
 * so a constructed binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;
import com.lorradex.toolsapp.widget.ShapeView;

/**
 * Holds the views of activity_phone_login, plus a TitleLayoutBinding for its included title layout.
 * The root must be a ConstraintLayout.
 */
public final class PhoneLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final TitleLayoutBinding titleBar;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final ShapeView loginButton;

    /**
     * Not found by id: bind assigns the root itself here, so contentLayout and getRoot() return
     * the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ShapeView sendMsgButton;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView tip;

    /**
     * Looked up under tv_title1 but typed as ImageView. A view of another type under that id makes
     * the assignment in bind throw ClassCastException instead of returning null.
     */
    @NonNull
    public final ImageView titleIcon;

    private PhoneLoginBinding(@NonNull ConstraintLayout root, @NonNull View divider,
            @NonNull View secondDivider, @NonNull EditText messageInput,
            @NonNull EditText phoneInput, @NonNull ImageView deleteButton,
            @NonNull TitleLayoutBinding titleBar, @NonNull LinearLayout containerLayout,
            @NonNull LinearLayout phoneLayout, @NonNull ShapeView loginButton,
            @NonNull ConstraintLayout contentLayout, @NonNull ShapeView sendMsgButton,
            @NonNull TextView label, @NonNull TextView tip, @NonNull ImageView titleIcon) {
        this.root = root;
        this.divider = divider;
        this.secondDivider = secondDivider;
        this.messageInput = messageInput;
        this.phoneInput = phoneInput;
        this.deleteButton = deleteButton;
        this.titleBar = titleBar;
        this.containerLayout = containerLayout;
        this.phoneLayout = phoneLayout;
        this.loginButton = loginButton;
        this.contentLayout = contentLayout;
        this.sendMsgButton = sendMsgButton;
        this.label = label;
        this.tip = tip;
        this.titleIcon = titleIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and uses the parent only for layout params, so bind gets the layout
        // root itself.
        View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order, and the first null leaves id set to that view's id. For
            // example, a missing et_phone stops the block before iv_delete is looked up, and the
            // message names et_phone.
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider2;
            View secondDivider = rootView.findViewById(id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.et_msg;
            EditText messageInput = rootView.findViewById(id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText phoneInput = rootView.findViewById(id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }
            // The title include is bound here, so any failure inside TitleLayoutBinding.bind comes
            // before ll and the later ids are checked.
            TitleLayoutBinding titleBar = TitleLayoutBinding.bind(layoutTitle);

            id = R.id.ll;
            LinearLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout phoneLayout = rootView.findViewById(id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.login;
            ShapeView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            // The cast happens before send_msg is checked, so a root that is not a
            // ConstraintLayout fails with ClassCastException even if later views are also missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.send_msg;
            ShapeView sendMsgButton = rootView.findViewById(id);
            if (sendMsgButton == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.tv_title1;
            ImageView titleIcon = rootView.findViewById(id);
            if (titleIcon == null) {
                break missingId;
            }

            // The same root reference fills both the private root field and contentLayout.
            return new PhoneLoginBinding((ConstraintLayout) rootView, divider, secondDivider,
                    messageInput, phoneInput, deleteButton, titleBar, containerLayout, phoneLayout,
                    loginButton, contentLayout, sendMsgButton, label, tip, titleIcon);
        }
        // The exception names the id left in id by the break; it never reports more than one
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
