/*
 * Builds the settings page: the version line and title are filled in once, four items share this
 * fragment as their click listener, and onClick picks the action by view id. Document entries open
 * WebViewActivity with the page address in the "url" extra, the about entry opens AboutUsActivity,
 * and the version entry only shows a toast.
 */
package app.punchcard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.maishu.happy.R
import com.lorradex.libcore.util.StatusBarUtil
import com.lorradex.toolsapp.ui.activity.AboutUsActivity
import com.lorradex.toolsapp.ui.activity.WebViewActivity
import app.base.activity.BaseFragment
import app.ui.binding.SettingBinding as FragmentSettingBinding
import app.ui.util.ApplicationHolder
import app.ui.util.PackageInfoUtil
import app.ui.util.ToastUtils

class SettingFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        setupViews()
        bindClickListeners()

        return binding.root
    }

    private fun setupViews() {
        // The package name comes from the host activity, with a fallback when no activity is
        // attached.
        binding.tvVersion.text = "当前版本 V" + PackageInfoUtil.getVersionName(ApplicationHolder.getApplication(),activity?.packageName?:"")
        binding.layoutTitle.tvTitle.text = "设置"
        // INVISIBLE rather than GONE keeps the back button's space, so the title does not shift.
        binding.layoutTitle.back.visibility = View.INVISIBLE
        StatusBarUtil.fitStatusBar(binding.root)
    }

    /**
     * All four views share the single onClick below, which tells them apart by view id.
     */
    private fun bindClickListeners() {
        binding.userProtocolItem.setOnClickListener(this)
        binding.privacyPolicyItem.setOnClickListener(this)
        binding.aboutUsItem.setOnClickListener(this)
        binding.versionLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id matching no branch does nothing.
        when (v?.id) {
            // Shows a fixed toast; no version check is made here.
            R.id.cl_version -> {
                ToastUtils.show(ApplicationHolder.getApplication(), "已经是最新版本")
            }
            R.id.cl_helper -> {
                // The target page reads the address from the "url" extra, so the key must match
                // what WebViewActivity expects.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://rules.example/app/privacyPolicy.html")
                startActivity(intent)
            }
            R.id.cl_about_us -> {
                val intent = Intent(activity, AboutUsActivity::class.java)
                startActivity(intent)
            }
            R.id.cl_log_off -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://rules.example/app/privacyPolicy.html")
                startActivity(intent)
            }
            R.id.cl_user_protocol -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://rules.example/app/userAgreement.html")
                startActivity(intent)
            }
            R.id.cl_privacy_policy -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://rules.example/app/privacyPolicy.html")
                startActivity(intent)
            }
        }
    }
}
