/*
 * Groups emoji items under a category name and maps that name to an icon emoji and a localized
 * label. Both lookups match the name exactly against the same ten English category names, so a
 * category must carry one of these spellings. Any other name yields an empty string from both. The
 * label lookup reads Compose resource strings, so it can only run during composition.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.runtime.Composable
import fennoria.shared.unicode_emoji_picker.generated.resources.Res
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_activities
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_animals_nature
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_flags
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_food
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_objects
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_people
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_recent
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_smileys
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_symbols
import fennoria.shared.unicode_emoji_picker.generated.resources.fennoria_library_unicode_emoji_picker_category_travel_places
import org.jetbrains.compose.resources.stringResource

/**
 * The name is the key that both lookup functions match on, and the emojis list keeps the order it
 * was built in.
 */
data class UnicodeEmojiCategory(
    val name: String,
    val emojis: List<UnicodeEmojiItem>,
)

/**
 * Picks the icon shown for a category. For example, "Food & Drink" gives the carrot, while an
 * unknown name such as "Food" returns an empty string instead of failing.
 */
fun getCategoryEmoji(category: UnicodeEmojiCategory): String =
    when (category.name) {
        "Smileys & Emotion" -> "😀"
        "People & Body" -> "🙆"
        "Animals & Nature" -> "🐻"
        "Food & Drink" -> "🥕"
        "Travel & Places" -> "✈️"
        "Activities" -> "🎉"
        "Objects" -> "💡"
        "Symbols" -> "🔣"
        "Flags" -> "🏴"
        "Recently Used" -> "🕙"
        else -> ""
    }

@Composable
fun getTranslatedCategoryName(category: UnicodeEmojiCategory): String =
    when (category.name) {
        "Smileys & Emotion" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_smileys)
        "People & Body" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_people)
        "Animals & Nature" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_animals_nature)
        "Food & Drink" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_food)
        "Travel & Places" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_travel_places)
        "Activities" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_activities)
        "Objects" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_objects)
        "Symbols" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_symbols)
        "Flags" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_flags)
        "Recently Used" -> stringResource(Res.string.fennoria_library_unicode_emoji_picker_category_recent)
        else -> ""
    }
