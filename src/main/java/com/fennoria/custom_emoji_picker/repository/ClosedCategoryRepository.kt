/*
 * Persists which custom emoji categories are closed for each instance, as one comma-joined
 * preference string. load splits that string into a set, and save stores the string the caller
 * built as is.
 */
package com.fennoria.custom_emoji_picker.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.InstanceName
import jp.quasatro.util.MyLogger

class ClosedCategoryRepository(
    private val logger: MyLogger,
) {
    fun load(instanceName: InstanceName): Set<String> {
        val prefKey = "ClosedCustomEmojiCategory_$instanceName"
        val closedCategoriesText = PrefUtil2.current.getString(prefKey, null)
        logger.dd { "closedCategory: $closedCategoriesText" }
        val category = HashSet<String>()
        closedCategoriesText?.let {
            // Trailing empty pieces are dropped, so "a,b," gives {a, b} and an empty stored string
            // gives an empty set, but "a,,b" keeps an empty entry.
            closedCategoriesText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach { t ->
                category.add(t)
            }
        }
        logger.dd { "loaded: $instanceName : $category" }
        return category
    }

    fun save(
        instanceName: InstanceName,
        closedStateString: String,
    ) {
        logger.dd { "save: $instanceName : $closedStateString" }
        val prefKey = "ClosedCustomEmojiCategory_$instanceName"
        val editor = PrefUtil2.current
        editor.edit {
            putString(prefKey, closedStateString)
        }
    }
}
