/*
 * Provides zero-argument producers chosen by kind. Kinds 0 to 9 forward target to ten fixed calls.
 * Kind 10 returns saved registry state. Every other kind works out a numeric value from an x0.x_2
 * state, preferring an explicit value and otherwise snapping toward anchors around the current
 * offset.
 */
package com.fennoria.config_impl.compose2

import android.os.Bundle
import com.fennoria.config_api.MainSettingsListener
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import kotlin.jvm.internal.d0_2
import torvanix.api.entity.Status

@Suppress("UNCHECKED_CAST")
class SupplierDispatch(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> notifyMainSettingsListener(target as MainSettingsListener)
            1 -> TPComposeUtil2.invokeNameRowAreaAction(target as () -> Any?)
            2 -> MstEmojisRepository.buildJsonTextLengthLog(target as d0_2)
            3 -> BsTimelineViewModel.resolveSaveSearchToTabPresenter(target as BsTimelineViewModel)
            4 -> BsHashtagSubMenuPresenter.dismissDialogAction(target as BsHashtagSubMenuPresenter)
            5 -> MkyCardLongClickMenuPresenter.logCardLongClickMenu(target as MkyUrlMetadata)
            6 -> MstTimelineCoordinator.describeShowCardSubMenu(target as MstTimelineViewModel.Effect.ShowCardSubMenu)
            7 -> ShowFediverseServerInfoPresenter.runShowJson(target as ShowFediverseServerInfoPresenter)
            8 -> LegacyMisskeyPublishActivity.describeInstanceName(target as String)
            9 -> Status.k(target as Status)
            10 -> {
                // Saves the registry state into a bundle; an empty bundle is reported as null
                val registry = (target as v1.l_2).c
                if (registry != null) {
                    val bundle: Bundle = t4.c_2.a()
                    registry.b(bundle)
                    if (!bundle.isEmpty) {
                        return bundle
                    }
                }
                null
            }
            else -> {
                val state = target as x0.x_2
                (state.l as i1.h3_2).value?.let { return it }
                val offset = (state.j as i1.e3_2).c()
                // When the offset read from state.j is NaN, the anchor step is skipped and the
                // value in state.g is returned.
                if (!offset.isNaN()) {
                    var threshold = (state.g as i1.h3_2).value
                    val anchors = state.d()
                    val snapped = anchors.c(threshold)
                    // If anchors.c maps the threshold to a point other than the offset, the
                    // threshold is replaced by anchors.a searched from the offset: true when that
                    // point lies below the offset, false otherwise. A null search keeps the old
                    // threshold. Example: if the threshold snaps to 100 and the offset is 140,
                    // anchors.a(140, true) is called.
                    if (snapped != offset && !snapped.isNaN()) {
                        threshold = if (snapped < offset) anchors.a(offset, true) ?: return threshold else anchors.a(offset, false) ?: return threshold
                    }
                    return threshold
                }
                (state.g as i1.h3_2).value
            }
        }
    }
}
