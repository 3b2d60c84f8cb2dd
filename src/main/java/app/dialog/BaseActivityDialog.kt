/*
 * Base for activity-bound dialogs: subclasses supply a layout id and a dim amount, and onCreate
 * inflates the layout, sets it as content, then runs initViews, bindListeners and loadData in that
 * order. Setting a content view also sizes and dims the window, and show and dismiss catch any
 * exception, so callers never see one.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.maishu.happy.R

/**
 * The activity must be non-null, because the non-null assertion throws at construction otherwise.
 */
abstract class BaseActivityDialog(
    val activity: Activity?, theme: Int = R.style.DialogAnim) : AppCompatDialog(activity!!, theme)
{
    /**
     * Root view inflated in onCreate; stays null before that or when there is no activity.
     */
    var rd: View? = null

    override fun dismiss() {
        try {
            // A null activity makes this check false, so nothing is dismissed.
            if (isShowing && activity?.isDestroyed == false)
                super.dismiss()
        } catch (e: Exception) {

        }
    }

    abstract fun getContentView(): Int
    abstract fun initViews()
    abstract fun bindListeners()
    abstract fun loadData()


    abstract fun getDimAmount(): Float
    open fun configureWindow(window: Window) { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // Without an activity the dialog stays empty and none of the subclass hooks run.
        val owner = activity ?: return
        rd = LayoutInflater.from(owner).inflate(getContentView(), null, false)
        rd?.let { setContentView(it) } ?: return
        initViews()
        bindListeners()
        loadData()
    }



    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.let {
            // configureWindow runs first, so dimAmount and width set below overwrite any values it
            // put on the attributes.
            configureWindow(it)
            val layoutParams = it.attributes
            layoutParams.dimAmount = getDimAmount()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = layoutParams
        }
    }

    override fun show() {
        try {
            super.show()

        } catch (e: Exception) { }

    }
}
