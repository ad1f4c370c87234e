/*
 * Sorts adult-content labels into three sensitivity kinds, each with its raw label string, an
 * English display text and a string resource for its title. extract scans a post's label list, and
 * fromString maps a stored raw value back to the kind.
 */
package com.fennoria.core_bsky

import org.jetbrains.compose.resources.StringResource
import resources.Res
import resources.bsSensitiveNudityTitle
import resources.bsSensitivePornTitle
import resources.bsSensitiveSexualTitle
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel

enum class BsSensitiveType(
    val rawValue: String,
    val displayText: String,
    val titleStringId: StringResource
) {
    Sexual(
        rawValue = "sexual",
        displayText = "Suggestive Content",
        titleStringId = Res.string.bsSensitiveSexualTitle
    ),
    Nudity(
        rawValue = "nudity",
        displayText = "Adult Content",
        titleStringId = Res.string.bsSensitiveNudityTitle
    ),
    /**
     * Shares its displayText with Nudity, so only titleStringId tells the two apart.
     */
    Porn(
        rawValue = "porn",
        displayText = "Adult Content",
        titleStringId = Res.string.bsSensitivePornTitle
    );

    companion object {
        fun extract(labels: List<LabelDefsLabel?>?): BsSensitiveType? {
            // Labels are checked in list order and the first recognized one wins, so [sexual,
            // porn] gives Sexual; null entries and null values are skipped.
            labels?.forEach {
                it?.`val`?.let { labelVal ->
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

            // A null or empty list, or one with no recognized label, gives null.
            return null
        }

        /**
         * Accepts the same three raw strings as extract; anything else, null included, gives null.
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
