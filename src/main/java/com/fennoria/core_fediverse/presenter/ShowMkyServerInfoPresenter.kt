/*
 * Loads a server's metadata and online-user count, then shows them in an alert dialog. show starts
 * a coroutine on the activity's lifecycle scope and keeps a progress dialog up during the two
 * loads. The online-user count is fetched first, and any failure there becomes null. The server
 * meta and its raw JSON are then loaded on the IO dispatcher. After the progress dialog closes, a
 * missing result shows a toast; otherwise showDialog builds the message. In debug mode that dialog
 * offers showJson, which pretty-prints the JSON with the emoji list shortened.
 */
package com.fennoria.core_fediverse.presenter

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.yield
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.core_fediverse.repository.MkyOnlineUsersCountRepository
import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.TPDialogUtil
import misskey4j.entity.Meta
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ShowMkyServerInfoPresenter(private val activity: AppCompatActivity, private val logger: MyLogger) {
    /**
     * Returns null when loadJsonFromFile yields null, even though loadAsync already produced a
     * Meta; show treats that null as a load failure.
     */
    private suspend fun loadServerInfo(name: InstanceName): Pair<Meta, String>? {
        val mkyServerInfoRepository = MkyServerInfoRepository(logger, name)
        val forceReload = false
        val server = mkyServerInfoRepository.loadAsync(forceReload)
        val json = mkyServerInfoRepository.loadJsonFromFile() ?: return null

        return Pair(server, json)
    }

    private fun showDialog(server: Meta, json: String, onlineUsersCount: Long?, name: InstanceName) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        val ssb = SpannableStringBuilder()
        builder.setTitle(server.name ?: "")

        // The description is parsed as HTML into styled text and bolded; a null description
        // becomes empty text.
        ssb.appendWith(TPHtmlUtil.fromHtml(server.description ?: "")).bold()

        ssb.append("\n")
        ssb.append("\n")

        val maintainer = server.maintainerName
        ssb.appendWith("maintainer: $maintainer")
        ssb.append("\n")

        val software = server.repositoryUrl
        // The label is chosen from the repository URL: any URL containing "firefish" gives
        // Firefish, and anything else, including a null URL, gives Misskey.
        val softwareName =
            if (software?.contains("firefish") == true) {
                "Firefish"
            } else {
                "Misskey"
            }
        ssb.append("$softwareName v${server.version}\n")

        val maxNoteLength = server.maxNoteTextLength
        // Optional lines are added only when the value is present, at 0.9 relative size.
        if (maxNoteLength != null) {
            ssb.append("\n")
            ssb.appendWith("Max note length: $maxNoteLength\n").relativeSize(0.9f)
        }

        if (onlineUsersCount != null) {
            ssb.append("\n")
            ssb.appendWith("Online users: ${onlineUsersCount.toCommaSeparatedString}\n").relativeSize(0.9f)
        }

        builder.setMessage(ssb)
        builder.setPositiveButton(R.string.common_ok, null)

        if (TkConfig.debugMode) {
            // Debug-only button that passes the raw JSON kept from loadServerInfo to showJson.
            builder.setNeutralButton("JSON(DEBUG)") { showJson(json) }
        }

        // アイコン画像
        val dialog = builder.create()
        // The icon is set on the already-created dialog through the activity's lifecycle scope, so
        // the dialog can be shown without waiting for the image.
        server.iconUrl?.let {
            TPDialogUtil.setImageIconWithDelay(dialog.alertDialog, activity, activity.lifecycleScope, it)
        }
        // show() must come before the message TextView lookup below, because that view is found
        // through the shown dialog.
        dialog.show()

        // make links in the message clickable
        dialog.alertDialog.findViewById<TextView>(android.R.id.message)!!.apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showJson(json: String) {
        val builder2 = activity.createIconAlertDialogBuilderFromIconProvider()
        val obj = JSONObject(json)
        if (obj.has("emojis")) {
            val emojis = obj.get("emojis")
            if (emojis is JSONObject) {
                obj.remove("emojis")
            } else if (emojis is JSONArray) {
                // A JSON object under "emojis" is dropped entirely. An array of two or more items
                // is cut to its first item plus a note; for example, 250 emojis become the first
                // one and "... and more (total 250 items)". Arrays of zero or one item are left as
                // they are.
                if (emojis.length() > 1) {
                    val n = emojis.get(0)
                    val arr = JSONArray()
                    arr.put(n)
                    arr.put("... and more (total ${emojis.length()} items)")
                    obj.put("emojis", arr)
                }
            }
        }

        // Pretty-printed with an indent of 3 spaces.
        builder2.setMessage(obj.toString(3))
        builder2.setPositiveButton(R.string.common_ok)

        builder2.show()
    }

    fun show(instanceName: InstanceName) {
        activity.lifecycleScope.launch {
            try {
                //
                // ProgressDialog表示開始
                //
                val progressDialogSupport = ProgressDialogSupport()
                // Both results are vals assigned inside the try, so the finally can close the
                // progress dialog before any result is shown.
                val users: Long?
                val server: Pair<Meta, String>?
                try {
                    progressDialogSupport.show(activity, "Loading...(1/2)")

                    // A failure here is logged and turned into null, so the dialog still appears,
                    // just without the online-users line.
                    users =
                        try {
                            val countRepository = MkyOnlineUsersCountRepository(instanceName, logger)
                            countRepository.loadAsync(false)
                        } catch (e: Throwable) {
                            logger.ee("catch")
                            logger.ee(e)
                            null
                        }

                    progressDialogSupport.setMessage("Loading...(2/2)")
                    server = Stats.useNetworkConnection {
                        withContext(Dispatchers.IO) {
                            loadServerInfo(instanceName)
                        }
                    }
                } finally {
                    // Runs on success, on an exception and on cancellation, so the progress dialog
                    // never stays open.
                    progressDialogSupport.close()
                }
                logger.dd { "done, start after logic" }
                // yield also checks for cancellation before any UI is shown.
                yield()
                //
                // ProgressDialog表示終了
                //

                if (server == null) {
                    Toast.makeText(activity, "Failed to load instance info", Toast.LENGTH_SHORT).show()
                    return@launch
                }

                showDialog(server.first, server.second, users, instanceName)
            } catch (e: Throwable) {
                // Exceptions from the server-info load or from building the dialogs end up here
                // and are logged, then reported through the common error toast or dialog.
                logger.ee("catch")
                logger.ee(e)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, e, null)
            }
        }
    }
}
