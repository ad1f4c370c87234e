/*
 * Provides a fixed list of ten post languages with display names, turns language codes into
 * readable labels and orders the list for a picker. Every lookup is a linear search of
 * availableLanguages, and addedCodes keeps each language in the sorted result at most once.
 */
package com.fennoria.publish_bsky.model

/**
 * 言語情報のユーティリティ
 */
object PostLanguages {
    // よく使用される言語のリスト（優先表示用）
    private val topLanguageCodes = listOf("ja", "en", "pt", "de")

    // 利用可能な言語リスト
    val availableLanguages = listOf(
        PostLanguage("ja", "日本語"),
        PostLanguage("en", "English"),
        PostLanguage("ko", "한국어"),
        PostLanguage("zh", "中文"),
        PostLanguage("es", "Español"),
        PostLanguage("pt", "Português"),
        PostLanguage("de", "Deutsch"),
        PostLanguage("fr", "Français"),
        PostLanguage("it", "Italiano"),
        PostLanguage("ru", "Русский")
    )

    /**
     * 言語コードから表示名を取得
     */
    fun getDisplayName(code: String): String =
        availableLanguages.find { it.code == code }?.displayName ?: code

    /**
     * 言語リストのコードから表示用の文字列を取得
     */
    fun getDisplayNames(codes: List<String>): String {
        // Codes not in availableLanguages are dropped, whereas getDisplayName returns an unknown
        // code unchanged.
        val names = codes.mapNotNull { code ->
            availableLanguages.find { it.code == code }?.displayName
        }
        return names.joinToString(", ")
    }

    /**
     * カンマ区切りの文字列から表示用の文字列を取得
     */
    fun getDisplayNamesFromString(csv: String?): String {
        if (csv.isNullOrEmpty()) return ""
        // Trimming lets "ja, en" match both codes, giving "日本語, English".
        return getDisplayNames(csv.split(",").map { it.trim() })
    }

    /**
     * 設定された言語を先頭に、その後によく使う言語、それ以外の言語の順で並べたリストを取得
     */
    fun getSortedLanguages(configuredLanguages: Set<String>): List<PostLanguage> {
        // Example: configured {fr, en, xx} yields fr and en (xx is unknown and skipped), then ja,
        // pt, de, then ko, zh, es, it, ru. Configured entries keep the set's own iteration order.
        val sortedList = mutableListOf<PostLanguage>()
        val addedCodes = mutableSetOf<String>()

        // 1. 設定された言語を先頭に追加
        configuredLanguages.forEach { code ->
            availableLanguages.find { it.code == code }?.let { lang ->
                if (addedCodes.add(lang.code)) {
                    sortedList.add(lang)
                }
            }
        }

        // 2. よく使う言語（設定済みを除く）を追加
        topLanguageCodes.forEach { code ->
            if (code !in addedCodes) {
                availableLanguages.find { it.code == code }?.let { lang ->
                    addedCodes.add(lang.code)
                    sortedList.add(lang)
                }
            }
        }

        // 3. その他の言語を追加
        availableLanguages.forEach { lang ->
            if (lang.code !in addedCodes) {
                addedCodes.add(lang.code)
                sortedList.add(lang)
            }
        }

        return sortedList
    }
}
