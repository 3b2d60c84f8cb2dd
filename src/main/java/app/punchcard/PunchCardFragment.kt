/*
 * Shows the daily punch-card screen: a header with the consecutive-day count and today's ad-watch
 * progress, above a list of cards whose child clicks either show a warning or run an ad task and
 * credit its reward. onCreateView builds the list, then attaches listeners, then starts observing,
 * then requests data if a user is logged in. Later reloads come from unhiding, money changes and a
 * non-null login value, and each one first hides the load-failure view. The last non-null result
 * is kept in punchCard, where the warning dialog and the failure check read it.
 */
package app.punchcard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Card
import com.lorradex.toolsapp.http.bean.PunchCardBean
import com.lorradex.toolsapp.http.bean.TaskResult
import app.ad.video.TaskBidManager
import app.ad.video.TaskCallback
import app.base.activity.BaseFragment
import app.config2.LoginManager
import app.control.PunchCardViewModel
import app.dialog.ClockRulesDialog
import app.dialog.PunchCardTipsDialog
import app.dialog.WarningDialog
import app.process.ActionReporter
import app.ui.adapter.PunchCardAdapter
import app.ui.binding.PunchCardBinding as FragmentPunchCardBinding
import app.ui.util.ApplicationHolder
import app.ui.util.DensityUtils
import app.util2.orEmpty
import app.ui.util.ToastUtils.runOnMain
import app.util2.setVisible
import app.util2.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import kotlin.LazyThreadSafetyMode

class PunchCardFragment : BaseFragment() {

    private lateinit var binding: FragmentPunchCardBinding

