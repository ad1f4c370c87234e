/*
 * Opens the direct-message compose screen for a recipient. When the recipient is not the tab
 * account itself, it first checks inside a fragment coroutine whether the account may send a
 * message to them. If the check gives no relationship, or the relationship refuses sending, a
 * toast is shown instead of the compose screen. After a completed check, the main activity's view
 * model is told to update the unread count.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.widget.Toast
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.util.safeGetContext
import twitter4j.Relationship

class ComposeMessageUseCase(private val f: PagerFragmentImpl) {


    private fun startMessageComposeActivity(name: ScreenName, recipientId: Long) {
        f.activityProvider.createMessageComposeActivityIntent(
            f.activity, f.tabAccountId, name, recipientId, -1
        ).also {
            f.startActivity(it)
        }
        // doCancelTask runs right after the compose activity starts, on both the immediate path
        // and the checked path.
        f.doCancelTask()
    }

    fun sendMessage(screenName: ScreenName, recipientId: Long) {
        // check if can DM
        if (screenName == f.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName) {
            // 自分宛DMは無条件でOK
            startMessageComposeActivity(screenName, recipientId)
        } else {
            f.coroutineTarget.launch {
                val checkDmUseCase = DirectMessageSendableCheckUseCase(f, screenName)
                val relationship: Relationship? = checkDmUseCase.checkAsync()
                // If the fragment has lost its context by the time the check returns, the
                // coroutine ends silently, with no toast and no unread-count update.
                val context = safeGetContext(f) ?: return@launch
                try {
                    // A null relationship shows the generic failure toast and returns early, which
                    // also skips the unread-count update below.
                    if (relationship == null) {
                        Toast.makeText(context, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    val canSourceDm = relationship.canSourceDm()
                    f.logger.dd("canSourceDm[$canSourceDm]")
                    if (canSourceDm) {
                        startMessageComposeActivity(screenName, recipientId)
                    } else {
                        run {
                            Toast.makeText(context, R.string.cannot_send_dm, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // notify that the unread count may have changed
                    f.mainActivityViewModel.unreadCountUpdated()
                } catch (e: NullPointerException) {
                    // Only NullPointerException is caught and logged here; any other exception
                    // leaves the coroutine.
                    f.logger.e(e)
                }
            }
        }
    }
}
