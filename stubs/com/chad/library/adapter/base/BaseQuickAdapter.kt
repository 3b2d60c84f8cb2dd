// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library, not served by Maven Central):
// a RecyclerView adapter over one item layout, with one header and one footer holder, child-view
// clicks and the members the app's adapters call.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    lateinit var context: Context
        private set

    private var headerLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var onItemChildClickListener: OnItemChildClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    private val headerLayoutCount: Int
        get() = if ((headerLayout?.childCount ?: 0) > 0) 1 else 0

    private val footerLayoutCount: Int
        get() = if ((footerLayout?.childCount ?: 0) > 0) 1 else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Counts only the header, the items and the footer; the library also adds its empty view and
     * load-more row to this count, and neither exists in this stub.
     */
    override fun getItemCount(): Int = headerLayoutCount + data.size + footerLayoutCount

    override fun getItemViewType(position: Int): Int = when {
        position < headerLayoutCount -> HEADER_VIEW
        position >= headerLayoutCount + data.size -> FOOTER_VIEW
        else -> 0
    }

    /**
     * Unlike the library, which builds the adapter's declared VH subclass by reflection and also
     * wires item clicks and long clicks, this stub always creates a plain BaseViewHolder and binds
     * only the registered child-view clicks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = when (viewType) {
            HEADER_VIEW -> headerLayout!!.also { (it.parent as? ViewGroup)?.removeView(it) }
            FOOTER_VIEW -> footerLayout!!.also { (it.parent as? ViewGroup)?.removeView(it) }
            else -> LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        }
        // Every adapter of the app uses BaseViewHolder itself as VH.
        @Suppress("UNCHECKED_CAST")
        val holder = BaseViewHolder(view) as VH
        if (viewType == 0) {
            bindChildClicks(holder)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (getItemViewType(position) == 0) {
            convert(holder, data[position - headerLayoutCount])
        }
    }

    private fun bindChildClicks(holder: VH) {
        for (id in childClickViewIds) {
            val child = holder.itemView.findViewById<View>(id) ?: continue
            if (!child.isClickable) {
                child.isClickable = true
            }
            child.setOnClickListener { v ->
                @Suppress("DEPRECATION")
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemChildClickListener?.onItemChildClick(this, v, position - headerLayoutCount)
                }
            }
        }
    }

    /** Replaces the items with a copy of [list]. */
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) {
                data.addAll(list)
            }
        }
        notifyDataSetChanged()
    }

    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    /** Adds [view] to the header holder shown above the items; returns its index there. */
    fun addHeaderView(view: View): Int {
        val layout = headerLayout ?: newHolderLayout(view.context).also { headerLayout = it }
        layout.addView(view)
        if (layout.childCount == 1) {
            notifyItemInserted(0)
        }
        return layout.childCount - 1
    }

    /** Adds [view] to the footer holder shown below the items; returns its index there. */
    fun addFooterView(view: View): Int {
        val layout = footerLayout ?: newHolderLayout(view.context).also { footerLayout = it }
        layout.addView(view)
        if (layout.childCount == 1) {
            notifyItemInserted(headerLayoutCount + data.size)
        }
        return layout.childCount - 1
    }

    private fun newHolderLayout(context: Context) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        const val HEADER_VIEW = 0x10000111
        const val FOOTER_VIEW = 0x10000333
    }
}
