/*
 * Binds each Card to an item_punch_card row. The row shows the title, progress as s_num out of
 * e_num in text and in a progress bar, and the amount in yuan. isOver decides whether the
 * completed marker or the red packet group is visible.
 */
package app.ui.adapter

import android.text.Html
import androidx.core.widget.ContentLoadingProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Card
import app.process.NumberFormatter

/**
 * Description: PunchCardAdapter
 */
class PunchCardAdapter(data: MutableList<Card>?):
    BaseQuickAdapter<Card,BaseViewHolder>(R.layout.item_punch_card,data) {
    /**
     * Takes two %d values. For s_num 3 and e_num 10 it renders "3/10", with 3 in a highlight color
     * and "/10" in dark text.
     */
    val rateFormat = "<font color=\"#222222\"></font>" +
            "<font color=\"#ff5210\">%d</font>" +
            "<font color=\"#222222\">/%d</font>"

    override fun convert(helper: BaseViewHolder, item: Card) {
        item.apply {
            helper.setText(R.id.actv_content,title)
            helper.setText(R.id.actv_rate_of_progress,Html.fromHtml(String.format(rateFormat,s_num,e_num)))
            helper.setText(R.id.actv_money,"${NumberFormatter.formatAmount(num)}元")
            // 进度条
            val clpbProgressbar = helper.getView<ContentLoadingProgressBar>(R.id.clpb_progressbar)
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // On a recycled row with max 5, a new value of 8 set first would be cut to 5.
            clpbProgressbar.max = e_num
            clpbProgressbar.progress = s_num
            // Exactly one of the two views is visible for any card.
            helper.setVisible(R.id.actv_completed,isOver)
            helper.setVisible(R.id.group_redpacket,!isOver)
        }

    }
}