    /**
     * Scoped to this fragment and created on first access, which happens in observeData or in a
     * refresh call.
     */
    private val viewModel: PunchCardViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this).get(PunchCardViewModel::class.java)
    }

    /**
     * Null until setupRecycler runs; every use goes through ?. so calls made before then do
     * nothing.
     */
    var adapter: PunchCardAdapter? = null
    /**
     * Last non-null response; once set, a later null result no longer brings up the failure view
     * over the existing list.
     */
    var punchCard: PunchCardBean? = null

    private fun hideLoadFail() {
        binding.viewLoadFail.root.setVisible(false)
    }

    /**
     * Without a login nothing is requested, and the screen waits for loginLiveData to emit.
     */
    private fun refreshIfLoggedIn() {
        if (LoginManager.instance.isLoggedIn()) {
            hideLoadFail()
            viewModel.requestPunchCard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPunchCardBinding.inflate(inflater, container, false)
        setupRecycler()
        // Must come after setupRecycler: the child-click listener is attached through adapter?.,
        // so it would be silently skipped while adapter is still null.
        setupListeners()
        observeData()
        refreshIfLoggedIn()
        return binding.root
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads each time the fragment becomes visible again, so counts changed elsewhere are
        // refreshed.
        if (!isHidden() && LoginManager.instance.isLoggedIn()) {
            hideLoadFail()
            viewModel.requestPunchCard()
        }
    }

    private fun setupListeners() {
        // 点击后暂时禁用，1 秒后恢复，防止重复点击
        binding.svClockRules.setOnClickListener {
            it.isClickable = false
            ClockRulesDialog.create(
                context = binding.svClockRules.context
            ).show()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        binding.tvSetting.setOnClickListener {
            it.isClickable = false
            ActionReporter.reportAction("sign_set")
            // SettingActivity, by the activity's name
            val intent = Intent().setClassName(requireContext(), "com.lorradex.toolsapp.ui.activity.SettingActivity")
            startActivity(intent)
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
        // Fires only for the two child view ids registered in setupRecycler.
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val list = adapter.data
                // With three cards, positions 0 to 2 pass; position 3, an empty list or a null
                // list returns with no action.
                val dataPos = if (list.orEmpty().isNotEmpty() && list.orEmpty().size - 1 >= position
                ) {
                    list?.get(position)
                } else {
                    null
                } ?: return
                // The list is expected to hold only Card items; any other type throws a
                // ClassCastException here.
                val card = dataPos as Card
                if (card.isOver) {
                    return
                }
                // While s_num is below e_num no task runs; the warning shows today's counts from
                // the last response, or 0 if none has arrived.
                if (card.s_num < card.e_num) {
                    WarningDialog.create(
                        view.context,
                        punchCard?.top?.today_snum ?: 0,
                        punchCard?.top?.today_enum ?: 0
                    ).show()
                    return
                }
                // Runs the card's task with card.num; failure only shows the message as a toast,
                // and success shows the tips dialog and credits the reward.
                TaskBidManager.instance.doTask(
                    card.task,
                    "",
                    false,
                    card.num,
                    object : TaskCallback {
                        override fun onFailure(code: Int, msg: String) {
                            ApplicationHolder.getApplication().showToast(msg)
                        }

                        override fun onSuccess(result: TaskResult) {
                            // The callback may arrive off the main thread, so dialog and credit
                            // are posted to the main thread.
                            runOnMain {
                                PunchCardTipsDialog.create(
                                    view.context,
                                    card.e_num,
                                    card.num
                                ).show()
                                // Non-numeric reward strings count as 0: "12" credits 12, while
                                // "1.5" fails toLongOrNull and credits 0.
                                LoginManager.instance.addBonusAndDiamonds(
                                    result.rewardBonus.toLongOrNull() ?: 0L,
                                    result.rewardDiamonds.toLongOrNull() ?: 0L
                                )

                            }

                        }
                    },
                    true
                )
            }

        })
    }

    private fun observeData() {
        // A money change reloads only while the fragment is visible and a user is logged in.
        LoginManager.instance.moneyLiveData.observe(viewLifecycleOwner) {
            if (LoginManager.instance.isLoggedIn() && !isHidden()) {
                hideLoadFail()
                viewModel.requestPunchCard()
            }
        }
        LoginManager.instance.loginLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                hideLoadFail()
                viewModel.requestPunchCard()
            }
        }
        viewModel.punchCard.observe(viewLifecycleOwner) {
            if (it != null) {
                punchCard = it
                binding.videoGroup.setVisible(true)
                // A null or empty card list leaves the list already shown in place.
                if (it.card?.isNotEmpty() == true) adapter?.setList(it.card)
                binding.actvTitle.text =
                    String.format(resources.getString(R.string.ContinuousClockingXDay, it.top.cont_card))
                // Caps the watched count at the target: snum 7 with enum 5 shows 5 of 5, and snum
                // 3 shows 3 of 5.
                val watchNum =
                    if (it.top.today_snum > it.top.today_enum) it.top.today_enum else it.top.today_snum
                binding.svTodayWatchTheAds.text =
                    String.format(
                        resources.getString(
                            R.string.todayWatchTheAdsX,
                            watchNum,
                            it.top.today_enum
                        )
                    )
            } else {
                // A null result shows the failure view only if no data has been loaded yet.
                if (punchCard == null) {
                    showLoadFailView()
                }
            }
        }
    }

    private fun setupRecycler() {
        binding.rvPunchCard.layoutManager = LinearLayoutManager(context)
        adapter = PunchCardAdapter(null)
        adapter?.addChildClickViewIds(R.id.aciv_red_packet)
        adapter?.addChildClickViewIds(R.id.actv_money)
        // A blank 32 dp footer leaves space below the last card.
        adapter?.addFooterView(View(context).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 32f)
            )
        })
        binding.rvPunchCard.adapter = adapter
    }

    private fun showLoadFailView() {
        binding.viewLoadFail.root.setVisible(true)
        // The refresh listener is set again each time the view is shown; it hides the view before
        // requesting again.
        binding.viewLoadFail.refresh.setOnClickListener {
            it.isClickable = false
            binding.viewLoadFail.root.setVisible(false)
            viewModel.requestPunchCard()
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
    }

}
