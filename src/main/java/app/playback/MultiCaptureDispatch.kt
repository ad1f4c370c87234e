/*
 * Holds three captured values and a kind, and on invoke casts them to the types the chosen kind
 * needs. Kind 0 calls two of the captured lambdas. Kinds 1 and 2, and every other kind, each pass
 * all three values to a single function and return its result.
 */
package app.playback

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.presenter.openUserIconAction
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsCmpUseCase
import kotlin.jvm.internal.Ref
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class MultiCaptureDispatch(
    @JvmField val state: Any?,
    @JvmField val extra: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = this.state as (Boolean) -> Any?
                val extra = this.extra as (Int) -> Any?
                val ref = this.callback as Ref.IntRef
                // state is called with false first, and then extra is called with ref.element as
                // it stands at invoke time. Any write to the IntRef made after construction is
                // therefore the value that is passed.
                state.invoke(false)
                extra.invoke(ref.element)
                return Unit
            }

            1 -> {
                return openUserIconAction(
                    this.state as BsTimelineViewModel,
                    this.extra as ActorDefsProfileViewBasic,
                    this.callback as () -> Unit,
                )
            }

            2 -> {
                return MstAddMainOtherMenuItemsCmpUseCase.openSuggestedUsers(
                    this.state as AccountIdWIN,
                    this.extra as wq.e0_2,
                    this.callback as () -> Unit,
                )
            }

            else -> {
                // Every kind other than 0, 1 or 2 goes here.
                return MkyAddTabConfigMenuItemsCmpUseCase.temporarilyDisableMuteAction(
                    this.state as MkyAddTabConfigMenuItemsCmpUseCase,
                    this.extra as MkyTimelineViewModel,
                    this.callback as () -> Unit,
                )
            }
        }
    }
}
