/*
 * A lazily created single instance builds a fresh tab list on each getTabs call. It uses the
 * secondary keys when draw feed is enabled and the primary keys otherwise.
 */
package app.home.tab

import app.ui.util.ToastUtils

/**
 * 标签注册表，根据 TabConfig 生成底部标签列表
 */
class TabRegistry private constructor() {
    
    companion object {
        val instance by lazy { TabRegistry() }
    }
    
    /**
     * 获取所有可用标签
     */
    fun getTabs(): List<BottomTab> {
        val tabs = mutableListOf<BottomTab>()
        
        // 从 TabConfig 获取标签配置
        val tabKeys = if (ToastUtils.isDrawFeedEnabled()) {
            TabConfig.getSecondaryTabKeys()
        } else {
            TabConfig.getPrimaryTabKeys()
        }
        
        tabKeys.forEach { tabKey ->
            TabConfig.createTab(tabKey)?.apply {
                // Position equals the list index, so the four primary keys get positions 0 to 3; a
                // null tab would be skipped without using up an index.
                position = tabs.size
                tabs.add(this)
            }
        }
        
        return tabs
    }
    
    private fun isValidTag(tag: String): Boolean {
        return true
    }
    
    private fun isValidId(id: String): Boolean {
        return true
    }
}
