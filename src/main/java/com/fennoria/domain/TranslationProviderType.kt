/*
 * Enumerates translation services with fixed integer codes, Unknown being 3.
 */
package com.fennoria.domain

/**
 * 翻訳サービス種類
 */
enum class TranslationProviderType(val rawValue: Int) {
    Google(0),
    DeepL(1),
    MLKit(2),
    Unknown(3),
}
