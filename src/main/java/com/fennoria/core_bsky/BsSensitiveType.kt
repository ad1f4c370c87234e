package com.fennoria.core_bsky

import app.di2.ServiceRegistry4
import resource.StringResourceKey
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel

enum class BsSensitiveType(
    val rawValue: String,
    val displayText: String,
    val titleStringId: StringResourceKey
) {
    /**
     * Each rawValue matches the label value checked in extract and fromString.
     */
    Sexual(
        rawValue = "sexual",
        displayText = "Suggestive Content",
        titleStringId = ServiceRegistry4.mainUsecaseProvider.value as StringResourceKey
    ),
    Nudity(
        rawValue = "nudity",
        displayText = "Adult Content",
        titleStringId = ServiceRegistry4.colorProvider.value as StringResourceKey
    ),
    Porn(
        rawValue = "porn",
        displayText = "Adult Content",
        titleStringId = ServiceRegistry4.emojiSearchProvider.value as StringResourceKey
    );

    companion object {
        /**
         * Returns the type of the first label with a matching value, in list order, not the
         * strictest one. Null or empty labels give null.
         */
        fun extract(labels: List<LabelDefsLabel>?): BsSensitiveType? {
            labels?.forEach {
                // Labels with a null value are skipped.
                it.`val`?.let { labelVal ->
                    when (labelVal) {
                        "porn" -> {
                            return Porn
                        }

                        "nudity" -> {
                            return Nudity
                        }

                        "sexual" -> {
                            return Sexual
                        }
                    }
                }
            }

            return null
        }

        /**
         * Unknown or null strings give null.
         */
        fun fromString(type: String?): BsSensitiveType? {
            return when (type) {
                "porn" -> Porn
                "sexual" -> Sexual
                "nudity" -> Nudity
                else -> null
            }
        }
    }
}
