/*
 * Lets the user set the system font scale: each preset item passes a fixed factor, and the custom
 * item turns a stored percentage into one. Every path goes through applyFontScale, which depends
 * on fontScaleEnabled, the cached result of PermissionHelper.canWriteSettings, refreshed in
 * onResume. Without that permission it opens a settings dialog and retries once it is granted;
 * with it, it calls FontScaleManager and then a success dialog that hides the 1.0 item when the
 * system scale is exactly 1.0. onResume also shows or hides the custom item from the stored
 * percentage.
 */
package app.punchcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorradex.libcore.util.StatusBarUtil
import com.lorradex.toolsapp.ui.view.TextFontItemView

import app.base.activity.BaseFragment
import app.build.FontScaleManager
import app.core.SpKeys
import app.dialog.FontSizeDialog
import app.dialog.FontSucceedDialog
import app.dialog.PermissionSettingDialog
import app.permission.PermissionHelper
import app.ui.binding.TextFontFragmentBinding
import app.ui.util.SpStore

class FontSizeFragment  : BaseFragment()  {

    /**
     * Set in onCreateView; every access uses a safe call, so clicks or resumes before inflation
     * change no views.
     */
    private var binding: TextFontFragmentBinding? = null

    /**
     * Stays false until the first onResume, so a click before then always goes through the
     * permission dialog first.
     */
    private var fontScaleEnabled = false

    private fun setupFontClicks() {
        binding?.autoFontItem?.clickCallback = object : TextFontItemView.ClickCallback {
            override fun onClick(view: View) {
                // 自定义字号点击事件
                try {
                    // The stored value is a percentage, and 0 is the default meaning no custom
                    // size, so the click then does nothing; for example 115 gives a scale of 1.15.
                    val fontSize = SpStore.getInt(SpKeys.ContextProvider.getFontSizeKey(), 0)
                    if (fontSize != 0) {
                        val scale = fontSize.toFloat() / 100f
                        applyFontScale(scale)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 1.0倍字体点击事件
        binding?.normalFontItem?.clickCallback = object : TextFontItemView.ClickCallback {
            override fun onClick(view: View) {
                applyFontScale(1.0f)
            }
        }

        // 大号1.2倍字体点击事件
        binding?.normalFont12Item?.clickCallback = object : TextFontItemView.ClickCallback {
            override fun onClick(view: View) {
                applyFontScale(1.2f)
            }
        }

        // 大号1.3倍字体点击事件
        binding?.normalFont13Item?.clickCallback = object : TextFontItemView.ClickCallback {
            override fun onClick(view: View) {
                applyFontScale(1.3f)
            }
        }

        // 大号1.4倍字体点击事件
        binding?.normalFont14Item?.clickCallback = object : TextFontItemView.ClickCallback {
            override fun onClick(view: View) {
                applyFontScale(1.4f)
            }
        }

        // 大号1.6倍字体点击事件
        binding?.normalFont16Item?.clickCallback = object : TextFontItemView.ClickCallback {
            override fun onClick(view: View) {
                applyFontScale(1.6f)
            }
        }

        // 自定义字体大小按钮点击事件
        binding?.addAutoSizeImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // The dialog gets an empty callback, so nothing in this fragment reacts to
                    // what is chosen in it.
                    val dialog = FontSizeDialog {
                    }
                    dialog.show(parentFragmentManager, "bottom")
                } catch (throwable : Throwable) {
                    throwable.printStackTrace()
                }
            }
        })
    }

    private fun applyFontScale(scale: Float) {
        try {
            // The dialog callback ignores isSuccess and asks PermissionHelper again; the retry
            // only runs once fontScaleEnabled is true, so it takes the else branch and cannot
            // loop.
            if (!fontScaleEnabled) {
                // 显示权限设置对话框
                PermissionSettingDialog(requireActivity()) { isSuccess ->
                    fontScaleEnabled = PermissionHelper.canWriteSettings(requireActivity())
                    if (fontScaleEnabled) {
                        applyFontScale(scale)
                    }
                }.show()
            } else {
                FontScaleManager.applyFontScale(requireActivity(), scale)

                FontSucceedDialog(requireContext()) {
                    // The system value is read back after applying; 1.0f compares exactly, so only
                    // a scale of exactly 1.0 hides the 1.0 item.
                    val floatValue = Settings.System.getFloat(requireActivity().contentResolver, "font_scale")
                    if (floatValue == 1.0f) {
                        // 隐藏1.0倍字体选项
                        binding?.normalFontItem?.visibility = View.GONE
                    } else {
                        // 显示1.0倍字体选项
                        binding?.normalFontItem?.visibility = View.VISIBLE
                    }
                }.show()
            }

        } catch (throwable : Throwable) {
            // Failures here, such as requireActivity on a detached fragment, are printed and
            // swallowed, so a click never crashes the screen.
            throwable.printStackTrace()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = TextFontFragmentBinding.inflate(inflater, container, false)
        // Clicks are wired right after inflation, while binding is known to be non-null.
        setupFontClicks()
        StatusBarUtil.fitStatusBar(this.binding?.root)
        return binding?.root

    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onResume() {
        super.onResume()

        // The permission is re-read on each resume, so a grant made in system settings is picked
        // up when the user comes back; activity!! throws if the fragment is detached.
        fontScaleEnabled = PermissionHelper.canWriteSettings(activity!!)
        // 更新自定义字号显示
        try {
            val fontSize = SpStore.getInt(SpKeys.ContextProvider.getFontSizeKey(), 0)

            if (fontSize != 0) {
                binding?.autoFontItem?.visibility = View.VISIBLE
                binding?.autoFontItem?.setFontDescContent("$fontSize% - 自定义字号")
                val value = fontSize.toFloat() / 100f
                // The preview title size is the percentage scaled from 22, so 120% gives 1.2 * 22
                // = 26.4.
                val i = value * 22f
                binding?.autoFontItem?.setFontTitleSize(i)
            } else {
                binding?.autoFontItem?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
