package com.fennoria.domain

/**
 * 翻訳結果
 *
 * @property translatedText 翻訳後テキスト
 * @property providerType テキストを翻訳したサービス種類
 */
data class TranslatedText(
    val translatedText: String,
    val providerType: TranslationProviderType = TranslationProviderType.Unknown,
)
