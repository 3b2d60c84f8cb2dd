/*
 * Shows a list of tags in a RecyclerView, keeps one entry highlighted as selected, and reports
 * each selection through tagClickListener. selectTag unstyles the view remembered in selectedView
 * before styling the new one, so only that one tracked view carries the highlight.
 * onBindViewHolder uses selectedPosition to restore the highlight when views are rebound. setTags
 * replaces the whole list, but null or empty input leaves the current list as it is.
 */
package app.map.areas

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.maishu.happy.R
import com.lorradex.toolsapp.ui.map.bean.TagBean

class HotCityTagAdapter : RecyclerView.Adapter<HotCityTagAdapter.TagViewHolder>() {
    private val tags = arrayListOf<TagBean>()
    /**
     * Starts at 0, so the first tag is styled as selected as soon as it is bound.
     */
    private var selectedPosition = 0
    /**
     * The view that currently carries the highlight, kept so clearSelection can restyle just that
     * one view instead of rebinding the list.
     */
    private var selectedView: TextView? = null
    var tagClickListener: (item: TagBean) -> Unit = {}

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.tv_city_name)
    }

    /**
     * Does nothing while no tag has been selected yet, because selectedView is still null.
     */
    private fun clearSelection() {
        selectedView?.let {
            it.setBackgroundResource(0)
            it.setTextColor(Color.parseColor("#86999B"))
        }
    }

    /**
     * Clearing comes before styling, so if holder.tagView is the remembered view it ends up
     * highlighted rather than reset. With notify false, only the styling and state change.
     */
    private fun selectTag(holder: TagViewHolder, position: Int, bean: TagBean, notify: Boolean = true) {
        clearSelection()
        holder.tagView.setBackgroundResource(R.drawable.hotcity_agree_bg)
        holder.tagView.setTextColor(Color.parseColor("#2464FF"))
        selectedView = holder.tagView
        selectedPosition = position
        if (notify) tagClickListener.invoke(bean)
    }

    override fun getItemCount(): Int = tags.size

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val bean = tags[position]
        holder.tagView.text = bean.tag
        // The first bind of the selected position invokes tagClickListener; later rebinds only restyle it.
        if (selectedPosition == position) {
            selectTag(holder, position, bean, notify = selectedView == null)
        } else {
            // A recycled holder may still carry the highlight from an earlier position, so the
            // unselected style is applied explicitly.
            holder.tagView.setBackgroundResource(0)
            holder.tagView.setTextColor(Color.parseColor("#86999B"))
        }
        holder.tagView.setOnClickListener {
            // Block repeated taps for a second
            it.isClickable = false
            // Uses the position and bean captured when this holder was bound.
            selectTag(holder, position, bean)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_nationwide_hotcity_view, parent, false)
        return TagViewHolder(view)
    }

    fun setTags(data: MutableList<TagBean>?) {
        // Null or empty data returns early, so the earlier tags stay shown.
        if (data.isNullOrEmpty()) return
        tags.clear()
        tags.addAll(data)
        notifyDataSetChanged()
    }
}
