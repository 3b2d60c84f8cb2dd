// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library, not served by Maven Central):
// the child-view click listener of BaseQuickAdapter.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    /** position is the index in the adapter's data, header excluded. */
    void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
