/*
 * Describes a picker tab by its category, taking the title from the enum's value and giving an
 * icon only to History.
 */
package com.fennoria.custom_emoji_picker.model

import com.fennoria.domain.TPIcons2

data class TabInfo(
    val category: Category,
) {
    enum class Category(val value: String) {
        History("History"),
        Emojis("Emojis"),
        New("New"),
    }

    val titleString: String
        get() = category.value

    val iconResource: TPIcons2?
        get() =
            when (category) {
                Category.History -> TPIcons2.AutoUpdates
                else -> null
            }
}
