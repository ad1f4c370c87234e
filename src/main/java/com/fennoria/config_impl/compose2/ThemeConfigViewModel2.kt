/*
 * Backs a theme editing screen by keeping the theme being edited in a StateFlow of UiState. Each
 * edit mutates that Theme object in place, saves it through a freshly built
 * ThemePreferenceRepository, and then bumps revision so collectors redraw. Choosing a main or dark
 * theme writes the name to ThemeConfig, and applyTheme then copies the resolved theme into
 * Theme.currentTheme, saves it, notifies Compose screens, requests a restart and rebuilds the
 * default theme used for comparisons.
 */
package com.fennoria.config_impl.compose2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.core.EventBus2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.SystemThemeDetector
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.core.theme.ThemeUrlParamName
import com.fennoria.core.theme.copyTo
import com.fennoria.core.theme.getColorByName
import com.fennoria.core.theme.isImported
import com.fennoria.core.theme.loadDefault
import com.fennoria.core.theme.setColorByName
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.Edition
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import com.fennoria.domain.UnitEvent
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ThemeConfigViewModel2 : ViewModel(), KoinComponent {
    /**
     * Because edits mutate the same Theme instance, a copy with only that theme would compare
     * equal to the old state and StateFlow would drop it; the incremented revision makes every
     * update distinct.
     */
    data class UiState(
        val theme: Theme = Theme.currentTheme,
        val revision: Int = 0, // for redraw
        val defaultTheme: Theme = Theme(Theme.currentTheme.baseTheme),
    )

    private val themePreferenceRepository by lazy {
        ThemePreferenceRepository(logger)
    }

    private val eventBus2: EventBus2 by inject()
    private val editionDetector: EditionDetector by inject()
    val edition by lazy {
        editionDetector.getEdition()
    }

    private val _uiState = MutableStateFlow(
        UiState(
            revision = 0,
            theme = Theme.currentTheme,
        )
    )
    val uiState = _uiState.asStateFlow()

    private fun reload() {
        // Re-emits the current theme reference with revision + 1, so collectors redraw even though
        // the object itself did not change.
        redrawWithTheme(theTheme)
    }

    private fun redrawWithTheme(theme: Theme) {
        _uiState.update { current ->
            current.copy(theme = theme, revision = current.revision + 1)
        }
    }

    /**
     * Since the theme placed in state is Theme.currentTheme itself, later color edits change the
     * live app theme object directly, not a copy.
     */
    fun init() {
        _uiState.update { current ->
            current.copy(
                theme = Theme.currentTheme,
                revision = 0,
                defaultTheme = Theme().apply {
                    setBaseThemeAndThemeName(Theme.currentTheme.baseTheme)
                    loadDefault()
                }
            )
        }
    }

    /**
     * Reads the repository again on every access; nothing is cached.
     */
    val importedThemes: List<Theme>
        get() = themePreferenceRepository.getAllTheme().filter { it.isImported() }

    // 現在のテーマを取得
    val theTheme: Theme
        get() = uiState.value.theme

    /**
     * Compares one named color against the defaults built for the current base theme in init or
     * applyTheme.
     */
    fun isDefaultColor(name: ThemeUrlParamName): Boolean {
        val defaultTheme = uiState.value.defaultTheme
        return theTheme.getColorByName(name) == defaultTheme.getColorByName(name)
    }

    fun updateColor(name: ThemeUrlParamName, color: TPColor) {
        // GRAD carries no color here; the gradient level is changed through updateDiffLevel and
        // restored by its own branch in restoreDefault.
        if (name == ThemeUrlParamName.GRAD) {
            return
        }
        theTheme.setColorByName(name, color)
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    fun updateCustomBg(customBg: Boolean) {
        theTheme.customBg = customBg
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    fun updateDiffLevel(diffLevel: Int) {
        theTheme.bgGradDiffLevel = diffLevel
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    /**
     * Mutates defaultTheme in place without emitting, so the UI only reflects new defaults after
     * the next revision bump.
     */
    fun loadDefaultTheme() {
        uiState.value.defaultTheme.setBaseThemeAndThemeName(theTheme.baseTheme)
        uiState.value.defaultTheme.loadDefault()
    }

    fun restoreDefault(name: ThemeUrlParamName) {
        val defaultTheme = uiState.value.defaultTheme
        if (name == ThemeUrlParamName.GRAD) {
            theTheme.bgGradDiffLevel = defaultTheme.bgGradDiffLevel
        } else {
            theTheme.setColorByName(name, defaultTheme.getColorByName(name))
        }
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    fun restoreDefaultAll() {
        // Copies from the defaults onto the edited theme, overwriting whatever fields copyTo
        // covers.
        uiState.value.defaultTheme.copyTo(theTheme)
        ThemePreferenceRepository(logger).save(theTheme)
        reload()
    }

    fun updateMainTheme(theme: Theme) {
        // Launched in viewModelScope because applyTheme suspends while emitting
        // updateAllItemsEvent.
        viewModelScope.launch {
            ThemeConfig.setMainThemeName(theme.themeName)
            applyTheme()
        }
    }

    fun updateDarkTheme(theme: Theme?) {
        viewModelScope.launch {
            if (theme == null) {
                ThemeConfig.setDarkThemeName(ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME)
            } else {
                ThemeConfig.setDarkThemeName(theme.themeName)
            }
            // A dark theme choice changes the look only while the system is in dark mode;
            // otherwise the name is just stored.
            if (SystemThemeDetector.isDarkModeConfiguration()) {
                applyTheme()
            }
        }
    }

    fun deleteTheme(name: ThemeName) {
        logger.dd { "deleteTheme: $name" }
        themePreferenceRepository.deleteTheme(name)
        // 削除したテーマを選択していたら初期化
        val inUse = name == ThemeConfig.currentDarkOrMainThemeName
        if (name == ThemeConfig.getMainThemeName()) {
            ThemeConfig.setMainThemeName(BaseTheme.Light.themeName)
        }
        if (name == ThemeConfig.getDarkThemeName()) {
            ThemeConfig.setDarkThemeName(ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME)
        }
        // The current theme is reloaded only after both names are reset.
        if (inUse) {
            // Runs asynchronously, so the reload() below first redraws with the old theme and
            // applyTheme replaces the state later.
            viewModelScope.launch {
                applyTheme()
            }
        }
        reload()
    }

    private suspend fun applyTheme() {
        // ThemeConfig からメインテーマ or ダークテーマを取得 ⇒ Theme.currentTheme に適用し、アプリのテーマを即時変更
        val newTheme = ThemeConfig.currentDarkOrMainTheme
        // Copies into the existing currentTheme object instead of reassigning it, so every holder
        // of that reference sees the new values.
        newTheme.copyTo(Theme.currentTheme)
        themePreferenceRepository.save(Theme.currentTheme) // Theme.currentThemeを保存 (テーマを即時変更)

        val isLightTheme = newTheme.isLightTheme()
        Theme.updateCurrentThemeTypeStateFlow(isLightTheme)

        // Compose画面のテーマ更新
        updateAllItemsEvent.emit(UnitEvent())
        eventBus2.sendRestartRequestedAtEvent() // 再起動要求イベントを送信する

        // Rebuilding defaultTheme from the new base theme keeps isDefaultColor and restoreDefault
        // comparing against the theme just applied.
        _uiState.update { current ->
            current.copy(
                theme = Theme.currentTheme,
                revision = current.revision + 1,
                defaultTheme = Theme().apply {
                    setBaseThemeAndThemeName(newTheme.baseTheme)
                    loadDefault()
                }
            )
        }
    }

    /**
     * Lazy, so it is created on first use by the repository or deleteTheme, even though it is
     * declared last.
     */
    private val logger by lazy { MyLogger("ThemeConfigViewModel") }
}
