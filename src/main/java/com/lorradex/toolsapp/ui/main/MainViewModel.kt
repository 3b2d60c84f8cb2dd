/*
 * Holds the main screen's bottom tabs. Each assignment to tabs rebuilds the fragment map and the
 * title list together, so the three stay in the same order. The constructor loads the tabs from
 * the registry.
 */
package com.lorradex.toolsapp.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.home.tab.BottomTab
import app.home.tab.TabRegistry

/**
 * The main screen's tab list with one fragment per tab, keyed by tab key in tab order.
 */
class MainViewModel : ViewModel() {

    var fragments = LinkedHashMap<String, Fragment>()
        private set
    var titles = listOf<String?>()
        private set

    var tabs: List<BottomTab> = emptyList()
        set(value) {
            field = value
            // A new fragment is created for every tab, even an unchanged one. A null key becomes
            // "". A repeated key keeps its first position but holds the later fragment, so
            // fragments can be shorter than titles.
            fragments = LinkedHashMap<String, Fragment>().apply {
                value.forEach { put(it.tabKey.orEmpty(), it.createFragment()) }
            }
            titles = value.map { it.title }
        }

    init {
        tabs = TabRegistry.instance.getTabs()
    }


    /**
     * Only keys are compared, in order. For example, [a, b] against [b, a] counts as changed,
     * while a changed title does not.
     */
    fun hasTabsChanged(newTabs: List<BottomTab>): Boolean =
        newTabs.map { it.tabKey } != tabs.map { it.tabKey }

    fun findTabByCmd(cmd: String?): BottomTab? = tabs.firstOrNull { it.tabKey == cmd }
}
