package app.base.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.maishu.happy.R

/**
 * Plain dialog without a title and with a transparent window background. Subclasses set their
 * layout and window attributes in onCreate after calling super.
 */
open class BaseDialog(context: Context, themeResId: Int = R.style.DialogThemeDefalut) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
