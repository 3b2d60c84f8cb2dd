/*
 * Binds each Task to an item_task row. The row shows the title, progress as s_num out of e_num in
 * text and in a bar, and the amount prefixed with "x". taskState picks the action label's text and
 * background for the three known states.
 */
package app.ui.adapter

import android.text.Html
import androidx.core.widget.ContentLoadingProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Task
import com.lorradex.toolsapp.http.bean.TaskState
import app.process.NumberFormatter

/**
 * Description: TaskAdapter
 */
class TaskAdapter(data: MutableList<Task>?):BaseQuickAdapter<Task,BaseViewHolder>(R.layout.item_task,data) {
    /**
     * The same two-%d markup as in PunchCardAdapter: the current count is highlighted and followed
     * by "/total" in dark text.
     */
    val rateFormat = "<font color=\"#222222\"></font>" +
            "<font color=\"#ff5210\">%d</font>" +
            "<font color=\"#222222\">/%d</font>"

    override fun convert(holder: BaseViewHolder, item: Task) {
        item.apply {
            holder.setText(R.id.actv_content,title)
            holder.setText(R.id.actv_rate_of_progress,
                Html.fromHtml(String.format(rateFormat,s_num,e_num)))
            holder.setText(R.id.actv_money,"x${NumberFormatter.formatAmount(num)}")
            // 进度条
            val clpbProgressbar = holder.getView<ContentLoadingProgressBar>(R.id.clpb_progressbar)
            // Max comes before progress so the new progress is not clamped to the max of the item
            // this recycled row showed before.
            clpbProgressbar.max = e_num
            clpbProgressbar.progress = s_num

            // Each known state sets both the label text and its background drawable, so the two
            // always change together.
            when(taskState) {
                TaskState.TO_COMPLETE -> {
                    // The pending state uses the withdraw-deposit background. COMPLETED uses a
                    // grey rounded shape, and GET uses the second withdraw-deposit variant.
                    holder.setText(R.id.actv_lead_ingots, context.resources.getString(R.string.toComplete))
                    holder.setBackgroundResource(R.id.actv_lead_ingots, R.drawable.shape_bg_withdraw_deposit)
                }
                TaskState.COMPLETED -> {
                    holder.setText(R.id.actv_lead_ingots, context.resources.getString(R.string.completed))
                    holder.setBackgroundResource(R.id.actv_lead_ingots, R.drawable.shape_rec_24_d9d9d9)
                }
                TaskState.GET -> {
                    holder.setText(R.id.actv_lead_ingots, context.resources.getString(R.string.get))
                    holder.setBackgroundResource(R.id.actv_lead_ingots, R.drawable.shape_bg_withdraw_deposit_two)
                }
                else ->{

                }
            }

        }
    }
}
