/*
 * Shows AreasBean entries in a RecyclerView, each row with a title, a subtitle and a thumbnail
 * loaded by Glide. The owner pushes the list in with setData and assigns onItemClick, which fires
 * only on taps on the thumbnail image.
 */
package app.map.areas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.maishu.happy.R
import com.lorradex.toolsapp.ui.map.bean.AreasBean

class AreaAdapter(val mContext: Context) : RecyclerView.Adapter<AreaAdapter.AreaViewHolder>() {
    private val items: MutableList<AreasBean> = arrayListOf()

    /**
     * Defaults to a no-op, so taps do nothing until the owner assigns a handler.
     */
    var onItemClick: (AreasBean) -> Unit = {}

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: List<AreasBean>?) {
        // A null or empty list returns early and leaves the rows already shown in place.
        if (data == null || data.isEmpty()){
            return
        }
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val areaBean = items.get(position)
        holder.titleView.text = areaBean.title
        holder.subtitleView.text = areaBean.subTitle
        // Each bind reloads the recycled image, showing bg_default until the thumbnail arrives;
        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk.
        Glide.with(mContext).load(areaBean.thumbnail).placeholder(R.mipmap.bg_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView)
        // Disable the view for a second to prevent repeated clicks
        holder.imageView.setOnClickListener { v ->
            v.isClickable = false
            // The item passed on is the one bound at this position; every bind sets a new
            // listener, so a reused view reports its current item.
            onItemClick(areaBean)
            v.postDelayed({ v.isClickable = true}, 1000)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.adapter_nationwide_viewpoint_view, parent, false)
        return AreaViewHolder(inflate)
    }

    inner class AreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_name)
        val subtitleView: TextView = itemView.findViewById(R.id.tv_sutitle)
        val imageView: ImageView = itemView.findViewById(R.id.viewPoint_bg)
    }

}
