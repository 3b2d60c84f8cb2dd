/*
 * Watches the login LiveData from ON_CREATE and handles a one-time new-user event. Type "0" shows
 * a red envelope dialog, which leads to a reward dialog. Types "0" and "1" both set
 * newUserEventConsumedKey, so later emissions do nothing. The same flag lets InterstitialAdManager
 * start showing ads.
 */
package com.lorradex.toolsapp.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.base.live.SafeLiveData
import app.ui.util.SpStore
import app.redpacket.dialog.RedPacketDialog
import app.core.SpKeys
import app.dialog.RedEnvelopeDialog
import com.lorradex.toolsapp.http.bean.LoginBean

class RedEnvelopManager(val context: Context, val hasLogin: SafeLiveData<LoginBean>) :LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        hasLogin.observe(owner, object : Observer<LoginBean> {
            override fun onChanged(data: LoginBean) {
                if (data == null) return
                val sp = SpStore
                // Once consumed, neither dialog is shown again, even across app launches.
                if (sp.getBoolean(SpKeys.newUserEventConsumedKey)) return
                val pushType: String? = data.type
                if (pushType == "0") {
                    showRedEnvelope()
                }
                if (pushType == "0" || pushType == "1") {
                    // The flag is written right after show() returns, not after the user closes
                    // the dialog.
                    sp.put(SpKeys.newUserEventConsumedKey, true)
                }
            }
        })
    }

    private fun showRedEnvelope() {
        val redEnvelopeDialog = RedEnvelopeDialog.create(context).also { dialog ->
            dialog.setMoney(RedEnvelopeDialog.MoneyUnit.FEN,880)
            // The envelope is dismissed before RedPacketDialog opens, so only one dialog is
            // visible at a time.
            dialog.setStartProfitListener {
                dialog.dismiss()
                showRewardDialog()
            }

        }.also {
            it.show()
        }
    }
    private fun showRewardDialog() {
        val dialog = RedPacketDialog(context).also {
            it.show()
        }
        // The rolling number is started on a dialog that is already showing.
        dialog.showRollingNumber("88000")
    }



}
