/*
 * Binds the nationwide fragment layout. It holds a ConstraintLayout root, an included no-data
 * section wrapped in its own NoDataBinding, two FrameLayouts for loading and empty states, three
 * RecyclerViews, two TextViews and a plain tag view. Inflating always goes through bind, which
 * resolves every id in a fixed order. It either returns a fully populated holder or throws, naming
 * the first id it could not find, so no field is null after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.maishu.happy.R;

public final class NationwideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Nested binding built from the include view, so the include's children are reached through
     * this object rather than through fields of this class.
     */
    @NonNull
    public final NoDataBinding includeNoData;

    /**
     * Found under R.id.ladingView; the field keeps that spelling, while the constructor parameter
     * that fills it is called loadingView.
     */
    @NonNull
    public final FrameLayout ladingView;

    @NonNull
    public final FrameLayout noDataView;

    @NonNull
    public final RecyclerView hotCityList;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final RecyclerView viewpointList;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final View tag;

    private NationwideBinding(@NonNull ConstraintLayout root, @NonNull NoDataBinding noData,
            @NonNull FrameLayout loadingView, @NonNull FrameLayout noDataView,
            @NonNull RecyclerView hotCityList, @NonNull RecyclerView recommendList,
            @NonNull RecyclerView viewpointList, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull View tag) {
        this.root = root;
        this.includeNoData = noData;
        this.ladingView = loadingView;
        this.noDataView = noDataView;
        this.hotCityList = hotCityList;
        this.recommendList = recommendList;
        this.viewpointList = viewpointList;
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NationwideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NationwideBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, supplies only layout params; attachment happens below, so bind
        // always receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_nationwide, parent, false);
        // Passing true with a null parent makes addView run on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NationwideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.include_no_data;
            View includeNoData = rootView.findViewById(id);
            if (includeNoData == null) {
                break missingId;
            }
            // The include is bound as soon as it is found, so any exception from
            // NoDataBinding.bind surfaces before ladingView and the later ids are checked.
            NoDataBinding noData = NoDataBinding.bind(includeNoData);

            id = R.id.ladingView;
            FrameLayout loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.noDataView;
            FrameLayout noDataView = rootView.findViewById(id);
            if (noDataView == null) {
                break missingId;
            }

            id = R.id.recycler_hotcity;
            RecyclerView hotCityList = rootView.findViewById(id);
            if (hotCityList == null) {
                break missingId;
            }

            id = R.id.recycler_recommend;
            RecyclerView recommendList = rootView.findViewById(id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.recycler_viewpoint;
            RecyclerView viewpointList = rootView.findViewById(id);
            if (viewpointList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_title1;
            // findViewById's result is cast to the declared type at assignment, so a view under
            // tv_title1 that is not a TextView throws ClassCastException here rather than reaching
            // the null check.
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.view_tag;
            View tag = rootView.findViewById(id);
            if (tag == null) {
                break missingId;
            }

            // The root cast needs the layout's top view to be a ConstraintLayout; any other root
            // fails here, after every lookup has already passed.
            return new NationwideBinding((ConstraintLayout) rootView, noData, loadingView,
                    noDataView, hotCityList, recommendList, viewpointList, title, subtitle, tag);
        }
        // getResourceName turns the int id into its full resource name, so the message shows the
        // readable id, for example the name of recycler_viewpoint, instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
