/*
 * Fetches the instance info of an account's server and shows it in a dialog with its description,
 * linked domain, version and user and toot counts. show launches a coroutine that runs the request
 * through TPCoroutineUtil and keeps the raw JSON of the response. It then hands both the parsed
 * Instance and that JSON to showDialog. In debug mode, a neutral button opens the JSON
 * pretty-printed in a second dialog.
 */
package com.fennoria.core.presenter

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.TPDialogUtil
import com.fennoria.shared_core.util.TPHtmlUtil
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.launch
import torvanix.api.entity.Instance
import torvanix.api.method.`public`
import org.json.JSONObject

class ShowInstanceInfoPresenter(
        private val tp: FennoRiaInterface
) {
    private val logger = tp.logger

    internal fun showDialog(instance: Instance, jsonText: String) {
        val alertDialog = tp.createIconAlertDialogBuilderFromIconProvider()
        val messageText = SpannableStringBuilder()
        alertDialog.setTitle(instance.title)

        messageText.appendWith(TPHtmlUtil.fromHtml(instance.description)).bold()
        messageText.append("\n")
        messageText.appendWith(instance.uri).url("https://${instance.uri}")
        messageText.append("\n")
        messageText.append("v${instance.version}")
        val stats = instance.stats
        // The stats block appears only when the server sent stats. Each count is added only if
        // present, so a missing value leaves no empty line.
        if (stats != null) {
            messageText.append("\n")
            messageText.append("\n")
            stats.userCount?.let {
                messageText.appendWith("${it.toCommaSeparatedString} users\n").relativeSize(0.9f)
            }
            stats.statusCount?.let {
                messageText.appendWith("${it.toCommaSeparatedString} toots\n").relativeSize(0.9f)
            }
        }
        alertDialog.setMessage(messageText)

        alertDialog.setPositiveButton(R.string.common_ok, null)
        if (TkConfig.debugModeValue.value) {
            alertDialog.setNeutralButton("JSON(DEBUG)") {
                showJson(jsonText)
            }
        }

        // The thumbnail icon is set on the created dialog and is tied to the lifecycle scope of
        // tp.
        val dialog = alertDialog.create()
        instance.thumbnail?.let {
            TPDialogUtil.setImageIconWithDelay(dialog.getAlertDialog(), tp, tp.lifecycleScope, it)
        }

        dialog.show()
        // The standard message TextView can be looked up only after show(). LinkMovementMethod is
        // what makes the domain link respond to taps.
        val messageTextView = dialog.getAlertDialog().findViewById<View>(android.R.id.message) as TextView
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showJson(jsonText: String) {
        val alertDialog = tp.createIconAlertDialogBuilderFromIconProvider()
        val obj = JSONObject(jsonText)
        // Pretty-prints with an indent of 3 spaces. JSONObject throws JSONException if the text is
        // not valid JSON.
        val formattedJson = obj.toString(3)
        alertDialog.setMessage(formattedJson)
        alertDialog.setPositiveButton(R.string.common_ok)
        alertDialog.show()
    }

    fun show(account: TPAccount) {
        tp.launch {
            // doOnJson copies the raw response body here, so the debug button can show exactly
            // what the server returned.
            var jsonText = ""
            TPCoroutineUtil.runWithMastodonInstance(tp, logger, account.accountIdWIN, "Loading...", task = { client ->
                return@runWithMastodonInstance client.`public`.instance.doOnJson { json, headers ->
                    jsonText = json
                }.execute()
            }) { instance ->
                showDialog(instance, jsonText)
            }
        }
    }
}
