package com.fennoria.core.theme

import com.fennoria.domain.ThemeName

/**
 * ThemeUrlリポジトリ内の１テーマ情報
 */
data class ThemeUrlEntry(val themeName: ThemeName, val themeUrl: ThemeUrl)
