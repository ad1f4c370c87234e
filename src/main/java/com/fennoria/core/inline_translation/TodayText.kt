package com.fennoria.core.inline_translation

/**
 * 今日の年月日情報（yyyyMMddなど？）のクラス
 */
data class TodayText(val rawValue: String) {
}
