/*
 * Builds and styles one bottom-bar tab: its key, title, icon and new-tip marker, plus the fragment
 * it opens. createFragment returns a fragment handed in through setFragment if there is one,
 * otherwise it builds a fresh one chosen by tabKey. The isSelected setter only restyles once
 * createView has inflated the item, and inflateTabView copies the current selection and tip flag
 * into the new view. Selecting a tab whose tip is showing stores a flag keyed by
 * NEW_TIP_KEY_PREFIX plus tabKey, which TabConfig reads for the withdraw tab.
 */
package app.home.tab

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.calendar.CalendarFragment
import app.map.areas.NationwideFragment
import app.punchcard.DrawFeedFragment
import app.punchcard.FontSizeFragment
import app.punchcard.PunchCardFragment
import app.punchcard.SettingFragment
import app.punchcard.TaskFragment
import app.punchcard.VideoFragment
import app.punchcard.WebPageFragment
import app.punchcard.WebViewFragment
import app.ui.util.SpStore
import app.ui.util.ToastUtils
import com.maishu.happy.R

/**
 * 底部标签项，管理标签的UI和状态
 */
open class BottomTab : TabItem() {
    companion object {
        const val TAB_WITHDRAW = "tab_withdraw"
        const val TAB_TASK = "tab_task"
        /**
         * Prefix of the stored tip flag; for the withdraw tab the full key is
         * "key_tab_newtip_pre_tab_withdraw".
         */
        const val NEW_TIP_KEY_PREFIX = "key_tab_newtip_pre_"
        const val TAB_VIDEO = "tab_video"
        const val TAB_TEXTFONT = "tab_textfont"
        const val TAB_PUNCH_CARD = "punch_card"
        const val TAB_MAP = "map"  //风景
        const val TAB_NEWS = "tab_news"      //新闻，暂未用到
        const val TAB_SETTING = "tab_setting" //设置
        const val TAB_LAUGHING = "tab_laughing"//笑话
        const val TAB_CALENDAR = "tab_calendar"//日历
        const val TAB_WEATHER = "tab_weather"//天气
    }

    /**
     * Picks the fragment in createFragment and forms the tip key; null or a key with no branch
     * there falls through to SettingFragment.
     */
    var tabKey: String? = ""
    var event: String? = null
    /**
     * When set, createFragment returns this instance; createFragment never stores what it builds,
     * so without setFragment each call makes a new fragment.
     */
    private var cachedFragment: Fragment? = null


    @DrawableRes
    var topDrawableId = 0
    /**
     * Stays null until createView runs; only inflateTabView assigns it.
     */
    var view: View? = null
        private set
    private var titleView: TextView? = null
    private var topImageView: ImageView? = null
    private var tipImageView: ImageView? = null

    /**
     * Read only at inflation, so markNewTip must come before createView for the tip to appear.
     */
    private var showNewTip: Boolean = false
    private var lottieFile: String? = null
    private var imageFolder: String? = null
    private var lottieTab = false


    /**
     * The field is stored before the early return, so a selection made before createView is still
     * applied when the view is inflated.
     */
    open var isSelected: Boolean = false
        set(value) {
            field = value


            if (view == null) return
            // Icon and title are reapplied on every change, so edits to topDrawableId or title
            // after inflation show up on the next selection change.
            topImageView?.setImageResource(topDrawableId)
            topImageView?.isSelected = isSelected
            titleView?.isSelected = isSelected
            titleView?.text = this.title
            if (isSelected) {
                titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            } else {
                titleView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            }

            //如果选中， 移除新手提示
            if (isSelected) {
                // The flag is written only while a tip was showing, so selecting a tab without a
                // tip stores nothing.
                if (showNewTip)
                    SpStore.put(NEW_TIP_KEY_PREFIX + tabKey, true)
                showNewTip = false;
                tipImageView?.apply { ToastUtils.setVisible(this, false) }
            }
        }


    override fun createFragment(): Fragment {
        if (cachedFragment != null)
            return cachedFragment!!

        when (tabKey) {
            TAB_TASK -> {
                return TaskFragment()
            }
            TAB_WITHDRAW -> {
                return WebViewFragment()
            }
            // The video key yields a different fragment class depending on the draw-feed switch at
            // the moment of the call.
            TAB_VIDEO -> {
                return when {
                    ToastUtils.isDrawFeedEnabled() -> DrawFeedFragment()
                    else -> VideoFragment()
                }
            }
            TAB_TEXTFONT -> {
                return FontSizeFragment()
            }
            TAB_PUNCH_CARD -> {
                return PunchCardFragment()
            }
            TAB_LAUGHING -> {
                return WebPageFragment()
            }
            TAB_MAP -> {
                return NationwideFragment()
            }
            TAB_CALENDAR->{
                return CalendarFragment()
            }
        }

        // Reached for TAB_SETTING and for every key without a branch above, such as TAB_NEWS,
        // TAB_WEATHER or null.
        return SettingFragment()
    }

    open fun createView(parent: ViewGroup): View? {
        inflateTabView(parent)
        return view
    }

    private fun inflateTabView(parent: ViewGroup) {
        // Inflated with attachToRoot false, so the caller must add the returned view to the parent
        // itself.
        view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_bottombaritem_def, parent, false)
        // The layout must contain a bottomtext TextView, because the non-null cast fails if the
        // lookup returns null.
        titleView = view?.findViewById<View>(R.id.bottomtext) as TextView

        topImageView = view?.findViewById(R.id.bottom_img)
        tipImageView = view?.findViewById(R.id.iv_tab_tip)

        titleView?.isSelected = this.isSelected
        topImageView?.setImageResource(topDrawableId)
        topImageView?.isSelected = this.isSelected
        titleView?.text = this.title

        tipImageView?.apply { ToastUtils.setVisible(this, showNewTip) }

        // Storing the tab as the view's tag lets code that holds only the view read back its
        // BottomTab.
        view?.apply { this.tag = this@BottomTab }
    }

    /**
     * Has no visible effect on a view that is already inflated, because only inflateTabView reads
     * showNewTip.
     */
    fun markNewTip() {
        this.showNewTip = true;
    }


    fun setFragment(fragment: Fragment) {
        this.cachedFragment = fragment
    }


    fun setLottieResources(imageFolder: String, lottieFile: String) {
        this.lottieFile = lottieFile;
        this.imageFolder = imageFolder;
    }

    fun setLottieTab(lottieTab: Boolean) {
        this.lottieTab = lottieTab;
    }

}
