/*
 * Inflates or wraps the main activity layout and keeps typed references to its RelativeLayout
 * root, a FrameLayout container, a bottom tab bar and a withdraw-deposit view. Both inflate
 * overloads end in bind, which finds each child once and builds an immutable holder, so callers
 * read the public fields instead of searching the view tree again.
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
import com.lorradex.toolsapp.ui.bottom.BottomTabLayout;
import com.lorradex.toolsapp.widget.AllWithdrawDepositView;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final BottomTabLayout tabBottomBar;

    @NonNull
    public final AllWithdrawDepositView viewWithdrawDeposit;

    private MainActivityBinding(@NonNull RelativeLayout root,
            @NonNull FrameLayout fragmentContainer,
            @NonNull BottomTabLayout tabBottomBar,
            @NonNull AllWithdrawDepositView withdrawDepositView) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.tabBottomBar = tabBottomBar;
        this.viewWithdrawDeposit = withdrawDepositView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and uses the parent only for layout params.
        // Attaching by hand below keeps the inflated root as the value passed to bind, whereas
        // attaching inside inflate would return the parent instead.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A true flag needs a non-null parent, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if fragmentContainer is found but tab_bottom_bar is not, the block exits with
        // id still set to R.id.tab_bottom_bar, and the message names that view.
        missingId: {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.tab_bottom_bar;
            BottomTabLayout tabBottomBar = rootView.findViewById(id);
            if (tabBottomBar == null) {
                break missingId;
            }

            id = R.id.view_withdraw_deposit;
            AllWithdrawDepositView withdrawDepositView = rootView.findViewById(id);
            if (withdrawDepositView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, and only after all
            // three lookups have passed.
            return new MainActivityBinding((RelativeLayout) rootView, fragmentContainer,
                    tabBottomBar, withdrawDepositView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
