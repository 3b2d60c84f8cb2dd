/*
 * Turns tab keys into configured BottomTab objects and holds two fixed key lists for the bottom
 * bar. TabRegistry picks one list and passes each key to createTab, which builds a new BottomTab
 * on every call, sets its title and gives every tab the same drawable. Only the withdraw tab reads
 * stored state: it gets a new-tip marker until BottomTab has recorded that tab as selected once
 * while its tip was showing.
 */
package app.home.tab

import app.ui.util.SpStore
import com.maishu.happy.R

/**
 * 标签配置管理类，用于管理标签的创建和配置
 */
class TabConfig {

    companion object {

        /**
         * 主展示的标签 key 数组
         */
        private val PRIMARY_TAB_KEYS = arrayOf(
            BottomTab.TAB_VIDEO,
            BottomTab.TAB_TASK,
            BottomTab.TAB_WITHDRAW,
            BottomTab.TAB_PUNCH_CARD
        )

        /**
         * The alternative list that TabRegistry uses when draw feed is enabled; TAB_SETTING here
         * gets SettingFragment through BottomTab's fallback branch.
         */
        private val SECONDARY_TAB_KEYS = arrayOf(
            BottomTab.TAB_VIDEO,
            BottomTab.TAB_MAP,
            BottomTab.TAB_LAUGHING,
            BottomTab.TAB_CALENDAR,
            BottomTab.TAB_TEXTFONT,
            BottomTab.TAB_SETTING
        )

        /**
         * 创建指定 key 的标签
         */
        fun createTab(cmd: String): BottomTab? {
            // Some branches return directly and others yield the when value; both give the same
            // result, and every branch, the else included, builds a tab, so the nullable result is
            // never null here.
            return when (cmd) {
                BottomTab.TAB_VIDEO -> {
                    BottomTab().apply {
                        tabKey = BottomTab.TAB_VIDEO
                        title = "视频"
                        topDrawableId = R.drawable.select_home_bottom_tab
                    }
                }

                BottomTab.TAB_SETTING -> {
                    BottomTab().apply {
                        title = "设置"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        tabKey = BottomTab.TAB_SETTING
                    }
                }

                BottomTab.TAB_MAP -> {
                    BottomTab().apply {
                        title = "风景"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        tabKey = BottomTab.TAB_MAP
                    }
                }

                BottomTab.TAB_TEXTFONT -> {
                    BottomTab().apply {
                        title = "字体"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        tabKey = BottomTab.TAB_TEXTFONT
                    }
                }

                BottomTab.TAB_LAUGHING -> {

                    return BottomTab().apply {
                        title = "笑话"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        tabKey = BottomTab.TAB_LAUGHING
                    }
                }

                BottomTab.TAB_PUNCH_CARD -> {

                    return BottomTab().apply {
                        title = "打卡"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        tabKey = BottomTab.TAB_PUNCH_CARD
                    }
                }

                BottomTab.TAB_CALENDAR -> {

                    return BottomTab().apply {
                        title = "日历"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        tabKey = BottomTab.TAB_CALENDAR
                    }
                }

                BottomTab.TAB_WITHDRAW -> {
                    return BottomTab().apply {
                        tabKey = BottomTab.TAB_WITHDRAW
                        title = "提现"
                        topDrawableId = R.drawable.select_home_bottom_tab
                        // On first launch the stored flag is false and the tip is marked; once the
                        // tab has been selected with its tip showing, the stored true suppresses
                        // the tip on every later call.
                        if (!SpStore.getBoolean(BottomTab.NEW_TIP_KEY_PREFIX + BottomTab.TAB_WITHDRAW, false)) {
                            markNewTip()
                        }
                    }
                }

                BottomTab.TAB_TASK -> {
                    BottomTab().apply {
                        tabKey = BottomTab.TAB_TASK
                        title = "任务"
                        topDrawableId = R.drawable.select_home_bottom_tab
                    }
                }


                else -> {
                    // An unknown key still gets a tab that keeps that key and has the task title,
                    // and its createFragment falls back to SettingFragment.
                    return  BottomTab().apply {
                        tabKey = cmd
                        title = "任务"
                        topDrawableId = R.drawable.select_home_bottom_tab
                    }
                }
            }
        }

        /**
         * 获取主展示的标签 key 数组
         */
        fun getPrimaryTabKeys(): Array<String> {
            // The backing array itself is returned, so a caller writing into it changes the keys
            // seen by every later getTabs call.
            return PRIMARY_TAB_KEYS
        }
        fun getSecondaryTabKeys(): Array<String> {
            return SECONDARY_TAB_KEYS
        }
    }
}
