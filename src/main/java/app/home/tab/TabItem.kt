/*
 * Base type for tabs, giving them a title, a position and a fragment factory.
 */
package app.home.tab

import androidx.fragment.app.Fragment

/**
 * 标签项基类，定义标签的基本属性
 */
abstract class TabItem {

    var title: String? = ""
    var position = 0

    abstract fun createFragment(): Fragment
}
