package app.base.activity

import android.app.Dialog
import android.content.Context
import com.maishu.happy.R

/**
 * Plain dialog on DialogThemeDefalut (no title, transparent window). Subclasses set their layout
 * and window attributes in onCreate after calling super.
 */
open class BaseDialog(context: Context, themeResId: Int = R.style.DialogThemeDefalut) : Dialog(context, themeResId)
