/*
 * Fetches a server instance's description under a progress dialog and shows it as a styled alert
 * dialog. `show` runs on the activity's lifecycle scope, loads the `Instance` on the IO dispatcher
 * inside `Stats.useNetworkConnection`, and routes any throwable to the event bus. If the account
 * changes during the load, the dialog is skipped. `showDialog` builds one spannable message from
 * the instance fields, adds debug-only extras, and makes its links clickable once the dialog is
 * shown.
 */
package com.fennoria.core_fediverse.presenter

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.yield
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrThrow
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.TPDialogUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Instance
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowMstInstanceInfoPresenter(
    private val activity: AppCompatActivity,
    private val logger: MyLogger,
    private val accountProvider: AccountProvider,
) : KoinComponent {
    /**
     * Resolved lazily through Koin and used only to report failures from `show`.
     */
    private val eventBus: EventBus by inject()

    /**
     * Runs on the main thread after loading. `instanceName` is kept only so the debug JSON button
     * can reopen the cached data.
     */
    private fun showDialog(
        mstInstance: Instance,
        instanceName: InstanceName
    ) {
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        val builder = SpannableStringBuilder()

        iconAlertDialogBuilder.setTitle(mstInstance.title)

        // A non-empty short description is used as it is. An empty one is replaced by the full
        // description converted from HTML. Either way the text is bold and followed by a newline.
        mstInstance.shortDescription.let { shortDescription ->
            builder.appendWith(if (shortDescription.isNotEmpty()) shortDescription else null
                ?: TPHtmlUtil.fromHtml(mstInstance.description)
            ).bold()
            builder.append("\n")
        }

        builder.appendWith(mstInstance.uri).url("https://${mstInstance.uri}")

        builder.append("\n")
        builder.append("v" + mstInstance.version)

        // Stats add a blank line before them. Each count appears only when it is non-null, and it
        // is widened to `Long` before formatting.
        mstInstance.stats?.let { stats ->
            builder.append("\n")
            builder.append("\n")
            stats.userCount?.let {
                builder.appendWith("${it.toLong().toCommaSeparatedString} users\n").relativeSize(0.9f)
            }
            stats.statusCount?.let {
                builder.appendWith("${it.toLong().toCommaSeparatedString} toots\n").relativeSize(0.9f)
            }
        }

        // The length limit needs both `configuration` and its `statuses` to be present.
        mstInstance.configuration?.let { configuration ->
            configuration.statuses?.let { statuses ->
                builder.append("\n")
                builder.appendWith("Max toot length: ${statuses.maxCharacters}\n").relativeSize(0.9f)
            }
        }

        // The capability list appears only in debug mode and only when it is non-empty, with each
        // entry indented by two spaces.
        if (TkConfig.debugMode) {
            mstInstance.fedibirdCapabilitiesList.takeIf { it.isNotEmpty() }?.let { list ->
                builder.append("\n")
                builder.appendWith("fedibird capabilities: \n${list.joinToString("\n") { "  $it" }}\n")
                    .relativeSize(0.9f)
            }
        }

        // Each key/value pair goes on its own indented line, at the same 0.9 relative size as the
        // stats.
        mstInstance.apiVersions.takeIf { it.isNotEmpty() }?.let { list ->
            builder.append("\n")
            builder.appendWith("API versions: \n").relativeSize(0.9f)
            list.forEach { (key, value) ->
                builder.appendWith("  $key: $value\n").relativeSize(0.9f)
            }
        }

        iconAlertDialogBuilder.setMessage(builder)
        iconAlertDialogBuilder.setPositiveButton(R.string.common_ok, null)
        if (TkConfig.debugMode) {
            @Suppress("SpellCheckingInspection")
            iconAlertDialogBuilder.setNeutralButton("JSON(DEBUG)") {
                activity.lifecycleScope.launch {
                    val jsonText = MstInstanceInfoRepository(logger, instanceName).loadJsonFromFile()
                    @Suppress("SpellCheckingInspection")
                    SharedUtil.showJsonDumpDialog(activity, jsonText!!)
                }
            }
        }
        // The dialog is created before it is shown, so the thumbnail can be attached to it through
        // `TPDialogUtil`, which takes a delay and the lifecycle scope.
        val dialog = iconAlertDialogBuilder.create()
        mstInstance.thumbnail?.let { thumbnail ->
            TPDialogUtil.setImageIconWithDelay(
                dialog.alertDialog,
                activity,
                activity.lifecycleScope,
                thumbnail
            )
        }
        // The message `TextView` can only be looked up after `show()`. Setting the movement method
        // earlier would fail the lookup.
        dialog.show()
        // set linkMovementMethod
        (dialog.alertDialog.findViewById<View>(android.R.id.message) as TextView).movementMethod =
            LinkMovementMethod.getInstance()
    }

    fun show(instanceName: InstanceName) {
        activity.lifecycleScope.launch {
            try {
                val detector = AccountChangeDetector(accountProvider)
                val mstInstance = CoroutineUtil.progressDialog(activity, "Loading...") {
                    Stats.useNetworkConnection {
                        withContext(Dispatchers.IO) {
                            loadMstInstanceInfoAsyncOrThrow(instanceName, logger, true)
                        }
                    }
                }
                logger.dd { "done, start after logic" }
                if (detector.isAccountIdChanged()) return@launch
                // Yields once before building UI, letting pending main-thread work or cancellation
                // run first.
                yield()
                showDialog(mstInstance, instanceName)
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                eventBus.handleException(e)
            }
        }
    }
}
