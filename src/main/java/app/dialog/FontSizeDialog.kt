/*
 * Bottom sheet that previews and applies a font scale. When the dialog is created it reads the
 * saved percentage from SpStore (default 100) and shows it as seek bar progress and as sample text
 * at 22 dp times the scale. Dragging changes fontScale and the preview only, without saving. The
 * use button applies and stores fontScale only once write-settings permission is granted;
 * otherwise it opens PermissionSettingDialog and re-checks in its callback. After saving, the
 * sheet closes and FontSucceedDialog is shown with knowCallback.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import app.base.sheet.BaseBottomSheetDialog
import app.build.FontScaleManager
import app.core.SpKeys
import app.permission.PermissionHelper
import app.ui.util.SpStore
import com.maishu.happy.R
import java.util.Locale

class FontSizeDialog(private val knowCallback: () -> Unit): BaseBottomSheetDialog() {
    private var sampleText: TextView? = null
    private var fontSeekBar: AppCompatSeekBar? = null
    /**
     * Current scale as a fraction, where 1.0 means 100%; this is the value saveFontScale applies.
     */
    private var fontScale = 1.0F
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_auto_size_layout, null)
        dialog.setContentView(contentView)
        initViews(contentView)
        return dialog
    }

    private fun initViews(rootView: View) {
        sampleText = rootView.findViewById(R.id.tv_font_sample)
        fontSeekBar = rootView.findViewById(R.id.seek_font_size)

        // Stored as an integer percent, e.g. 120 gives fontScale 1.2 and a preview size of 26.4
        // dp.
        val savedScale = SpStore.getInt(SpKeys.autoSizeKey, 100)
        fontScale = savedScale / 100f

        sampleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f * (savedScale / 100f))
        sampleText?.text = "中文 Aa ${savedScale}%"
        fontSeekBar?.setProgress(savedScale)

        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        fontSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                try {
                    // Rounds progress/100 to two decimals through a US-locale string so the
                    // decimal point parses back, e.g. progress 137 gives "1.37" and then 1.37.
                    val scale = String.format(Locale.US, "%.2f", progress / 100f).toFloat()
                    fontScale = scale
                    sampleText?.text = "中文 Aa ${(scale * 100f).toInt()}%"
                    sampleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f * scale)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        rootView.findViewById<TextView>(R.id.tv_font_use).setOnClickListener {
            try {
                // Saving only happens with write-settings permission; without it the user is sent
                // through PermissionSettingDialog first.
                if (PermissionHelper.canWriteSettings(requireActivity())) {
                    saveFontScale()
                } else {
                    val permissionDialog = PermissionSettingDialog(requireActivity()) {
                        // Checked again because the user may come back from the permission screen
                        // without granting it.
                        if (PermissionHelper.canWriteSettings(requireActivity())) {
                            saveFontScale()
                        }
                    }
                    permissionDialog.show()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun saveFontScale() {
        val activity = requireActivity()
        FontScaleManager.applyFontScale(activity, fontScale)
        // Stored back as a rounded percent, e.g. 1.37 becomes 137, so the next open restores the
        // same progress.
        SpStore.put(SpKeys.autoSizeKey, Math.round(fontScale * 100))
        // Apply, persist, close, then show success; dismissAllowingStateLoss avoids a state-loss
        // exception if state was already saved.
        dismissAllowingStateLoss()
        FontSucceedDialog(requireContext(), knowCallback).show()
    }
}
