/*
 * Shows a list of scenic spots in a RecyclerView, each row with a title, a Glide-loaded thumbnail,
 * an optional colour tint and a level badge. Callers pass a whole new list to setSpots, which
 * replaces the adapter's copy and redraws every row. onBindViewHolder reads the spot at each
 * position and routes a tap on its image to onItemClick.
 */
package app.map.areas

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.maishu.happy.R
import com.lorradex.toolsapp.ui.map.bean.ViewPointListBean
import com.lorradex.toolsapp.widget.ShapeLinearLayout

class SpotAdapter(val context: Context) : RecyclerView.Adapter<SpotAdapter.SpotViewHolder>() {

    /**
     * Backing list owned by the adapter; only setSpots changes it, so getItemCount and
     * onBindViewHolder always read the same contents.
     */
    private val spots = mutableListOf<ViewPointListBean>()
    /**
     * Set by the owner to react to a tap on a spot's image; by default a tap does nothing.
     */
    var onItemClick: (ViewPointListBean) -> Unit = {}

    /**
     * Looks up each child view once when the row is created, so binding never searches the layout
     * again.
     */
    inner class SpotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: ImageView = itemView.findViewById(R.id.im_bg)
        val title: TextView = itemView.findViewById(R.id.tv_viewpoint)
        val titleLayout: ShapeLinearLayout = itemView.findViewById(R.id.ll_title)
        val loadingLayout: LinearLayout = itemView.findViewById(R.id.ll_loading)
        val levelImage: ImageView = itemView.findViewById(R.id.iv_level)
    }

    override fun getItemCount(): Int {
        return spots.size
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: SpotViewHolder, position: Int) {
        val data = spots[position]
        holder.title.text = data.title

        // Runs only when the spot has a colour string, which Color.parseColor reads and which can
        // throw IllegalArgumentException on text it cannot parse; the colour fades to fully
        // transparent across the title bar.
        if (!TextUtils.isEmpty(data.color)) {
            ToastUtils.execute {
                val color = Color.parseColor(data.color)
                val color2 = Color.parseColor("#00000000")
                holder.titleLayout.setColors(color, color2)
                holder.background.setBackgroundColor(color)
            }
        }

        // The overlay is shown on every bind and hidden only in onResourceReady, so a failed load
        // leaves it in place.
        holder.loadingLayout.visibility = View.VISIBLE

        Glide.with(context)
            .load(data.thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.loadingLayout.visibility = View.GONE
                    // Returning false in both callbacks lets Glide go on with its usual handling,
                    // so the drawable is still set on the image view.
                    return false
                }

            }).into(holder.background)

        holder.background.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Block repeated clicks for one second
                view?.isClickable = false
                onItemClick?.invoke(data)
                view?.postDelayed({ view.isClickable = true }, 1000)
            }
        })

        // Only the levels 5A, 4A and 3A get a badge; any other or empty level hides the image, so
        // a recycled row keeps no earlier badge.
        if (!TextUtils.isEmpty(data.level)) {
            holder.levelImage.visibility = View.VISIBLE
            when (data.level) {
                "5A" -> holder.levelImage.setImageResource(R.mipmap.spots_level_5)
                "4A" -> holder.levelImage.setImageResource(R.mipmap.spots_level_4)
                "3A" -> holder.levelImage.setImageResource(R.mipmap.spots_level_3)
                else -> holder.levelImage.visibility = View.GONE
            }
        } else {
            holder.levelImage.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpotViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_city_viewpoint_list_view, parent, false)
        return SpotViewHolder(view)
    }

    fun setSpots(data: List<ViewPointListBean>) {
        spots.clear()
        spots.addAll(data)
        // The whole list is redrawn because no per-item change is computed; an empty list gives
        // zero rows.
        notifyDataSetChanged()
    }

}
