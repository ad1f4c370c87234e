/*
 * Wraps one target and an Int kind into a no-argument callable. Its invoke casts target to the
 * type that kind expects, runs the matching function and returns that function's result.
 */
package app.playback

import com.fennoria.android_main.ui.AboutActivity
import com.fennoria.domain.PaneType
import com.fennoria.periodic_job_impl.TabAutoUpdater
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener
import com.fennoria.pf_fediverse.mky_timeline.hashTagButtonHandler
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.quotedPostsTitle
import com.fennoria.publish_common.draft.ShowDraftListPresenter
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.compose.shareToOtherService
import com.fennoria.publish_mst.worker.MastodonPublishWorkerNotificationPresenter
import entries.StringEntry
import kotlin.jvm.internal.d0_2
import torvanix.api.entity.Status

// Each kind selects one of the lambda bodies sharing this class
class FunctionDispatch(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // A target of the wrong type fails its cast with a ClassCastException when invoke runs,
        // not when the object is created.
        return when (kind) {
            // Kind 0 runs the target lambda, discards its value and returns Unit.
            0 -> (target as () -> Any?).invoke().let { Unit }
            1 -> AboutActivity.disableDebugMode(target as AboutActivity)
            2 -> TabAutoUpdater.eventLogDataStoreParameters(target as TabAutoUpdater)
            3 -> TabContentViewModel.actualTabChangedNotLoadingMessage(target as TabContentViewModel)
            4 -> hashTagButtonHandler(target as MkyTimelineScreenListener)
            5 -> MstTimelineViewModel.withPaneType(target as PaneType)
            6 -> quotedPostsTitle(target as Status)
            7 -> ShowDraftListPresenter.selectDraftAndPostHistory(target as (Boolean) -> Unit)
            8 -> shareToOtherService(target as CrossPostViewModel.ScreenListener)
            9 -> MastodonPublishWorkerNotificationPresenter.refValueToString(target as d0_2<Status?>)
            else -> {
                // Any kind outside 0 to 9, negatives included, lands here. It yields true only for
                // a non-null value that StringEntry.matcher.matches accepts.
                val value = (target as StringEntry).value
                value != null && StringEntry.matcher.matches(value)
            }
        }
    }
}
