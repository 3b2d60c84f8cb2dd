/*
 * Red-packet balance cell that formats every amount through NumberFormatter.formatAmount and
 * supplies its own drawables and content text to BaseWithdrawDepositView.
 */
package com.lorradex.toolsapp.widget

import android.content.Context
import android.util.AttributeSet
import app.process.NumberFormatter
import app.kit.core.widget.BaseWithdrawDepositView
import com.lorradex.toolsapp.R

class RedPacketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWithdrawDepositView(context, attrs, defStyleAttr){
    private var wdvContentText: String? = null

    override
    fun bindPosArray(posArray: FloatArray){
        // The holder is a single object, so all RedPacketView instances share the last array
        // bound.
        PosArrayHolder.posArray =posArray
    }

    override fun formatNum(num: Long): CharSequence? {
        return NumberFormatter.formatAmount(num).toString() + ""
    }

    // Last position passed to bindPosArray
    object PosArrayHolder{
        /**
         * Starts at (0, 0) until a view calls bindPosArray.
         */
        var posArray:FloatArray = floatArrayOf(0f,0f);
    }
    override fun setWdvContentText(l: String?) {
        // Stored as-is; getWdvContentText substitutes a fallback only while this is null.
        this.wdvContentText = l;
    }

    override fun getWdvContentText(): String? {
        return wdvContentText ?: ""
    }

    override fun getWdvLeftBackgroundDefaultId(): Int {
        return R.mipmap.ic_red_packet
    }

    override fun getWdvRightDrawableDefaultId(): Int {
        return  R.drawable.shape_bg_withdraw_deposit;
    }
}
