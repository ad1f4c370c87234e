package com.fennoria.pf_fediverse.mky_timeline.compose

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

/**
 * コピーオプションデータクラス（Misskey版）
 *
 * @property icon オプションアイコン
 * @property iconColor アイコンカラー
 * @property title オプションタイトル
 * @property textToCopy コピーに使うテキスト
 * @property fullTextPreview 全テキスト表示あり/なし
 * @property content コピー内容の種類
 */
internal data class MkyCopyOption(
    val icon: TPIcons2,
    val iconColor: TPColor,
    val title: String,
    val textToCopy: String,
    val fullTextPreview: Boolean = false,
    val content: MkyCopyContent,
)
