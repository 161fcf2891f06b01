/*
 * Shows a one-time privacy consent dialog and runs the caller's callback once consent is given.
 * Consent state comes from PrivacyConsentHelper: showIfNeeded skips the dialog if consent is
 * already stored. Otherwise it builds a non-cancelable dialog whose body text has clickable
 * phrases that open agreement pages. Agree stores consent, dismisses the dialog and calls
 * onAccepted. Disagree opens a second, also non-cancelable, confirmation where agreeing does the
 * same, and declining closes every activity in the task and ends the process.
 */
package com.alteto.common.privacy

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alteto.common.AppConstants
import com.alteto.common.R
import com.alteto.common.web.ProtocolWebViewActivity
import kotlin.system.exitProcess

/**
 * 隐私协议同意弹窗：正文中用户协议、隐私政策文字可点击，另有不同意/同意按钮；
 * 点击链接打开协议页面，点击不同意弹二次确认框。
 */
object PrivacyConsentDialog {

    /**
     * 未同意过则展示弹窗，同意后执行 [onAccepted]；已同意过则直接执行 [onAccepted]。
     * @param appCode 应用编码
     * @param channelAbbreviation 渠道号
     */
    @JvmStatic
    fun showIfNeeded(
        activity: AppCompatActivity,
        appCode: String = AppConstants.APP_CODE,
        channelAbbreviation: String = "",
        onAccepted: () -> Unit
    ) {
        // Already accepted means onAccepted runs synchronously here, before this method returns.
        if (PrivacyConsentHelper.hasAccepted(activity)) {
            onAccepted()
            return
        }
        show(activity, appCode, channelAbbreviation, onAccepted)
    }

    private fun show(
        activity: AppCompatActivity,
        appCode: String,
        channelAbbreviation: String,
        onAccepted: () -> Unit
    ) {
        // With a null parent, the root layout's own layout params are ignored; the dialog sizes
        // the view.
        val view = activity.layoutInflater.inflate(R.layout.dialog_privacy_consent, null)
        val contentView = view.findViewById<TextView>(R.id.privacy_dialog_content)

        val body = activity.getString(R.string.privacy_consent_body)
        val userAgreementWord = activity.getString(R.string.privacy_link_user)
        val privacyWord = activity.getString(R.string.privacy_link_privacy)
        // Spans are attached to this copy, while indexOf searches the plain body string. The two
        // match because the spannable is built from body.
        val spannable = SpannableString(body)

        // The type string picks the page: exactly "user" opens the user agreement, and any other
        // value opens the privacy page.
        addLinkSpan(activity, spannable, body, userAgreementWord, appCode, channelAbbreviation, "user")
        addLinkSpan(activity, spannable, body, privacyWord, appCode, channelAbbreviation, "privacy")
        // Without LinkMovementMethod the TextView would not route touches to ClickableSpan, so the
        // links would not respond.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        contentView.text = spannable

        // Non-cancelable, so back presses and outside taps do not close it; only the two buttons
        // end the flow.
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()

        view.findViewById<View>(R.id.privacy_btn_disagree).setOnClickListener {
            showDisagreeConfirm(activity, dialog, onAccepted)
        }
        view.findViewById<View>(R.id.privacy_btn_agree).setOnClickListener {
            // Consent is saved before onAccepted so that any later showIfNeeded call skips the
            // dialog.
            PrivacyConsentHelper.markAccepted(activity)
            dialog.dismiss()
            onAccepted()
        }
        dialog.show()
    }

    private fun addLinkSpan(
        activity: AppCompatActivity,
        spannable: SpannableString,
        body: String,
        phrase: String,
        appCode: String,
        channelAbbreviation: String,
        type: String
    ) {
        // Only the first occurrence gets a link. For example, a phrase at index 5 with length 6
        // gets a span over 5 to 11, end exclusive.
        val start = body.indexOf(phrase)
        // If the phrase is not in the body, no link is added and no error is raised.
        if (start < 0) return
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = if (type == "user") {
                        ProtocolWebViewActivity.intentUserAgreement(activity, appCode, channelAbbreviation)
                    } else {
                        ProtocolWebViewActivity.intentPrivacy(activity, appCode, channelAbbreviation)
                    }
                    activity.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Removes the default underline and applies the color resource to the link
                    // text.
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(activity, R.color.privacy_link_color)
                }
            },
            start,
            start + phrase.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun showDisagreeConfirm(
        activity: AppCompatActivity,
        firstDialog: AlertDialog,
        onAccepted: () -> Unit
    ) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.privacy_disagree_message)
            .setPositiveButton(R.string.privacy_second_agree) { _, _ ->
                PrivacyConsentHelper.markAccepted(activity)
                // The first dialog stays open under this one, so it must be dismissed here too.
                firstDialog.dismiss()
                onAccepted()
            }
            .setNegativeButton(R.string.privacy_second_disagree) { _, _ ->
                activity.finishAffinity()
                // Runs after finishAffinity and ends the process with status 0 without saving
                // consent, so the dialog appears again on the next launch.
                exitProcess(0)
            }
            .setCancelable(false)
            .show()
    }
}
