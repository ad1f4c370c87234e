package com.fennoria.domain

/**
 * 翻訳対象データ
 *
 * @property id 翻訳対象ステータスID
 * @property text 翻訳対象ステータス情報テキスト
 * @property lang 翻訳対象ステータス言語（ja等）
 * @property urls 翻訳対象ステータスのURL一覧
 * @property mediaUrls 翻訳対象ステータスメディア（画像等）URL一覧
 * @property expandedText 翻訳対象ステータス情報展開テキスト
 * @property filteredStatusText 表示テキスト
 */
data class TranslationTarget(
    val id: Long,
    val text: String,
    val lang: String,
    val urls: List<String>,
    val mediaUrls: List<String>,
    val expandedText: String,
    var filteredStatusText: String,
)
