/*
 * Shows the user's red-packet and ingot balances in two BaseWithdrawDepositView children, plus a
 * tip, and sends taps on them to the withdraw tab. Construction inflates the layout, seeds both
 * values from the stored login state without animation, wires the click handlers, then observes
 * the login and money LiveData so later changes refresh the balances and the tip. Login updates
 * render without animation, while money updates animate. Whether the tip was dismissed is kept in
 * SpStore under one key, so after a dismissal no instance shows it again.
 */
package com.lorradex.toolsapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.config2.LoginManager
import app.process.ActionReporter
import app.util2.LifecycleUtils
import app.process.NumberFormatter
import app.kit.core.widget.BaseWithdrawDepositView
import app.ui.util.SpStore
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.MoneyInfo
import com.lorradex.toolsapp.http.bean.UserCoinBean
import app.ui.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class AllWithdrawDepositView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Root of the inflated layout, assigned in inflateAndLoad.
     */
    private var contentView: View? = null

    /**
     * These lazy lookups run on first access, which must come after inflateAndLoad has added the
     * children; an earlier access would get no view back for these non-null properties.
     */
    private val redPacketView: BaseWithdrawDepositView by lazy {
        findViewById<BaseWithdrawDepositView>(R.id.wdv_red_packet)
    }

    private val icgotView: BaseWithdrawDepositView by lazy {
        findViewById<BaseWithdrawDepositView>(R.id.wdv_icgot)
    }

    private val redpacketTipsView: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(R.id.redpacket_tips)
    }

    /**
     * Order matters: inflation comes first so the lazy lookups used by the listeners and observers
     * find their children.
     */
    init {
        inflateAndLoad()
        setupClickListeners()
        observeData()
    }

    private fun setupClickListeners() {
        // Each listener disables its view for 1000 ms to ignore repeated clicks
        redpacketTipsView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val view = v
                view.isClickable = false
                // Every handler reports an action, hides the tip and posts the "tab_withdraw"
                // string on the default EventBus.
                ActionReporter.reportAction("bonus_exchange")
                this@AllWithdrawDepositView.dismissRedpacketTips()
                EventBus.getDefault().post("tab_withdraw")
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        })
        redPacketView.rightTextView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val view = v
                view.isClickable = false
                ActionReporter.reportAction("bonus_exchange")
                this@AllWithdrawDepositView.dismissRedpacketTips()
                EventBus.getDefault().post("tab_withdraw")
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        })
        // Same flow as the red-packet handlers except the reported action is diamonds_exchange; it
        // still dismisses the red-packet tip.
        icgotView.rightTextView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val view = v
                view.isClickable = false
                ActionReporter.reportAction("diamonds_exchange")
                this@AllWithdrawDepositView.dismissRedpacketTips()
                EventBus.getDefault().post("tab_withdraw")
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        })
    }

    private fun observeData() {
        // Both observers are bound to the lifecycle owner resolved from this view's context, so
        // they stop receiving updates once that owner is destroyed.
        LoginManager.instance.loginLiveData.observe(
            LifecycleUtils.getLifecycleOwner(context),
            object : Observer<LoginBean> {
                override fun onChanged(loginInfo: LoginBean) {
                    if (loginInfo != null) {
                        val items = loginInfo.items
                        if (items != null) {
                            // Login data maps diamonds to the ingot view and bonus to the
                            // red-packet view, and is rendered without animation.
                            updateValues(
                                items.diamonds,
                                items.bonus,
                                false
                            )
                            this@AllWithdrawDepositView.showRedpacketTips(
                                items.bonus
                            )
                        }
                    }
                }
            })
        LoginManager.instance.moneyLiveData.observe(
            LifecycleUtils.getLifecycleOwner(context),
            object : Observer<MoneyInfo> {
                override fun onChanged(moneyInfo: MoneyInfo) {
                    // isStartAnim is left at its default of true, so money changes animate;
                    // icgotNum goes to the ingot side and redPacketNum to the red-packet side.
                    this@AllWithdrawDepositView.updateValues(
                        moneyInfo.icgotNum,
                        moneyInfo.redPacketNum
                    )
                    this@AllWithdrawDepositView.showRedpacketTips(
                        moneyInfo.redPacketNum
                    )
                }
            })
    }

    private fun inflateAndLoad() {
        contentView =
            inflate(getContext(), R.layout.layout_all_withdraw_deposit, this)
        // Nothing is seeded when logged out; the children keep their layout state until a LiveData
        // emits.
        if (LoginManager.instance.isLoggedIn()) {
            val loginInfo: LoginBean? = LoginManager.instance.getLoginBean()
            val loginItems: UserCoinBean? = loginInfo?.items
            // Missing login items fall back to a UserCoinBean made by reflection, built again for
            // each field; newInstance throws if the class has no accessible no-arg constructor.
            updateValues(
                (loginItems ?: UserCoinBean::class.java.newInstance()).diamonds,
                (loginItems ?: UserCoinBean::class.java.newInstance()).bonus,
                false
            )
            showRedpacketTips((loginItems ?: UserCoinBean::class.java.newInstance()).bonus)
        }
    }

    // The tip is shown until it has been dismissed once
    private fun showRedpacketTips(redPacketNum: Long) {
        // Both conditions must hold: the amount after NumberFormatter.toTenThousands is above 0.3,
        // and the dismissed flag has not been stored.
        if (NumberFormatter.toTenThousands(redPacketNum) > 0.3 &&
            !SpStore.getBoolean("withdrawDepositRedpacketTips")
        ) {
            redpacketTipsView.text = String.format(
                "",
                NumberFormatter.formatAmount(redPacketNum)
            )
            ToastUtils.setViewVisible(redpacketTipsView, true)
        }
    }

    fun dismissRedpacketTips() {
        // Visibility 0 is View.VISIBLE, so the flag is written only when the tip was actually
        // showing.
        if (redpacketTipsView.visibility == 0) {
            ToastUtils.setViewVisible(redpacketTipsView, false)
            SpStore.put("withdrawDepositRedpacketTips", true)
        }
    }

    /**
     * The ingot amount comes first and the red-packet amount second; swapping them puts each
     * number in the wrong cell.
     */
    fun updateValues(icgotNum: Long, redPacketNum: Long, isStartAnim: Boolean = true) {
        redPacketView.updateAmount(redPacketNum, isStartAnim)
        icgotView.updateAmount(icgotNum, isStartAnim)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
