/*
 * Gives a checkbox listener that does nothing when the state changes.
 */
package com.lorradex.toolsapp.ui.activity

import android.widget.CompoundButton

internal object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }
}
