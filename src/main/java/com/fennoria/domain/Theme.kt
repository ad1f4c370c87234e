/*
 * Theme holds a mutable set of colour settings for one theme, and its derived system colours
 * switch between two fixed palettes according to whether the base theme is light. The base theme
 * sits in a private constructor property and is exposed read-only. It can only be changed together
 * with the theme name, through setBaseThemeAndThemeName. The companion object holds process-wide
 * state that is separate from any instance: a light-theme flag flow, a revision counter flow and
 * the current theme. Nothing in this class writes the flag flow from baseTheme, so callers update
 * it themselves.
 */
package com.fennoria.domain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Because _baseTheme is a constructor parameter, it takes part in equals, hashCode and copy. The
 * default themeName is read from _baseTheme once, at construction.
 */
data class Theme(
    private var _baseTheme: BaseTheme = BaseTheme.Light,
    var themeName: ThemeName = _baseTheme.themeName,
    var titleTextColor: TPColor = TPColor.rgb(0x000000),
    var dateTextColor: TPColor = TPColor.rgb(0x888888),
    var readTextColor: TPColor = TPColor.rgb(0x888888),
    var bodyTextColor: TPColor = TPColor.rgb(0x000000),
    var mentionTextColor: TPColor = TPColor.COLOR_GREEN,
    var mytweetTextColor: TPColor = TPColor.COLOR_GREEN,
    var customBg: Boolean = true,
    var bgColor: TPColor = TPColor.rgb(0x0A0C0D),
    var bgMentionColor: TPColor = TPColor.rgb(0x0A0C0D),
    var bgRtColor: TPColor = TPColor.rgb(0x0A0C0D),
    var bgMyMessageColor:TPColor = TPColor.rgb(0xf0f0ff),
    var bgOtherMessageColor:TPColor = TPColor.rgb(0xf8f0f0),
    var cwButtonBgColor: TPColor = TPColor.rgb(0xffe164),
    var moreButtonBgColor: TPColor = TPColor.rgb(0x8f9193),
    var codeTextColor: TPColor = TPColor.COLOR_WHITE_C0,
    var codeBgColor: TPColor = TPColor.COLOR_BLACK_20,
    var listDividerColor: TPColor = TPColor.rgb(0xcccccc),
    var urlColor: TPColor = TPColor.rgb(0x2477b3),
    var statusBarColor: TPColor = TPColor.rgb(0x33b5e5),
    var actionBarColor: TPColor = TPColor.rgb(0x33b5e5),
    var tabColor: TPColor = TPColor.rgb(0x33b5e5),
    var tabIndicatorColor: TPColor = TPColor.COLOR_GREEN,
    var misskeyReactedIconColor: TPColor = TPColor.rgb(0x5DB300),

    /** タイムライン（ツイート一覧）上にあるアクションボタン（返信やRT等）の色  */
    var tlActionButtonColor: TPColor = TPColor.ICON_DEFAULT_COLOR,

    /** MySelectDialog のクリアアイコンの色  */
    var mySelectDialogItemRightIconColor: TPColor = TPColor.COLOR_BLACK_20,

    /** ふぁぼ/RT済のとき、背景画像の輝度を下げるパラメータ. 値は-255～0 */
    var bgGradDiffLevel: Int = -0x10
) {
    val baseTheme: BaseTheme
        get() = _baseTheme

    // This reuses the inverted text colour. A light theme therefore gets TEXT_COLOR_DARK here.
    val systemBackgroundColor: TPColor
        get() {
            // システムで利用しているシステム背景色:
            return systemTextColorInverted
        }

    fun isLightTheme(): Boolean {
        return baseTheme.isLightTheme
    }

    // The property form that callers use beside the function
    val isLightTheme: Boolean
        // The property getter would otherwise compile to the same JVM signature as isLightTheme(),
        // so it is renamed to avoid the clash.
        @JvmName("isLightThemeProperty") get() = isLightTheme()

    val systemTextColorInverted: TPColor
        get() {
            // システムで利用しているアイコン色:
            return if (isLightTheme()) TPColor.TEXT_COLOR_DARK else TPColor.TEXT_COLOR_LIGHT
        }

    val systemTextColor: TPColor
        get() {
            // システムで利用しているアイコン色:
            return if (isLightTheme()) TPColor.TEXT_COLOR_LIGHT else TPColor.TEXT_COLOR_DARK
        }

    // This differs from systemTextColor only for dark themes, which get the mild dark variant.
    val systemTextColorMild: TPColor
        get() {
            // システムで利用しているアイコン色:
            return if (isLightTheme()) {
                TPColor.TEXT_COLOR_LIGHT
            } else {
                TPColor.TEXT_COLOR_DARK_MILD
            }
        }

    val systemSuperMildColor: TPColor
        get() {
            return if (isLightTheme()) {
                TPColor.MD_GREY_400
            } else {
                TPColor.MD_GREY_700
            }
        }

    val systemCoolTextColor: TPColor
        get() {
            return if (isLightTheme()) {
                TPColor.MD_PURPLE_600
            } else {
                TPColor.MD_PURPLE_300
            }
        }

    val systemLabelBackgroundColor: TPColor
        get() {
            return if (isLightTheme()) {
                TPColor.MD_GREY_200
            } else {
                TPColor.MD_GREY_800
            }
        }

    val systemTintColor: TPColor
        get() {
            return if (isLightTheme()) {
                TPColor.COLOR_BLACK_00
            } else {
                TPColor.COLOR_WHITE_FF
            }
        }

    // The name defaults to the new base theme's own name, which keeps the two fields in step
    // unless the caller passes a different one.
    fun setBaseThemeAndThemeName(theme: BaseTheme, themeName: ThemeName = theme.themeName) {
        _baseTheme = theme
        this.themeName = themeName
    }

    companion object {
        private val _isLightThemeStateFlow = MutableStateFlow(true)
        val isLightThemeFlow: StateFlow<Boolean> get() = _isLightThemeStateFlow.asStateFlow()
        fun updateCurrentThemeTypeStateFlow(isLight: Boolean) {
            // StateFlow drops values equal to its current one, so setting the same flag twice
            // notifies collectors only once.
            _isLightThemeStateFlow.update { isLight }
        }

        // テーマ更新を行った場合にインクリメントしていくリビジョンの通知先
        private val _themeUpdateRevisionStateFlow = MutableStateFlow(0)
        val themeUpdateRevisionFlow: StateFlow<Int> get() = _themeUpdateRevisionStateFlow.asStateFlow()
        fun incrementThemeUpdateRevision() {
            // update retries its compare-and-set, so concurrent increments are not lost; for
            // example, two calls from 0 give 2.
            _themeUpdateRevisionStateFlow.update { it + 1 }
        }

        val BG_COLOR_FOR_SELECTION = TPColor.rgb(0x83d1ed)

        /**
         * Reading this before any assignment throws UninitializedPropertyAccessException.
         */
        lateinit var currentTheme: Theme
    }

}
