/*
 * Rebuilds the main, history and new-emoji tab contents, in that order, on each emission of the
 * view model's customEmojisLoaded flow, and publishes each tab's items into its own Compose state.
 * In debug mode it also logs emoji counts per category and times each step with a split-time
 * logger. load suspends while the flow is collected.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.runtime.MutableState
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.collectLatest

internal class LoadEmojisOnStart(
    private val viewModel: CustomEmojiPickerViewModel,
    private val logger: MyLogger,
    private val mainRenderItems: MutableState<List<RowRenderItem>>,
    private val historyRenderItems: MutableState<List<RowRenderItem>>,
    private val newRenderItems: MutableState<List<RowRenderItem>>
) {
    private fun getCategoryResultHeader() = "カテゴリ分類結果: "

    suspend fun load() {
        // Rebuilds every tab each time the custom emojis have been loaded
        viewModel.customEmojisLoaded.collectLatest {
            // A new timer is made for each emission, so its splits cover only this rebuild.
            val logger1 = SplitTimeLogger(TkConfig.debugMode)

            // Outside debug mode, the loop over all categories is skipped.
            if (TkConfig.debugMode) {
                logger.dd { getCategoryResultHeader() }
                viewModel.allCategoryToEmojis.forEach { (category, emojis) ->
                    logger.dd { " ${category.rawValue} : ${emojis.size}" }
                }
            }

            logger1.add("initMainTabContent start")
            // Each state is set right after its own init call, so it holds that tab's newly built
            // items.
            viewModel.initMainTabContent()
            logger1.add("initMainTabContent done")
            mainRenderItems.value = viewModel.mainRenderItems.toList()

            viewModel.initHistoryEmojiTabContent()
            logger1.add("initHistoryEmojiTabContent done")
            historyRenderItems.value = viewModel.historyRenderItems.toList()

            viewModel.initNewEmojiTabContent()
            logger1.add("initNewEmojiTabContent done")
            newRenderItems.value = viewModel.newRenderItems.toList()

            // Writes out the split times recorded for this rebuild.
            logger1.dump("")
        }
    }
}
