/*
 * Keeps the chosen notification icon in shared preferences as a short name key rather than a
 * resource id. It converts between that name and a drawable id through iconValueToResourceIdMap,
 * so get and set both depend on that map.
 */
package com.fennoria.core.util

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.shared_core.R

class NewTweetNotificationIconRepository {

    companion object {
        const val PREF_KEY = "NewTweetNotificationIcon"
        const val DEFAULT_ICON_VALUE = "format_list_bulleted"
    }

    private val pref by lazy { PrefUtil.getSharedPreferences() }

    val iconValueToResourceIdMap = mapOf(
        "format_list_bulleted" to R.drawable.ic_outline_format_list_bulleted_24,
        "notes" to R.drawable.ic_outline_notes_24,
        "dehaze" to R.drawable.ic_outline_dehaze_24,
        "article" to R.drawable.ic_outline_article_24,
        "add_box" to R.drawable.ic_outline_add_box_24,
        "add_circle" to R.drawable.ic_outline_add_circle_24,
        "tortafen" to R.drawable.ic_tortafen_mini,
    )

    /**
     * A stored name missing from the map, for example one since removed, falls back to the default
     * icon.
     */
    fun getCurrentIconResId(): Int {
        val value = pref.getString(PREF_KEY, DEFAULT_ICON_VALUE)
        val id = iconValueToResourceIdMap.get(value)
        if (id != null)
            return id
        // This is the same drawable as the DEFAULT_ICON_VALUE entry.
        return R.drawable.ic_outline_format_list_bulleted_24 // 見つからない場合はデフォルトのアイコンを利用
    }

    fun setCurrentIconResId(iconResId: Int) {
        // An id that is not in the map returns without writing anything, so the earlier choice
        // stays stored.
        val entry = iconValueToResourceIdMap.entries.firstOrNull { it.value == iconResId } ?: return
        val value = entry.key
        // The androidx edit extension applies the change rather than committing it by default.
        pref.edit {
            putString(PREF_KEY, value)
        }
    }
}
