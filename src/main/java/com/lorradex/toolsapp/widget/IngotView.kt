/*
 * Ingot balance cell that supplies BaseWithdrawDepositView with its drawables, content text and
 * number formatting. Amounts from 0 to 9999 show as plain digits, and others go through
 * NumberFormatter.formatUnit with a unit of 10000 or 10000000.
 */
package com.lorradex.toolsapp.widget

import android.content.Context
import android.util.AttributeSet
import app.process.NumberFormatter
import app.kit.core.widget.BaseWithdrawDepositView
import com.lorradex.toolsapp.R

class IngotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWithdrawDepositView(context, attrs, defStyleAttr) {

    private var wdvContentText: String? = null

    override
    fun bindPosArray(posArray: FloatArray){
        // PosArrayHolder is a single object, so every IngotView writes to the same shared
        // property.
        PosArrayHolder.posArray =posArray
    }

    override fun getWdvContentText(): String? {
        // Falls back to "0" until a text is set.
        return wdvContentText ?: "0";
    }

    override fun getWdvRightDrawableDefaultId(): Int {
        return R.drawable.shape_bg_withdraw_deposit_two
    }

    override fun getWdvLeftBackgroundDefaultId(): Int {
        return R.mipmap.ic_ingot
    }

    // Last position passed to bindPosArray
    object PosArrayHolder{
        var posArray:FloatArray = floatArrayOf(0f,0f);
    }

    override fun updateAmount(num: Long, isStartAnim: Boolean) {
        super.updateAmount(num, isStartAnim);
    }

    override fun formatNum(num: Long): CharSequence? {
        var content:CharSequence? = ""
        // Examples: 5000 stays "5000"; 50000 falls in 10000..9999999 and uses unit 10000; 12000000
        // and any negative value use unit 10000000.
        if (0L > num || 9999 < num) {
            if (10000 > num || 9999999 < num) {
                content= NumberFormatter.formatUnit(num,
                    10000000, "")
            } else {
                content= NumberFormatter.formatUnit(num,
                    10000, "")
            }
        } else {
            content =  num.toString()
        }
        return content
    }

    override fun setWdvContentText(l: String?) {
        this.wdvContentText= l;
    }
}
