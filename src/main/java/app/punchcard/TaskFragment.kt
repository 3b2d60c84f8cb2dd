/*
 * Shows a reward task list in a RecyclerView whose header is a WatchVideoTaskView. Loads go
 * through viewModel.loadTask() from several triggers: creation while logged in, changes to the
 * money and login LiveData, being shown again, and the retry button. The taskLiveData observer
 * fills the list and creates the header once, then only updates it with new limit data. A null
 * result shows the failure view only while no earlier taskBean exists, and taps on the header's
 * ingot button reach viewModel.watchVideo through ingotsClickListener.
 */
package app.punchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.activity.BaseFragment
import app.ui.util.ToastUtils
import app.config2.LoginManager
import app.control.RewardTaskViewModel
import app.process.ContextUtil
import app.reward.WatchVideoTaskView
import app.task.ui.TaskClickListener
import app.ui.adapter.TaskAdapter
import app.ui.binding.TaskFragmentBinding as FragmentTaskBinding
import app.ui.util.ApplicationHolder
import app.ui.util.DensityUtils

import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Limit
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.MoneyInfo
import com.lorradex.toolsapp.http.bean.TaskBean

/**
 * 任务列表
 */
class TaskFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var binding: FragmentTaskBinding
    /**
     * Kept across view recreation, and setupAdapter reattaches it to the new RecyclerView.
     */
    private var adapter: TaskAdapter? = null
    /**
     * Scoped to the fragment rather than its view, so the same ViewModel serves each recreated
     * view.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(RewardTaskViewModel::class.java)
    }

    /**
     * The header view, created on the first result that carries a limit and reused after that.
     */
    private var limitView: WatchVideoTaskView? = null

    /**
     * The last non-null result; observeData uses it to keep old data on screen when a later load
     * returns null.
     */
    var taskBean: TaskBean? = null

    private fun showLoadFailure() {
        ToastUtils.setVisible(binding.viewLoadFail.root, true)
        // Repeated retries are throttled: the button stays unclickable for 1000 ms after each tap.
        binding.viewLoadFail.refresh.setOnClickListener(
            RetryClickListener(
                binding.viewLoadFail.refresh, 1000, this
            ))
    }

    private fun hideLoadFailure() {
        ToastUtils.setVisible(binding.viewLoadFail.root, false)
    }

    /**
     * A tap is ignored while there is no context or no header view.
     */
    private var ingotsClickListener: (limit: Limit) -> Unit = {
        if (context != null && limitView != null)
            viewModel.watchVideo(
                ContextUtil.getActivity(context!!), it, limitView!!
            )
    }

    private fun setupAdapter() {
        // A reused adapter already has its footer and header, so it is only reattached; building
        // it again would drop them.
        if (adapter != null) {
            binding.rvTask.adapter = adapter
            return
        }
        adapter = TaskAdapter(null)
        // Registering this child id lets TaskClickListener receive clicks on it.
        adapter?.addChildClickViewIds(R.id.actv_lead_ingots)
        // An empty 32dp footer leaves space below the last task.
        adapter?.addFooterView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 32f)
            )
        })
        binding.rvTask.adapter = adapter
    }

    private fun refreshIfLoggedIn() {
        // When logged out nothing loads here; the login observer starts the load later.
        if (LoginManager.instance.isLoggedIn()) {
            hideLoadFailure()
            viewModel.loadTask()
        }
    }

    private fun setupRecyclerView() {
        binding.rvTask.layoutManager = LinearLayoutManager(context)
        setupAdapter()
    }

    private fun addDecoration() {
        adapter?.setOnItemChildClickListener(TaskClickListener())
    }

    private fun observeData() {
        // A money change reloads only while logged in and visible.
        LoginManager.instance.moneyLiveData.observe(viewLifecycleOwner, object : Observer<MoneyInfo?> {
            override fun onChanged(moneyInfo: MoneyInfo?) {
                if (LoginManager.instance.isLoggedIn() && !isHidden) {
                    hideLoadFailure()
                    viewModel.loadTask()
                }
            }
        })
        // Any non-null login reloads, even while hidden.
        LoginManager.instance.loginLiveData.observe(viewLifecycleOwner, object : Observer<LoginBean?> {
            override fun onChanged(loginBean: LoginBean?) {
                if (loginBean != null) {
                    hideLoadFailure()
                    viewModel.loadTask()
                }
            }
        })
        viewModel.taskLiveData.observeSingle(viewLifecycleOwner, object : Observer<TaskBean?> {
            override fun onChanged(taskBean: TaskBean?) {
                if (taskBean != null) {
                   this@TaskFragment.taskBean = taskBean

                    // The list and header change only when the result has a limit; a null or empty
                    // task list keeps the previous rows.
                    if (taskBean.limit != null) {
                        ToastUtils.setVisible(binding.videoGroup, true)
                        if (taskBean.task != null && taskBean.task.isNotEmpty())
                            adapter?.setList(taskBean.task)
                        if (limitView != null) {
                            limitView?.setData(taskBean.limit)
                        } else {
                            // The header is built with the application context, not the activity.
                            val view = WatchVideoTaskView(ApplicationHolder.context)
                            view.setData(taskBean.limit)
                            view.actvLeadIngotsClick = ingotsClickListener
                            adapter?.addHeaderView(view)
                            limitView = view
                        }

                    }
                } else {
                    // A failed reload after earlier success keeps the old data and shows no
                    // failure view.
                    if (this@TaskFragment.taskBean == null) {
                        showLoadFailure()
                        return
                    }
                }
            }
        })
    }

    class RetryClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val fragment: TaskFragment
    ) : View.OnClickListener {

        /**
         * Clicks are disabled first, so taps during the delay cannot start more loads; the failure
         * view is hidden before reloading.
         */
        override fun onClick(v: View) {
            v.isClickable = false

            ToastUtils.setVisible(fragment.binding.viewLoadFail.root, false)
            fragment.viewModel.loadTask()

            v.postDelayed({
                v.isClickable = true
            }, delayMillis)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTaskBinding.inflate(inflater,container,false)

        // The adapter must exist before observeData, because the task observer writes to it;
        // refreshIfLoggedIn runs last so a result finds the observers attached.
        setupRecyclerView()
        addDecoration()
        observeData()
        refreshIfLoggedIn()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads whenever the fragment is shown again while logged in.
        if (!isHidden && LoginManager.instance.isLoggedIn()) {
            hideLoadFailure()
            viewModel.loadTask()
        }
    }
}
