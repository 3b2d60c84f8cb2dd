/*
 * Shows a full-width, non-cancelable dialog with text in which the user agreement and privacy
 * policy titles are tappable links, each opening WebViewActivity with its page URL. onCreate sets
 * the layout and window attributes first, then setupContent builds the styled text and wires the
 * two buttons. Agreeing reports an event, stores the consent flag in SpStore, dismisses the dialog
 * and passes true to clickAgree. Declining reports a close event, dismisses and passes false. The
 * callback defaults to DefaultCallback, which ignores the answer.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.activity.BaseDialog
import app.core.SpKeys
import app.process.ActionReporter
import app.ui.util.SpStore
import com.maishu.happy.R
import com.lorradex.toolsapp.ui.activity.WebViewActivity

/**
 *描述　: 隐私政策弹窗（包含用户协议，隐私政策）
 */
class ProtocolDialog(context: Context,
                     val clickAgree: (agree: Boolean) -> Unit = ProtocolDialog.DefaultCallback) : BaseDialog(context) {
    private var descriptionView: TextView? = null
    /**
     * Must run after setContentView, since it looks views up in the dialog layout; if the
     * description view is missing it returns early, so neither button gets a listener.
     */
    private fun setupContent() {
        descriptionView = findViewById(R.id.tv_description)
        if (descriptionView == null) {
            return
        }
        val spannableStringBuilder = SpannableStringBuilder()
        // 内容分段
        spannableStringBuilder.append("    欢迎您信任并使用本产品，我们非常重视您的个人信息和隐私保护，并根据最新的监管要求更新了")
        // 用户协议部分
        val ueLinkStart = spannableStringBuilder.length
        // The span bounds come from the builder length before and after this append, so the link
        // covers exactly the bracketed title and needs no hand-counted indices.
        spannableStringBuilder.append("《用户协议》")
        val linkEnd = spannableStringBuilder.length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the title, such as the
        // following connector, out of the clickable range.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    putExtra("url", "https://rules.example/app/userAgreement.html")
                    // NEW_TASK lets startActivity succeed when the dialog's context is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            // Draws the link in the protocol link color and drops the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.protocol_content_url)
                ds.isUnderlineText = false
            }
        },
            ueLinkStart,
            linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("和")
        // 隐私政策部分
        val ppLinkStart = spannableStringBuilder.length
        spannableStringBuilder.append("《隐私政策》")
        val ppLinkEnd = spannableStringBuilder.length
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    putExtra("url", "https://rules.example/app/privacyPolicy.html")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.protocol_content_url)
                ds.isUnderlineText = false
            }
        }, ppLinkStart, ppLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 补全内容
        spannableStringBuilder.append("，特向您说明如下。")

        // The ClickableSpans only receive taps with LinkMovementMethod set; without it the links
        // render but do nothing.
        descriptionView?.movementMethod = LinkMovementMethod.getInstance()
        descriptionView?.text = spannableStringBuilder

        val agree: TextView? = findViewById(R.id.tv_Agree)
        val disAgree: TextView? = findViewById(R.id.tv_unAgree)

        // Both buttons stay unclickable for 1000 ms after a tap.
        agree?.setOnClickListener(AgreeClickListener(agree, 1000, this))
        disAgree?.setOnClickListener(DisagreeClickListener(disAgree, 1000, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_protocol)
        window?.let {
            val mWindow: Window = it
            val lp = mWindow.attributes
            // Dims whatever is behind the dialog to half.
            lp.dimAmount = 0.5f
            //宽度全屏
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Clearing the decor view padding lets the MATCH_PARENT width reach the screen edges.
            mWindow.decorView.setPadding(0,0,0,0)
            mWindow.attributes = lp
            // Back press and outside taps cannot close the dialog, so only the two buttons dismiss
            // it; this is applied only when a window exists.
            setCancelable(false)
        }

        setupContent()
    }

    /**
     * 【同意】按钮处理
     *   1、将当前控件置为不可点击（防抖）
     *   2、发送【同意隐私协议】上报事件
     *   3、保存同意隐私协议的记录
     *   4、处理弹窗点击事件回调
     *   5、延迟后再将按钮设置为可点击
     */
    class AgreeClickListener(
        private val v: View,
        private val time: Long,
        private val dialog: ProtocolDialog
    ) : View.OnClickListener {
        override fun onClick(p0: View) {
            p0.isClickable = false
            ActionReporter.reportAction("new_agree")
            // Consent is saved before dismissing and invoking the callback, so the callback can
            // already read agreePrivacyKey as true.
            SpStore.put(SpKeys.agreePrivacyKey, true)

            dialog.dismiss()
            dialog.clickAgree.invoke(true)

            // 延迟后防抖结束，重新将控件置为可点击
            p0.postDelayed({
                p0.isClickable = true
            }, time)
        }
    }

    /**
     * 【不同意】按钮处理
     *   1、将当前控件置为不可点击（防抖）
     *   2、发送关闭上报事件
     *   3、处理弹窗点击事件回调
     *   4、延迟后再将按钮设置为可点击
     */
    class DisagreeClickListener(
        private val v: View,
        private val time: Long,
        private val dialog: ProtocolDialog
    ) : View.OnClickListener {
        override fun onClick(p0: View) {
            p0.isClickable = false
            // 添加上报事件
            ActionReporter.reportAction("new_agree", type = ActionReporter.ActionType.CLOSE)

            // The report uses the same action name as agreeing, told apart only by the CLOSE type;
            // no consent is written, so agreePrivacyKey keeps its earlier value.
            dialog.dismiss()
            dialog.clickAgree.invoke(false)
            // 延迟后防抖结束，重新将控件置为可点击
            p0.postDelayed({
                p0.isClickable = true
            }, time)
        }
    }

    // 默认回调，不做任何处理
    object DefaultCallback : (Boolean) -> Unit {
        /**
         * Does nothing, so a dialog built without a callback only reports, saves consent where
         * given, and closes.
         */
        override fun invoke(p1: Boolean) {

        }
    }
}
