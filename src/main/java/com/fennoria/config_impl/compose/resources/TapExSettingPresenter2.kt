/*
 * Reads and writes the action stored for each tap setting key and builds a two-line preview label:
 * the key's title in parentheses, then the action's display name. getCurrentAction loads the
 * stored int, while getTapExTitleByPrefKey and TapExMenuItemBuilder supply string resources. The
 * two preview methods resolve those resources either inside composition or from a coroutine.
 * saveAction writes under the same key that getCurrentAction reads.
 */
package com.fennoria.config_impl.compose.resources

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.Edition
import com.fennoria.domain.TapExAction
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.fallbackTitle
import resources.tapExLeftLongTitle
import resources.tapExLeftTitle
import resources.tapExRightLongTitle
import resources.tapExRightTitle

object TapExSettingPresenter2 {

    private fun getFunctionNameByAction(action: TapExAction, edition: Edition): StringResource {
        return TapExMenuItemBuilder.getActionDisplayName(action, edition)
    }

    fun getCurrentAction(prefKey: String): TapExAction {
        // A key that was never saved reads as NONE's raw value.
        val intValue = PrefUtil2.current.getInt(prefKey, TapExAction.NONE.rawValue)
        return TapExAction.fromInt(intValue)
    }

    @Composable
    fun getTapExPreviewText(prefKey: String, edition: Edition): String {
        val currentAction = getCurrentAction(prefKey)
        val functionNameResId = getFunctionNameByAction(currentAction, edition)
        // stringResource only works inside composition, hence the @Composable marker.
        val functionNameStr = stringResource(functionNameResId)
        val tapExTitleResId = getTapExTitleByPrefKey(prefKey)
        val tapExTitleStr = stringResource(tapExTitleResId)
        return "($tapExTitleStr)\n$functionNameStr"
    }

    /**
     * Same output as getTapExPreviewText, but getString suspends, so it works outside composition.
     */
    suspend fun getTapExPreviewTextSuspend(prefKey: String, edition: Edition): String {
        val currentAction = getCurrentAction(prefKey)
        val functionNameResId = getFunctionNameByAction(currentAction, edition)
        val functionNameStr = getString(functionNameResId)
        val tapExTitleResId = getTapExTitleByPrefKey(prefKey)
        val tapExTitleStr = getString(tapExTitleResId)
        return "($tapExTitleStr)\n$functionNameStr"
    }

    fun getTapExTitleByPrefKey(prefKey: String): StringResource {
        // Matching is exact and case-sensitive; any other key, such as "tapExActionRight", gets
        // the fallback title.
        return when (prefKey) {
            "TapExActionRight" -> Res.string.tapExRightTitle
            "TapExActionLeft" -> Res.string.tapExLeftTitle
            "TapExActionLeftLong" -> Res.string.tapExLeftLongTitle
            "TapExActionRightLong" -> Res.string.tapExRightLongTitle
            else -> Res.string.fallbackTitle
        }
    }

    fun saveAction(prefKey: String, action: TapExAction) {
        val editor = PrefUtil2.current.edit()
        // Stores rawValue, the same int form getCurrentAction passes to fromInt.
        editor.putInt(prefKey, action.rawValue)
        editor.apply()
    }
}
