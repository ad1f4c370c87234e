/*
 * Holds stateless helpers for the publish view model. One builds the text to insert for a hashtag
 * at the cursor. The other chooses between scheduled background work and an immediate post, based
 * on a settings flag, the notification permission state and whether a recommendation should be
 * shown. The helpers report results only through return values and the callbacks passed in.
 */
package com.fennoria.publish_common

import androidx.compose.ui.text.input.TextFieldValue
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.NotificationPermissionChecker
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import jp.quasatro.util.MyLogger

internal object PublishViewModelDelegate {
    /**
     * Returns only the text to insert, and the caller splices it in. It reads selection.start, so
     * any selected text is ignored. Example: text "hello" with the cursor at 5 gives " #tag ", and
     * a cursor after "hi " gives "#tag ".
     */
    fun buildHashtagInsertText(
        value: TextFieldValue,
        hashtag: String,
    ): String {
        val text = value.text
        val selection = value.selection
        // Insert a leading space unless the cursor is at the start or right after a space
        val prefix =
            if (selection.start != 0) {
                // getOrNull keeps a start index beyond the text from throwing, and a null char
                // gets a leading space.
                val char = text.getOrNull(selection.start - 1)
                if (char == ' ') {
                    ""
                } else {
                    " "
                }
            } else {
                ""
            }
        return "$prefix#$hashtag "
    }

    fun resolvePostMethod(
        checkPermissionEnabled: Boolean,
        showBackgroundPostRecommendation: Boolean,
        backgroundPostRecommendationPresenter: BackgroundPostRecommendationPresenter,
        notificationPermissionPresenter: NotificationPermissionPresenter,
        log: MyLogger,
        startScheduledWork: () -> Unit,
        onImmediatePost: () -> Unit,
    ) {
        // With the check disabled, permission is never consulted, and the post goes out at once.
        if (checkPermissionEnabled.not()) {
            onImmediatePost()
            return
        }
        val permissionChecker = NotificationPermissionChecker()
        // A new checker is made on each call. Scheduled work starts when the permission is not
        // required or is already granted.
        if (permissionChecker.isPermissionRequired().not() || permissionChecker.isPermissionGranted()) {
            startScheduledWork()
            return
        }
        // This is reached only when the permission is required but missing. Accepting the
        // recommendation asks for the permission: a grant schedules the work, and a denial falls
        // back to an immediate post. Declining also posts immediately.
        if (showBackgroundPostRecommendation) {
            backgroundPostRecommendationPresenter.showRecommendation(
                onAccept = {
                    notificationPermissionPresenter.checkAndRequestIfNeeded(
                        permissionChecker,
                        { startScheduledWork() },
                        {
                            log.dd { "通知権限が拒否されたため、フォアグラウンド投稿にフォールバック" }
                            onImmediatePost()
                        },
                    )
                },
                onDecline = { onImmediatePost() },
            )
            return
        }
        // With no recommendation to show, a missing permission leads to an immediate post without
        // asking for it.
        onImmediatePost()
    }
}
