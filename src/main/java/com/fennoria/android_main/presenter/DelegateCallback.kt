/*
 * Defers one of seven calls until invoke runs. The constructor stores an argument and a selector.
 * Invoke then casts the argument to the type the selected branch needs and returns that branch's
 * result unchanged.
 */
package com.fennoria.android_main.presenter

import com.fennoria.core_fediverse.repository.MstConversationRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import com.fennoria.pf_core.MediaUrlPresenterDelegate
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate
import com.fennoria.publish_common.picker.CameraResult
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import dialog.DialogState
import function.NoArgFunction
import kotlin.jvm.internal.d0_2

/**
 * Invokes one of several callbacks selected by [kind], passing [arg] to it.
 */
public class DelegateCallback(
    val arg: Any?,
    val kind: Int,
) : NoArgFunction {
    public override fun invoke(): Any? {
        // Only kinds 0 to 5 pick a static call. Every other kind, negatives included, reads
        // dismissAltDialog, so a null arg or one of the wrong type makes the cast throw.
        when (kind) {
            0 -> return ShowDebugMenuPresenter.startAutoCacheDelete(arg as ShowDebugMenuPresenter)
            1 -> return MstConversationRepository.createKoinLogger(arg as MstConversationRepository)
            2 -> return BsAddToListViewModel.describeAccountId(arg as AccountIdWIN)
            3 -> return MediaUrlPresenterDelegate.describeMovieTitle(arg as d0_2)
            4 -> return MkySearchDelegate.executeSearchLogMessage(arg as String)
            5 -> return MisskeyPublishViewModel.describeCapturedPhoto(arg as CameraResult.Success)
            else -> return (arg as DialogState).dismissAltDialog
        }
    }
}
