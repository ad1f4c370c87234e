/*
 * Moves a draft post from the current publish screen to another account's publish screen on
 * Bluesky, Mastodon or Misskey. Each service has a direct switch and a confirm variant. The direct
 * switch builds that service's publish intent for newAccount, copies the draft fields into extras,
 * starts the intent and finishes this activity. The confirm variant shows an alert carrying
 * currentAccount's icon and calls the direct switch only when OK is pressed. Instances keep no
 * mutable state.
 */
package com.fennoria.publish_common.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.ui_core.util.TPDialogUtil

class SwitchToAnotherServiceAccountPresenter(
    private val activity: PublishActivityBase,
    private val currentAccount: TPAccount,
    private val newAccount: TPAccount,
) {
    /**
     * For Bluesky only the body text is forwarded; spoiler, sensitivity and visibility are not
     * passed.
     */
    fun switchToBlueskyAccount(text: String) {
        val newIntent = activity.activityProvider
            .createBlueskyPublishActivityIntent(activity, newAccount.accountIdWIN)
            .apply {
                // This is the same "BODY" key that the Mastodon and Misskey switches use.
                putExtra("BODY", text)
            }
        // The new screen is started before this one finishes, so the publish screen is replaced
        // and the previous account's screen does not stay on the back stack.
        activity.startActivity(newIntent)
        activity.finish()
    }

    fun switchToBlueskyAccountWithConfirmDialog(text: String) {
        activity.createIconAlertDialogBuilderFromIconProvider().also { ad ->
            ad.setTitle(R.string.change_account)
            // The service name fills the string's format argument, so one resource serves all
            // three dialogs; here it receives "Bluesky".
            val msg = activity.getString(R.string.change_account_loss_some_info_notice, "Bluesky")
            ad.setMessage(msg)
            // The draft is handed over only on OK, and it is the text captured when the dialog was
            // built, not any later edit.
            ad.setPositiveButton(R.string.common_ok) {
                switchToBlueskyAccount(text)
            }
            // No listener is set on cancel, so declining leaves the current screen and draft as
            // they were.
            ad.setNegativeButton(R.string.common_cancel, null)

            val dialog = ad.create()
            // The icon shown is the current account's, not newAccount's. The activity's
            // lifecycleScope is passed, so coroutine work started in that scope is cancelled when
            // the activity is destroyed.
            TPDialogUtil.setAccountIconWithDelay(
                dialog.alertDialog,
                activity,
                activity.lifecycleScope,
                currentAccount.screenNameWIN,
                currentAccount.serviceType,
                currentAccount.accountIdWIN,
            )
            dialog.show()
        }
    }

    fun switchToMastodonAccount(
        text: String,
        spoilerText: String,
        isSpoilerEnabled: Boolean,
        isSensitive: Boolean,
        visibility: String?,
    ) {
        // Unlike Bluesky, this forwards the spoiler text, its on/off flag, the sensitive flag and
        // visibility.
        val newIntent = activity.activityProvider.createMastodonPublishActivityIntent(activity, newAccount.accountIdWIN)
            .apply {
                putExtra("BODY", text)
                putExtra("SPOILER_TEXT", spoilerText)
                putExtra("SPOILER_ENABLED", isSpoilerEnabled)
                putExtra("SENSITIVE", isSensitive)
                // visibility may be null; it is then stored as a null String extra rather than
                // left out.
                putExtra("VISIBILITY", visibility)
            }
        activity.startActivity(newIntent)
        activity.finish()
    }

    fun switchToMastodonAccountWithConfirmDialog(
        text: String,
        spoilerText: String,
        isSpoilerEnabled: Boolean,
        isSensitive: Boolean,
        visibility: String?,
    ) {
        activity.createIconAlertDialogBuilderFromIconProvider().also { ad ->
            ad.setTitle(R.string.change_account)
            val msg = activity.getString(R.string.change_account_loss_some_info_notice, "Mastodon")
            ad.setMessage(msg)
            ad.setPositiveButton(R.string.common_ok) {
                switchToMastodonAccount(text, spoilerText, isSpoilerEnabled, isSensitive, visibility)
            }
            ad.setNegativeButton(R.string.common_cancel, null)

            val dialog = ad.create()
            TPDialogUtil.setAccountIconWithDelay(
                dialog.alertDialog,
                activity,
                activity.lifecycleScope,
                currentAccount.screenNameWIN,
                currentAccount.serviceType,
                currentAccount.accountIdWIN,
            )
            dialog.show()
        }
    }

    fun switchToMisskeyAccount(
        text: String,
        spoilerText: String,
        isSpoilerEnabled: Boolean,
        isSensitive: Boolean,
        visibility: String?,
    ) {
        // This takes the same extras as the Mastodon switch, but the intent targets the Misskey
        // publish screen.
        val newIntent = activity.activityProvider
            .createMisskeyPublishActivityIntent(activity, newAccount.accountIdWIN)
            .apply {
                putExtra("BODY", text)
                putExtra("SPOILER_TEXT", spoilerText)
                putExtra("SPOILER_ENABLED", isSpoilerEnabled)
                putExtra("SENSITIVE", isSensitive)
                putExtra("VISIBILITY", visibility)
            }
        activity.startActivity(newIntent)
        activity.finish()
    }

    fun switchToMisskeyAccountWithConfirmDialog(
        text: String,
        spoilerText: String,
        isSpoilerEnabled: Boolean,
        isSensitive: Boolean,
        visibility: String?,
    ) {
        activity.createIconAlertDialogBuilderFromIconProvider().also { ad ->
            ad.setTitle(R.string.change_account)
            // Only the service name passed to the notice differs from the other confirm dialogs.
            val msg = activity.getString(R.string.change_account_loss_some_info_notice, "Misskey")
            ad.setMessage(msg)
            ad.setPositiveButton(R.string.common_ok) {
                switchToMisskeyAccount(text, spoilerText, isSpoilerEnabled, isSensitive, visibility)
            }
            ad.setNegativeButton(R.string.common_cancel, null)

            val dialog = ad.create()
            TPDialogUtil.setAccountIconWithDelay(
                dialog.alertDialog,
                activity,
                activity.lifecycleScope,
                currentAccount.screenNameWIN,
                currentAccount.serviceType,
                currentAccount.accountIdWIN,
            )
            dialog.show()
        }
    }
}
