package com.fennoria.core

import kotlinx.serialization.Serializable

/**
 * タップメニューのボタン1つ分の設定
 */
@Serializable
data class TapMenuButtonConfig(
    val func: Int,
    val twiccaPluginPackageName: String? = null,
)
