/*
 * Shows the About Us screen: it sets the title, displays the app version name, wires the back
 * button and builds a description whose two bracketed titles are clickable spans that open
 * WebViewActivity with a url extra. onCreate inflates the binding and sets it as content before
 * initViews runs, because initViews reads its views from that binding.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.lorradex.toolsapp.R

import app.base.activity.BaseActivity
import app.ui.binding.AboutUsBinding
import app.ui.util.PackageInfoUtil

class AboutUsActivity : BaseActivity() {
    private var viewBinding: AboutUsBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AboutUsBinding.inflate(layoutInflater)
        setContentView(viewBinding!!.root)
        initViews()
    }

    private fun initViews() {
        viewBinding?.layoutTitle?.tvTitle?.text = "关于我们"
        viewBinding?.tvVersion?.text =
            "V ${PackageInfoUtil.getVersionName(applicationContext, packageName)}"

        // The button disables itself before going back and re-enables after 1000 ms, so rapid taps
        // do not call onBackPressed repeatedly.
        viewBinding?.layoutTitle?.back?.setOnClickListener { v ->
            v.isClickable = false
            onBackPressed()
            v.postDelayed({ v.isClickable = true }, 1000)
        }

        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append("欢迎使用我们的APP，为了更好地为您提供服务，请仔细阅读")
        // Span bounds are the builder length before and after each append, so they cover exactly
        // the bracketed title; SPAN_EXCLUSIVE_EXCLUSIVE keeps the later append of 和 from extending
        // the span.
        val startIndex: Int = spanBuilder.length
        spanBuilder.append("《用户协议》")
        val endIndex: Int = spanBuilder.length
        spanBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Colour and underline are set after super.updateDrawState so they replace the
                // default link look.
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    applicationContext,
                    R.color.protocol_content_url
                )
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(this@AboutUsActivity, WebViewActivity::class.java)
                // Each span passes its own page address under the url key.
                intent.putExtra("url", "https://rules.example/app/userAgreement.html")
                startActivity(intent)
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanBuilder.append("和")
        val startIndex2: Int = spanBuilder.length
        spanBuilder.append("《隐私政策》")
        val endIndex2: Int = spanBuilder.length

        spanBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    applicationContext,
                    R.color.protocol_content_url
                )
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(this@AboutUsActivity, WebViewActivity::class.java)
                intent.putExtra("url", "https://rules.example/app/privacyPolicy.html")
                startActivity(intent)
            }
        }, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the text still renders, but taps never reach the
        // ClickableSpan onClick handlers.
        viewBinding?.tvDesc?.movementMethod = LinkMovementMethod.getInstance()
        viewBinding?.tvDesc?.text = spanBuilder
    }
}
