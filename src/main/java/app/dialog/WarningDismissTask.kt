/*
 * Runnable that calls dismissTip on the given tip dialog when run.
 */
package app.dialog

import app.circle.bonus.BaseTipDialog

class WarningDismissTask(private val dialog: BaseTipDialog) : Runnable {

    override fun run() {
        dialog.dismissTip()
    }
}
