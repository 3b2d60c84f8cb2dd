/*
 * Lays out bottom tab views in equal-width slots and turns clicks on them into callbacks with the
 * tab key and position. setItems builds one view per item via createView, tags it with its index
 * and records the item by key in itemMap and in order in tabKeys, which setSelectedItemView reads,
 * so items must be set first. Clicks only notify the listener. Selection changes only through
 * setSelectedItemView, which also sets the view whose clicks are ignored.
 */
package com.lorradex.toolsapp.ui.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lorradex.toolsapp.R
import app.home.tab.BottomTab as BottomBarItem

class BottomTabLayout : ViewGroup {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * 按 tabKey 记录所有 item
     */
    private var itemMap: LinkedHashMap<String, BottomBarItem>? = null
    /**
     * Keys in item order, so a position maps back to a key; duplicates stay here but share one
     * itemMap entry, which holds the item added last.
     */
    private var tabKeys: ArrayList<String>? = null
    private var selectedView: View? = null
    private var selectedItem: BottomBarItem? = null

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * 替换整个布局
     */
    fun replaceItems(items: List<BottomBarItem>?) {
        if (null == items) {
            return
        }
        removeAllViews()
        // With the map cleared, setItems creates fresh itemMap and tabKeys, dropping the old keys.
        this.itemMap = null

        setItems(items)
    }

    override fun generateDefaultLayoutParams(): LayoutParams? {
        return LayoutParams(
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams? {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: android.view.ViewGroup.LayoutParams?): LayoutParams? {
        return LayoutParams(p)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        val horizontal = paddingLeft + paddingRight
        val width = measuredWidth - horizontal
        if (count == 0) {
            return
        }
        // Every slot gets the same integer width: 1082 px of inner width and 4 children give a
        // step of 270, slots 0–270, 270–540 and so on, leaving 2 px unused; each child spans the
        // full inner height.
        val step = width / count
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.layout(
                paddingLeft + i * step, paddingTop,
                paddingLeft + (i + 1) * step, measuredHeight - paddingBottom
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount

        val width = MeasureSpec.getSize(widthMeasureSpec)

        val horizontal = paddingLeft + paddingRight
        val vertical = paddingTop + paddingBottom
        var wantedHeight = 0

        // The divisor is forced to 1 when there are no children so the division never hits zero.
        val widthForChild = (width - horizontal) / if (count == 0) 1 else count
        var child: View
        var childParams: MarginLayoutParams
        if (count > 0) {
            for (i in 0 until count) {
                // Don't include our padding
                child = getChildAt(i)
                childParams = child.layoutParams as MarginLayoutParams
                // Passing the share as the child's size yields an exact-width spec of that share;
                // height follows the child's own layout params within the parent's spec.
                child.measure(
                    getChildMeasureSpec(widthMeasureSpec, horizontal, widthForChild),
                    getChildMeasureSpec(heightMeasureSpec, vertical, childParams.height)
                )

                val measuredHeight = child.measuredHeight

                if (wantedHeight < measuredHeight) {
                    wantedHeight = measuredHeight
                }
            }
        }

        // Width is the spec size; height is the tallest child plus vertical padding, clamped by
        // the height spec.
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(wantedHeight + vertical, heightMeasureSpec)
        )
    }

    /**
     * 初始值
     */
    fun setItems(items: List<BottomBarItem>?) {
        if (null == items) {
            return
        }
        val clickListener = object : OnClickListener {
            override fun onClick(v: View) {
                this.handleClick(v)
            }

            private fun handleClick(v: View) {
                if (selectedView == v) {
                    return
                }
                // 1 秒内禁止重复点击
                v.isClickable = false
                v.postDelayed({
                    v.isClickable = true
                }, 1000)

                // The item comes from the view's tag and the position from the bottom_position tag
                // set in setItems.
                val item = v.tag as BottomBarItem

                val event = item.tabKey
                onItemClickListener?.onItemClick(event, v, (v.getTag(R.id.bottom_position) as Int))
            }
        }
        if (null == itemMap) {
            itemMap = LinkedHashMap(5)
            tabKeys = ArrayList(5)
        }

        val count = items.size
        for (i in 0 until count) {
            val it = items[i]
            val view = it.createView(this@BottomTabLayout)
            view?.setTag(R.id.bottom_position, i)
            view?.let {
                it.setOnClickListener(clickListener)
            }

            val selected = it.isSelected
            it.isSelected = selected

            var key = it.tabKey
            // Keyless items are stored under an empty string and so overwrite each other in
            // itemMap.
            if (key == null) {
                key = ""
            }
            itemMap!![key] = it
            tabKeys!!.add(key)
            this.addView(view)
        }
    }

    /**
     * 选中某一项
     */
    fun setSelectedItemView(tag: String?) {
        if (null == tag) {
            return
        }
        // The old selection is cleared before the lookup, so an unknown tag leaves no tab
        // selected.
        this.selectedItem?.isSelected = false
        this.selectedItem = null

        val it = itemMap!![tag] ?: return
        it.isSelected = true
        this.selectedItem = it
        this.selectedView = it.view
        it.event
    }

    fun setSelectedItemView(position: Int) {
        // Positions at or past the key count are ignored.
        tabKeys?.let {
            if (it.size > position)
                setSelectedItemView(it[position])
        }
    }

    class LayoutParams : MarginLayoutParams {

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

        constructor(source: android.view.ViewGroup.MarginLayoutParams?) : super(source) {}

        constructor(source: android.view.ViewGroup.LayoutParams?) : super(source) {}

        constructor(width: Int, height: Int) : super(width, height) {}
    }

    interface OnItemClickListener {
        /**
         * Gets the clicked item's tab key, its view and its index in the list given to setItems.
         */
        fun onItemClick(cmd: String?, v: View?, pos: Int)
    }
}
