/*
 * Shows recommendation titles in a RecyclerView and forwards the tapped RecoBean to
 * recoClickListener. setRecos replaces the whole list and refreshes every row, but null or empty
 * input is ignored, so the previous items stay shown.
 */
package app.map.areas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.maishu.happy.R
import com.lorradex.toolsapp.ui.map.bean.RecoBean

class RecommendAdapter : RecyclerView.Adapter<RecommendAdapter.RecoViewHolder>() {
    private val recos = arrayListOf<RecoBean>()
    /**
     * Does nothing until the owner assigns a listener.
     */
    var recoClickListener: (RecoBean) -> Unit = {}

    inner class RecoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_city_name)
        val container: LinearLayout = itemView.findViewById(R.id.lin)
    }

    override fun getItemCount(): Int = recos.size

    override fun onBindViewHolder(holder: RecoViewHolder, position: Int) {
        val bean = recos[position]
        holder.titleView.text = bean.title
        // The click listener goes on the row container, so the whole cell responds to taps and not
        // only the title text. It forwards the bean captured when this holder was bound.
        holder.container.setOnClickListener {
            // Block repeated taps for a second
            it.isClickable = false
            recoClickListener.invoke(bean)
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_nationwide_recommend_view, parent, false)
        return RecoViewHolder(view)
    }

    fun setRecos(data: MutableList<RecoBean>?) {
        if (data.isNullOrEmpty()) return
        recos.clear()
        recos.addAll(data)
        // Refreshes every row, because the list is replaced wholesale rather than changed item by
        // item.
        notifyDataSetChanged()
    }
}
