/*
 * Stores which icon new-post notifications use, as a string key in preferences under PREF_KEY.
 * iconValueToResourceIdMap converts that key to a drawable id for reading, and is searched in
 * reverse when a drawable id is saved.
 */
package com.fennoria.ui_core.util

import com.fennoria.android_core.R
import com.fennoria.common.config.PrefUtil2

class NewPostNotificationIconRepository {
    /**
     * Preferences are read from PrefUtil2.current on first use rather than at construction.
     */
    private val pref by lazy { PrefUtil2.current }

    val iconValueToResourceIdMap: Map<String, Int> = mapOf(
        Pair("format_list_bulleted", R.drawable.ic_outline_format_list_bulleted_24),
        Pair("notes", R.drawable.ic_outline_notes_24),
        Pair("dehaze", R.drawable.ic_outline_dehaze_24),
        Pair("article", R.drawable.ic_outline_article_24),
        Pair("add_box", R.drawable.ic_outline_add_box_24),
        Pair("add_circle", R.drawable.ic_outline_add_circle_24),
        Pair("fennoria", R.drawable.ic_fennoria_mini_96),
        Pair("tortafen", R.drawable.ic_tortafen_mini_96),
        Pair("bluepane", R.drawable.ic_bluepane_mini_96),
    )

    companion object {
        const val DEFAULT_ICON_VALUE: String = "format_list_bulleted"
        const val PREF_KEY = "NewTweetNotificationIcon"
    }

    val currentIconResId: Int
        get() {
            val settingVal = pref.getString(PREF_KEY, DEFAULT_ICON_VALUE)
            // An unset value or one not in the map falls back to the bulleted-list drawable,
            // matching DEFAULT_ICON_VALUE.
            return iconValueToResourceIdMap[settingVal]
                ?: R.drawable.ic_outline_format_list_bulleted_24
        }

    fun setCurrentIconResId(newIconResourceId: Int) {
        // The reverse lookup takes the first key with that drawable id; an id not in the map
        // returns early and leaves the stored preference unchanged.
        val iconValue = iconValueToResourceIdMap.toList().firstOrNull {
            it.second == newIconResourceId
        }?.first ?: return
        pref.edit {
            putString(PREF_KEY, iconValue)
        }
    }
}
