/*
 * Shows a full-screen video feed from the DPSdk draw widget inside this fragment and pairs it with
 * a circle bonus countdown that follows video and ad playback. onCreateView inflates the binding,
 * creates the presenter and the widget, puts the widget's fragment into the video container, and
 * then attaches treasure box, red envelope and interstitial managers as observers of the view
 * lifecycle. Pause, resume, hidden and visibility callbacks are forwarded by hand to the widget's
 * inner fragment. Pause and resume also hide and re-show the bonus dialog.
 */
package app.punchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.activity.BaseFragment
import app.circle.bonus.CircleBonusManager
import app.config2.LoginManager
import app.ui.binding.FragmentVideoBinding
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.maishu.happy.R
import com.lorradex.toolsapp.util.InterstitialAdManager
import com.lorradex.toolsapp.util.RedEnvelopManager
import com.lorradex.toolsapp.util.TreasureBoxManager

/**
 * Description: 视频fragment
 */
class VideoFragment : BaseFragment() {

    /**
     * Created only once, in initDrawWidget. It stays null if creation throws inside initVideo, so
     * every use goes through a safe call.
     */
    private var drawWidget: IDPWidget? = null
    /**
     * Assigned first thing in onCreateView. initVideo and initTreasureBox read it, so they must
     * run after the inflate.
     */
    private lateinit var binding: FragmentVideoBinding
    /**
     * Set at the start of initVideo. The playback listeners and lifecycle callbacks reach it only
     * through safe calls, so they do nothing while it is null.
     */
    private var presenter: CircleBonusManager?= null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoBinding.inflate(inflater,container,false)
        initVideo()
        initTreasureBox() // 初始化宝箱
        initRedEnvelop()
        initInterstitialAd()
        return binding?.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The widget's fragment is added through the activity's fragment manager, not the child
        // manager, so it does not get this fragment's callbacks on its own and each one is passed
        // on explicitly.
        drawWidget?.fragment?.onHiddenChanged(hidden)
        presenter?.onHiddenChanged(hidden)
    }
    override fun onPause() {
        super.onPause()
        drawWidget?.fragment?.onPause()
        // The bonus dialog is dismissed here and shown again in onResume, so it is visible only
        // while this fragment is resumed.
        presenter?.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        drawWidget?.fragment?.onResume()
        presenter?.showDialog()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        drawWidget?.fragment?.userVisibleHint = isVisibleToUser
    }


    private fun initDrawWidget() {
        // This guard means repeated calls reuse the existing widget instead of building a second
        // feed.
        if (drawWidget == null) {
            drawWidget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
                    .adCodeId("YOUR_DRAW_AD_CODE_ID")  //draw广告位Id
                    .nativeAdCodeId("YOUR_NATIVE_AD_CODE_ID")
                    .adOffset(0) //draw绘制起点位置
                    .progressBarStyle(2) //进度条样式
                    .hideClose(true, null) //不可手动关闭
                    .listener(object : IDPDrawListener() {
                        // Playback start and continue resume the countdown, while pause and close
                        // call pauseDialog. The countdown therefore runs only while a video or ad
                        // is playing.
                        override fun onDPVideoPlay(map: Map<String, Any>) {
                            presenter?.resumeCountdown()
                        }

                        // Page changes do nothing beyond the default handling.
                        override fun onDPPageChange(position: Int, params: Map<String, Any>?) {
                            super.onDPPageChange(position, params)
                        }

                        override fun onDPVideoPause(params: Map<String, Any>?) {
                            super.onDPVideoPause(params)
                            presenter?.pauseDialog()
                        }

                        override fun onDPVideoContinue(params: Map<String, Any>?) {
                            super.onDPVideoContinue(params)
                            presenter?.resumeCountdown()
                        }

                        override fun onDPClose() {
                            presenter?.pauseDialog()
                        }

                    })
                    .adListener(object : IDPAdListener() {
                        // The ad listener mirrors the video listener, so ads also advance the
                        // bonus countdown.
                        override fun onDPAdPlayStart(params: Map<String, Any>?) {
                            super.onDPAdPlayStart(params)
                            presenter?.resumeCountdown()
                        }

                        override fun onDPAdPlayPause(params: Map<String, Any>?) {
                            super.onDPAdPlayPause(params)
                            presenter?.pauseDialog()
                        }

                        override fun onDPAdPlayContinue(params: Map<String, Any>?) {
                            super.onDPAdPlayContinue(params)
                            presenter?.resumeCountdown()
                        }
                    })
            )
        }
    }

    /**
     * 红包的监听
     */
    private fun initRedEnvelop() {
        // Binding the manager to the view lifecycle ties its lifetime to this fragment's view
        // rather than to the fragment.
        val redEnvelopManager = RedEnvelopManager(requireContext(),LoginManager.instance.loginLiveData)
        viewLifecycleOwner.lifecycle.addObserver(redEnvelopManager)
    }

    private fun initInterstitialAd() {
        val interstitialAdManager = InterstitialAdManager(requireActivity())
        viewLifecycleOwner.lifecycle.addObserver(interstitialAdManager)
    }

    /**
     * 初始化宝箱
     */
    private fun initTreasureBox() {
        val manager = TreasureBoxManager(requireContext(), binding.root,LoginManager.instance.loginLiveData)
        viewLifecycleOwner.lifecycle.addObserver(manager)
        // 设置任务id
        manager.taskId = 1
        manager.pageType = "sybxvideo"
    }

    /**
     * 初始化视频
     */
    private fun initVideo() {
        // Any exception during setup is printed and swallowed. The presenter or the widget may
        // then stay null, and later callbacks quietly skip them.
        try {
            presenter = CircleBonusManager()
            initDrawWidget()
            drawWidget?.let {
                val builder = activity?.supportFragmentManager?.beginTransaction()
                // Replaces whatever is in the video_fragment container. commitAllowingStateLoss
                // lets the transaction go through even after the activity has saved its state.
                builder?.replace(R.id.video_fragment, it.fragment)
                builder?.commitAllowingStateLoss()
            }
            // The circle bonus is shown only when the layout supplies a bonusContainer.
            binding.bonusContainer?.let { presenter?.showCircleBonus(requireActivity(),it)}

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
