/*
 * Persists label-color assignments in shared preferences and loads them into the shared LabelColor
 * state. Each color box owns a set of Twitter user ids, a map from Mastodon instance name to
 * user-id set, and a color. load fills all three for every box, saveUsers writes both id
 * collections back in one batch, and setCustomColor and removeCustomColor change only the color.
 * Twitter ids are stored as a JSON long array and Mastodon ids as a JSON object keyed by instance
 * name.
 */
package com.fennoria.shared_core.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.JSONLongArrayTokenizer
import com.fennoria.domain.LabelColor
import com.fennoria.domain.TPColor
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONObject

class LabelColorRepository(private val logger: MyLogger) {
    /**
     * The key is built from colorBoxId itself, as in setCustomColor and removeCustomColor, so all
     * three must use the same form.
     */
    private fun loadCustomColor(box: ColorBox, preferences: SharedPreferences) {
        // 設定されていなければデフォルト値を使う
        val color = preferences.getInt("CustomLabelColor" + box.colorBoxId, box.defaultColor.value)
        box.color = TPColor(color)
    }

    private fun loadMastodonUsersOfColor(
        preferences: SharedPreferences,
        boxId: ColorBoxId,
        targetUserIds: HashMap<InstanceName, HashSet<Long>>
    ): Int {
        var totalIdCount = 0
        // A missing key leaves the map untouched and counts zero users.
        val jsonStringWrap = preferences.getString("LabelColorInstance" + boxId.rawValue, null) ?: return 0

        try {
            // Clearing before parsing replaces, rather than merges, any ids already held for this
            // box.
            targetUserIds.clear()
            val jsonObject = JSONObject(jsonStringWrap)
            val keyIt = jsonObject.keys()
            while (keyIt.hasNext()) {
                val instance = keyIt.next()
                val userIds = HashSet<Long>()
                // Each instance's value is read back as a string and tokenized as a long array,
                // e.g. {"a":[1,2]} yields 2 ids for instance a.
                val count = parseJsonLongArrayToHashSet(jsonObject.getString(instance), userIds)
                targetUserIds[InstanceName(instance)] = userIds
                logger.dd("loaded for $instance: => $count users")
                totalIdCount += count
            }

        } catch (e: Exception) {
            logger.ee(e)
        }

        return totalIdCount
    }

    private fun loadTwitterUsersOfColor(
        preferences: SharedPreferences,
        boxId: ColorBoxId,
        targetUserIds: HashSet<Long>
    ): Int {
        val jsonStringWrap = preferences.getString("LabelColor" + boxId.rawValue, null) ?: return 0

        return parseJsonLongArrayToHashSet(jsonStringWrap, targetUserIds)
    }

    private fun parseJsonLongArrayToHashSet(jsonStringWrap: String, targetUserIds: HashSet<Long>): Int {
        targetUserIds.clear()

        try {
            val tokenizer = JSONLongArrayTokenizer(jsonStringWrap)
            while (true) {
                val id = tokenizer.nextLong()
                // The tokenizer's -1 marks the end of the array, so reading stops there.
                if (id == -1L) {
                    break
                }
                targetUserIds.add(id)
            }
        } catch (e: Exception) {
            logger.ee(e)
            return 0
        }

        return targetUserIds.size
    }

    private fun saveMastodonUsersOfColor(
        editor: SharedPreferences.Editor,
        boxId: ColorBoxId,
        targetUserIds: HashMap<InstanceName, HashSet<Long>>
    ) {
        val instanceJsonObject = JSONObject()
        targetUserIds.entries.forEach { entry ->
            val instanceName = entry.key
            val userIds = entry.value
            // An empty id set is still written, as an empty array.
            instanceJsonObject.put(instanceName.rawValue, JSONArray(userIds))
        }
        editor.putString(
            "LabelColorInstance" + boxId.rawValue,
            instanceJsonObject.toString()
        )
    }

    private fun saveTwitterUsersOfColor(editor: SharedPreferences.Editor, boxId: ColorBoxId, targetUserIds: HashSet<Long>) {
        val jsonString = JSONArray(targetUserIds).toString()
        editor.putString("LabelColor" + boxId.rawValue, jsonString)
    }

    fun load(force: Boolean): Boolean {
        // Without force, a repeat call returns at once; force rereads preferences over the
        // in-memory state.
        if (LabelColor.sLoaded && !force) {
            logger.dd("already loaded.")
            return true
        }

        val start = System.currentTimeMillis()

        val preferences = PrefUtil.sharedPreferences
        LabelColor.colorOrder.load(preferences)
        var count = 0
        LabelColor.allColorBoxes.forEach { box ->
            count += loadTwitterUsersOfColor(preferences, box.colorBoxId, box.userIdsForTwitter)
            count += loadMastodonUsersOfColor(preferences, box.colorBoxId, box.userIdsByInstanceName)

            loadCustomColor(box, preferences)
        }

        logger.ddWithElapsedTime("load prefs. [{elapsed}ms], count=[$count]", start)

        // Set only after every box is loaded; the method returns true whatever the parse results.
        LabelColor.sLoaded = true
        return true
    }

    fun removeCustomColor(box: ColorBox) {
        val preferences = PrefUtil.sharedPreferences
        preferences.edit {
            remove("CustomLabelColor" + box.colorBoxId)
        }
        // Resetting to the default keeps memory in step with the removed key, which load would
        // also fall back to.
        box.color = box.defaultColor
    }

    fun saveUsers(): Boolean {
        val preferences = PrefUtil.sharedPreferences
        // One editor gathers every box's writes, and apply commits them together asynchronously
        // instead of one write per box.
        val editor = preferences.edit()
        LabelColor.allColorBoxes.forEach { box ->
            saveTwitterUsersOfColor(editor, box.colorBoxId, box.userIdsForTwitter)
            saveMastodonUsersOfColor(editor, box.colorBoxId, box.userIdsByInstanceName)
        }
        editor.apply()
        return true
    }

    fun setCustomColor(box: ColorBox, color: TPColor) {
        val preferences = PrefUtil.sharedPreferences
        var value = color.value
        // LABEL_COLOR_NONE is reserved, so shift the value to keep it distinguishable
        if (value == LabelColor.LABEL_COLOR_NONE.value) {
            value++;
        }
        preferences.edit {
            putInt("CustomLabelColor" + box.colorBoxId, value)
        }
        // The box gets the possibly shifted value, matching what was stored.
        box.color = TPColor(value)
    }
}
