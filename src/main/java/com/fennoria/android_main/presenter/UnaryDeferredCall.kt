/*
 * Wraps one untyped value and a case number so that a single-argument call can be handed around as
 * a no-argument function. When invoke runs, it casts the value to the type the chosen case needs
 * and returns that call's result. Unlike BinaryDeferredCall, the constructor takes the value first
 * and the case number second, so positional call sites must keep that order.
 */
package com.fennoria.android_main.presenter

import com.fennoria.core_compose.universal_post.universalImageArea
import com.fennoria.core_fediverse.repository.NewEmojiHistoryDataStore
import com.fennoria.login_fediverse.mastodon.repository.MstInstanceClientRegistryRepository
import com.fennoria.main_usecase_api.AddHomeTabUseCase
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivity
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import functions.NoArgFunction
import functions.OneArgFunction
import kotlin.jvm.internal.d0_2

/**
 * Runs one of several single-argument calls, selected by [caseId].
 */
class UnaryDeferredCall(
    val target: Any?,
    val caseId: Int,
) : NoArgFunction {
    /**
     * Numbers other than 0 to 4, negative ones included, run the last branch. A null or wrongly
     * typed target fails at the cast when invoke runs, not when the object is built.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 ->
                ShowMainOptionMenuPresenter.addMstUserTabToHome(
                    target as AddHomeTabUseCase,
                )
            1 ->
                universalImageArea(
                    target as OneArgFunction,
                )
            2 ->
                NewEmojiHistoryDataStore.addNewEmojiMessage(
                    target as String,
                )
            3 ->
                MstInstanceClientRegistryRepository.describeInstanceCount(
                    target as ArrayList<*>,
                )
            4 ->
                NetworkWaterfallChartActivity.createViewModelFactory(
                    target as NetworkWaterfallChartActivity,
                )
            else ->
                LegacyBlueskyPublishActivity.describeErrorMessage(
                    target as d0_2,
                )
        }
    }
}
