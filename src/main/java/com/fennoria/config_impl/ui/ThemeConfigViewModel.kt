/*
 * Holds one editable Theme inside a single UiState and changes it in place: each update or restore
 * method writes a field through theTheme, saves the whole theme with a new
 * ThemePreferenceRepository, then sends Effect.Reload so the screen can redraw. The default checks
 * and restores read uiState's defaultTheme, and loadDefaultTheme refreshes it from the edited
 * theme's base theme. The preview area has its own StateFlow and changes only when
 * reflectSettingsToPreviewArea copies the current theme into it. Dark and main theme names go
 * straight to ThemeConfig, and the other effects only signal toolbar and share-button events.
 */
package com.fennoria.config_impl.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.core.theme.ThemeUrlParamName
import com.fennoria.core.theme.copyTo
import com.fennoria.core.theme.loadDefault
import com.fennoria.core_compose.PreviewThemeDesignContentUIState
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Edition
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ThemeConfigViewModel : ViewModel(), KoinComponent {

    /**
     * Created on first use, and also passed to every ThemePreferenceRepository this class builds.
     */
    private val logger by lazy { MyLogger("ThemeConfigViewModel") }

    /**
     * Injected through Koin and read only by edition.
     */
    private val editionDetector: EditionDetector by inject()

    /**
     * Writes straight to ThemeConfig, with no save through the repository and no reload effect.
     */
    fun changeDarkTheme(themeName: ThemeName) {
        ThemeConfig.setDarkThemeName(themeName)
    }

    fun changeMainTheme(themeName: ThemeName) {
        ThemeConfig.setMainThemeName(themeName)
    }

    /**
     * Starts from a plain Theme(), so the preview shows nothing of the edited theme until
     * reflectSettingsToPreviewArea runs.
     */
    private val _previewUIState =
        MutableStateFlow(PreviewThemeDesignContentUIState(theme = Theme()))
    val previewUIState = _previewUIState.asStateFlow()

    /**
     * The defaultTheme default refers to the theme parameter before it, so it is built from that
     * theme's base theme when the state is constructed.
     */
    data class UiState(
        val theme: Theme = Theme(),
        val mStatusList: LinkedList<ListData> = LinkedList<ListData>(),
        val defaultTheme: Theme = Theme(theme.baseTheme),
    )

    /**
     * Only one UiState is ever created and _uiState is never assigned, so this flow never emits
     * again, and edits happen on the Theme objects it holds.
     */
    private val _uiState = MutableStateFlow(UiState())
    private val uiState = _uiState.asStateFlow()


    /**
     * Returns the same Theme instance on every read, so an assignment through it changes the
     * stored state directly.
     */
    val theTheme:Theme
        get() = uiState.value.theme

    /**
     * One-shot events for the screen, sent on effect rather than kept as state.
     */
    sealed class Effect {
        data object Reload : Effect()
        data object RestoreToolbar : Effect()
        data object ShowSimpleToolbar : Effect()
        data object ShareButtonSelected : Effect()
    }

    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped and is not
     * delivered later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()
    /**
     * Launching in viewModelScope lets plain callers send an effect without suspending, and
     * nothing is sent after the view model is cleared.
     */
    private fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    private fun reload() {
        dispatch(Effect.Reload)
    }

    /**
     * Compares only the one field picked by urlParamName, and for GRAD that is the gradient level
     * rather than a colour. As a when expression it has to cover every ThemeUrlParamName, so a new
     * constant must also be added here.
     */
    fun isDefaultColor(info: ThemeConfigFragment.DesignButtonInfo): Boolean {
        val defaultTheme = uiState.value.defaultTheme
        return when (info.urlParamName) {
            ThemeUrlParamName.BG -> theTheme.bgColor == defaultTheme.bgColor
            ThemeUrlParamName.MENTION_BG -> theTheme.bgMentionColor == defaultTheme.bgMentionColor
            ThemeUrlParamName.RT_BG -> theTheme.bgRtColor == defaultTheme.bgRtColor

            ThemeUrlParamName.TITLE -> theTheme.titleTextColor == defaultTheme.titleTextColor
            ThemeUrlParamName.DATE -> theTheme.dateTextColor == defaultTheme.dateTextColor
            ThemeUrlParamName.BODY -> theTheme.bodyTextColor == defaultTheme.bodyTextColor
            ThemeUrlParamName.MENTION -> theTheme.mentionTextColor == defaultTheme.mentionTextColor
            ThemeUrlParamName.MY_TWEET -> theTheme.mytweetTextColor == defaultTheme.mytweetTextColor
            ThemeUrlParamName.READ -> theTheme.readTextColor == defaultTheme.readTextColor
            ThemeUrlParamName.URL -> theTheme.urlColor == defaultTheme.urlColor

            ThemeUrlParamName.CW -> theTheme.cwButtonBgColor == defaultTheme.cwButtonBgColor
            ThemeUrlParamName.MORE -> theTheme.moreButtonBgColor == defaultTheme.moreButtonBgColor

            ThemeUrlParamName.STATUS_BAR -> theTheme.statusBarColor == defaultTheme.statusBarColor
            ThemeUrlParamName.ACTION_BAR -> theTheme.actionBarColor == defaultTheme.actionBarColor
            ThemeUrlParamName.TAB -> theTheme.tabColor == defaultTheme.tabColor

            ThemeUrlParamName.GRAD -> theTheme.bgGradDiffLevel == defaultTheme.bgGradDiffLevel

            ThemeUrlParamName.MY_MSG_BG -> theTheme.bgMyMessageColor == defaultTheme.bgMyMessageColor
            ThemeUrlParamName.OTHER_MSG_BG -> theTheme.bgOtherMessageColor == defaultTheme.bgOtherMessageColor
        }
    }

    /**
     * The base theme is set on defaultTheme before loadDefault, so the defaults are loaded after
     * defaultTheme carries the edited theme's base theme.
     */
    fun loadDefaultTheme() {
        uiState.value.defaultTheme.setBaseThemeAndThemeName(theTheme.baseTheme)
        uiState.value.defaultTheme.loadDefault()
    }

    /**
     * Gives the preview a copy, so later in-place edits to theTheme stay out of the preview until
     * this is called again.
     */
    fun reflectSettingsToPreviewArea() {
        _previewUIState.update {
            it.copy(theme = theTheme.copy())
        }
    }

    // buttonInfo の項目だけをデフォルトに戻す
    fun restoreDefault(info: ThemeConfigFragment.DesignButtonInfo) {
        // Copies just the one field from defaultTheme, so the result depends on loadDefaultTheme
        // having filled it for the current base theme.
        val defaultTheme = uiState.value.defaultTheme
        when (info.urlParamName) {
            ThemeUrlParamName.BG -> theTheme.bgColor = defaultTheme.bgColor
            ThemeUrlParamName.MENTION_BG -> theTheme.bgMentionColor = defaultTheme.bgMentionColor
            ThemeUrlParamName.RT_BG -> theTheme.bgRtColor = defaultTheme.bgRtColor

            ThemeUrlParamName.TITLE -> theTheme.titleTextColor = defaultTheme.titleTextColor
            ThemeUrlParamName.DATE -> theTheme.dateTextColor = defaultTheme.dateTextColor
            ThemeUrlParamName.BODY -> theTheme.bodyTextColor = defaultTheme.bodyTextColor
            ThemeUrlParamName.MENTION -> theTheme.mentionTextColor = defaultTheme.mentionTextColor
            ThemeUrlParamName.MY_TWEET -> theTheme.mytweetTextColor = defaultTheme.mytweetTextColor
            ThemeUrlParamName.READ -> theTheme.readTextColor = defaultTheme.readTextColor
            ThemeUrlParamName.URL -> theTheme.urlColor = defaultTheme.urlColor

            ThemeUrlParamName.CW -> theTheme.cwButtonBgColor = defaultTheme.cwButtonBgColor
            ThemeUrlParamName.MORE -> theTheme.moreButtonBgColor = defaultTheme.moreButtonBgColor

            ThemeUrlParamName.STATUS_BAR -> theTheme.statusBarColor = defaultTheme.statusBarColor
            ThemeUrlParamName.ACTION_BAR -> theTheme.actionBarColor = defaultTheme.actionBarColor
            ThemeUrlParamName.TAB -> theTheme.tabColor = defaultTheme.tabColor

            ThemeUrlParamName.GRAD -> theTheme.bgGradDiffLevel = defaultTheme.bgGradDiffLevel

            ThemeUrlParamName.MY_MSG_BG -> theTheme.bgMyMessageColor =
                defaultTheme.bgMyMessageColor

            ThemeUrlParamName.OTHER_MSG_BG -> theTheme.bgOtherMessageColor =
                defaultTheme.bgOtherMessageColor
        }
        // The whole theme is saved, not only the restored field, and then the reload effect is
        // sent.
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    // 全項目をデフォルトに戻す
    fun restoreDefaultAll() {
        // Writes every default value into the existing theTheme object, so the instance held in
        // uiState stays the same one.
        uiState.value.defaultTheme.copyTo(theTheme)
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    // ツールバーを元に戻す
    fun restoreToolbar() {
        dispatch(Effect.RestoreToolbar)
    }

    // 共有ボタンの選択を通知する
    fun selectShareButton() {
        dispatch(Effect.ShareButtonSelected)
    }

    // ツールバーを簡素化する
    fun showSimpleToolbar() {
        dispatch(Effect.ShowSimpleToolbar)
    }

    /**
     * Only colour fields are set here. GRAD holds a level rather than a colour and goes through
     * updateDiffLevel.
     */
    fun updateColor(buttonInfo: ThemeConfigFragment.DesignButtonInfo, color: TPColor) {
        val theme = theTheme
        when (buttonInfo.urlParamName) {
            ThemeUrlParamName.BG -> theme.bgColor = color
            ThemeUrlParamName.MENTION_BG -> theme.bgMentionColor = color
            ThemeUrlParamName.RT_BG -> theme.bgRtColor = color

            ThemeUrlParamName.TITLE -> theme.titleTextColor = color
            ThemeUrlParamName.DATE -> theme.dateTextColor = color
            ThemeUrlParamName.BODY -> theme.bodyTextColor = color
            ThemeUrlParamName.MENTION -> theme.mentionTextColor = color
            ThemeUrlParamName.MY_TWEET -> theme.mytweetTextColor = color
            ThemeUrlParamName.READ -> theme.readTextColor = color
            ThemeUrlParamName.URL -> theme.urlColor = color

            ThemeUrlParamName.CW -> theme.cwButtonBgColor = color
            ThemeUrlParamName.MORE -> theme.moreButtonBgColor = color

            ThemeUrlParamName.STATUS_BAR -> theme.statusBarColor = color
            ThemeUrlParamName.ACTION_BAR -> theme.actionBarColor = color
            ThemeUrlParamName.TAB -> theme.tabColor = color

            // The empty branch keeps the when complete, but the save and reload below still run
            // for GRAD.
            ThemeUrlParamName.GRAD -> {}
            ThemeUrlParamName.MY_MSG_BG -> theme.bgMyMessageColor = color
            ThemeUrlParamName.OTHER_MSG_BG -> theme.bgOtherMessageColor = color
        }
        ThemePreferenceRepository(logger).save(theme)
        reload()
    }

    /**
     * Sets the custom background flag on the current theme, saves it and asks for a reload.
     */
    fun updateCustomBg(customBg: Boolean) {
        val theme = theTheme
        theme.customBg = customBg
        ThemePreferenceRepository(logger).save(theme)
        reload()
    }

    /**
     * The level is stored as given, with no range check before it is saved.
     */
    fun updateDiffLevel(diffLevel: Int) {
        val theme = theTheme
        theme.bgGradDiffLevel = diffLevel
        ThemePreferenceRepository(logger).save(theme)
        reload()
    }

    /**
     * Asked of the detector once on first read and then kept for the life of this view model.
     */
    val edition: Edition by lazy { editionDetector.getEdition() }
}
