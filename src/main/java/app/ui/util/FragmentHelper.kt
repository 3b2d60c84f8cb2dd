package app.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps the tab fragments added to one container and shows one of them at a time.
 */
object FragmentHelper {

    /**
     * Adds every fragment not yet added (tagged with its title) and shows the one at pos.
     */
    fun switchFragment(
        manager: FragmentManager,
        fragments: Map<String, Fragment>,
        containerId: Int,
        titles: List<String?>,
        pos: Int
    ) {
        val transaction = manager.beginTransaction()
        fragments.values.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) {
                transaction.add(containerId, fragment, titles.getOrNull(index))
            }
            if (index == pos) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Shows the fragment stored under key and hides the others. An unknown key changes nothing.
     */
    fun showFragmentByKey(key: String?, fragments: Map<String, Fragment>) {
        val target = fragments[key] ?: return
        if (!target.isAdded) return
        val transaction = target.parentFragmentManager.beginTransaction()
        fragments.values.filter { it.isAdded }.forEach {
            if (it === target) transaction.show(it) else transaction.hide(it)
        }
        transaction.commitNowAllowingStateLoss()
    }

    fun clearFragments(manager: FragmentManager) {
        val transaction = manager.beginTransaction()
        manager.fragments.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
    }
}
