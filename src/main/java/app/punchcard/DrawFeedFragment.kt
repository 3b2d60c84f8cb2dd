/*
 * Hosts a video feed widget built by the DPSdk draw factory. onCreateView inflates the layout,
 * then builds the widget once and swaps the widget's fragment into the video_fragment container
 * through the activity's fragment manager. The widget reference is shared state for the rest of
 * the class. Lifecycle and visibility callbacks are forwarded to the widget's fragment so it
 * follows this host, and each forward does nothing while the widget is null.
 */
package app.punchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base.activity.BaseFragment
import app.ui.binding.FragmentDrawBinding

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.maishu.happy.R

/**
 * 视频界面
 */
class DrawFeedFragment : BaseFragment() {

    /**
     * Stays null until createWidget succeeds, and every forwarding call reaches it through ?. so
     * earlier calls are no-ops.
     */
    private var widget: IDPWidget? = null
    private lateinit var binding: FragmentDrawBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDrawBinding.inflate(inflater, container, false)
        // The transaction uses the activity's fragment manager rather than childFragmentManager,
        // so the R.id.video_fragment container must be found from the activity when the
        // transaction runs.
        loadWidget()
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        widget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        widget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        widget?.fragment?.onResume()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        widget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    private fun createWidget() {
        // The null check makes a repeated onCreateView reuse the existing widget instead of
        // creating a second one.
        if (widget == null) {
            widget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
                    .adCodeId("9947342143")
                    .nativeAdCodeId("947342139")
                    .adOffset(0)
                    .progressBarStyle(2)
                    .hideClose(true, null)
                    .listener(DrawListener())
                    .adListener(DrawAdListener())
            )
        }
    }

    private fun loadWidget() {
        try {
            createWidget()
            widget?.let {
                val manager = activity?.supportFragmentManager?.beginTransaction()
                manager?.replace(R.id.video_fragment,it.fragment)
                // commitAllowingStateLoss commits even after the activity has saved its state, and
                // the replacement may then be lost on restore.
                manager?.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each callback here either calls the base implementation or is empty, so none of them changes
     * this fragment's state.
     */
    class DrawListener : IDPDrawListener() {
        override fun onDPPageChange(position: Int, params: Map<String, Any>?) {
            super.onDPPageChange(position, params)
        }

        override fun onDPClose() {

        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
        }

        override fun onDPVideoPause(params: Map<String, Any>?) {
            super.onDPVideoPause(params)

        }

        override fun onDPVideoContinue(params: Map<String, Any>?) {
            super.onDPVideoContinue(params)
        }
    }

    /**
     * Like DrawListener, these ad callbacks only defer to the base class.
     */
    class DrawAdListener : IDPAdListener() {
        override fun onDPAdPlayStart(params: Map<String, Any>?) {
            super.onDPAdPlayStart(params)
        }

        override fun onDPAdPlayContinue(params: Map<String, Any>?) {
            super.onDPAdPlayContinue(params)
        }

        override fun onDPAdPlayPause(params: Map<String, Any>?) {
            super.onDPAdPlayPause(params)
        }
    }

}
