/*
 * Moves the color labels held in the shared ColorLabel object to and from the default
 * SharedPreferences. Each box's user ids are stored as JSON text in two forms. One set sits under
 * "LabelColor" plus the box id; ids grouped by instance name sit under "LabelColorInstance" plus
 * the box id. load also restores an optional custom color, and ColorLabel.sLoaded makes later
 * calls skip the work unless force is set. saveUsers writes both keys back in the formats load
 * parses. The custom-color methods write or remove the color key and update the box at once.
 */
package com.fennoria.shared_core.repository

import android.content.SharedPreferences

import androidx.core.content.edit

import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor

import jp.quasatro.util.MyLogger

import org.json.JSONArray
import org.json.JSONObject

class ColorLabelRepository(
    private val logger: MyLogger
) {
    /**
     * With no stored key, the box gets its default color's value.
     */
    private fun loadCustomColor(box: ColorBox, pref: SharedPreferences) {
        // カスタム色があれば取得する
        val colorValue = pref.getInt(
            "CustomLabelColor" + box.colorBoxId,
            box.defaultColor.value
        )
        box.color = TPColor(colorValue)
    }

    private fun loadTwitterUsersOfColor(
        pref: SharedPreferences,
        colorBoxId: ColorBoxId,
        userIds: HashSet<String>
    ): Int {
        // When the key is absent, 0 is returned before any clearing, so the set keeps whatever it
        // already held.
        val jsonString =
            pref.getString("LabelColor" + colorBoxId.rawValue, null)
                ?: return 0

        return parseJsonStringArrayToHashSet(jsonString, userIds)
    }

    private fun loadMastodonUsersOfColor(
        pref: SharedPreferences,
        colorBoxId: ColorBoxId,
        userIdsByInstanceName: HashMap<InstanceName, HashSet<String>>
    ): Int {
        var count = 0

        val jsonString =
            pref.getString("LabelColorInstance" + colorBoxId.rawValue, null)
                ?: return 0

        logger.dd { "start: $colorBoxId" }

        try {
            // The map is cleared only once stored text exists. If parsing fails partway, the
            // instances read before the failure stay in the map and are counted.
            userIdsByInstanceName.clear()
            JSONObject(jsonString).let { instanceObj ->
                val instanceIter = instanceObj.keys()
                while (instanceIter.hasNext()) {
                    val host = instanceIter.next()!!
                    val userIdsForInstance = HashSet<String>()
                    // saveMastodonUsersOfColor writes each value as a nested JSON array. getString
                    // gives it back as text, which is parsed again as an array.
                    val innerString = instanceObj.getString(host)
                    val userCount = parseJsonStringArrayToHashSet(innerString, userIdsForInstance)
                    userIdsByInstanceName[InstanceName(host)] = userIdsForInstance
                    logger.dd { "box[$colorBoxId] loaded for $host: => $userCount users" }
                    count += userCount
                }
            }
        } catch (e: Exception) {
            logger.ee(e)
        }

        return count
    }

    private fun parseJsonStringArrayToHashSet(jsonString: String, userIds: HashSet<String>): Int {
        userIds.clear()
        try {
            JSONArray(jsonString).let { array ->
                for (i in 0 until array.length()) {
                    val rawValue = array.getString(i)
                    userIds.add(rawValue)
                }
                // The count is the set size, so duplicates collapse: ["a","a"] gives 1. On a parse
                // error 0 is returned, even though entries read before the error remain in the
                // set.
                return userIds.size
            }
        } catch (e: Exception) {
            logger.ee(e)
        }

        return 0
    }

    fun load(force: Boolean): Boolean {
        val labels = ColorLabel

        // With force false, a second call returns at once. sLoaded is set at the end even when
        // some JSON failed to parse, and the method always returns true.
        if (labels.sLoaded && force.not()) {
            logger.dd { "already loaded." }
            return true
        }

        val elapsedStart = System.currentTimeMillis()

        val pref = PrefUtil.getSharedPreferences()

        labels.colorOrder.load(pref) // 色順序を取得

        // ラベル付きアカウントを読み込む
        var loadedCount = 0
        for (box in labels.allColorBoxes) {
            loadedCount += (
                    loadTwitterUsersOfColor(pref, box.colorBoxId, box.userIdsForTwitter)
                    + loadMastodonUsersOfColor(pref, box.colorBoxId, box.userIdsByInstanceName)
                )
            loadCustomColor(box, pref) // カスタム色を再設定する
        }
        logger.ddWithElapsedTime({"load prefs. [{elapsed}ms], count=[$loadedCount]" }, elapsedStart)
        labels.sLoaded = true
        return true
    }

    private fun saveTwitterUsersOfColor(editor: SharedPreferences.Editor, colorBoxId: ColorBoxId, userIds: HashSet<String>) {
        // A JSONArray built from the set gives the array text that parseJsonStringArrayToHashSet
        // reads back.
        val array = JSONArray(userIds)
        editor.putString("LabelColor" + colorBoxId.rawValue, array.toString())
    }

    private fun saveMastodonUsersOfColor(editor: SharedPreferences.Editor, colorBoxId: ColorBoxId, userIdsByInstanceName: HashMap<InstanceName, HashSet<String>>) {
        val instanceObj = JSONObject()
        for (entry in userIdsByInstanceName) {
            val instanceName = entry.key
            val obj = JSONArray(entry.value)
            instanceObj.put(instanceName.rawValue, obj)
        }

        editor.putString("LabelColorInstance" + colorBoxId.rawValue, instanceObj.toString())
    }

    fun removeCustomColor(box: ColorBox) {
        // カスタム色を除去する
        val pref = PrefUtil.getSharedPreferences()
        // androidx edit applies the change without a synchronous commit, while the box is reset in
        // memory right away.
        pref.edit {
            // カスタム色を消す
            remove("CustomLabelColor" + box.colorBoxId)
        }
        // 既定の色に戻す
        box.color = box.defaultColor
    }

    fun saveUsers(): Boolean {
        // ラベル付きアカウントを保存する
        val pref = PrefUtil.getSharedPreferences()

        // All boxes are written inside one edit block, so they are applied together. The result is
        // always true.
        pref.edit {
            for (box in ColorLabel.allColorBoxes) {
                saveTwitterUsersOfColor(this, box.colorBoxId, box.userIdsForTwitter)
                saveMastodonUsersOfColor(this, box.colorBoxId, box.userIdsByInstanceName)
            }
        }
        return true
    }

    fun setCustomColor(box: ColorBox, color: TPColor) {
        val pref = PrefUtil.getSharedPreferences()

        var colorValue = color.value
        // Shifting by one keeps a stored custom color from equalling LABEL_COLOR_NONE. A color
        // equal to that value is saved and shown as that value plus one.
        if (colorValue == ColorLabel.LABEL_COLOR_NONE.value) {
            // LABEL_COLOR_NONE と同じ値にならないようにずらす
            colorValue++
        }

        pref.edit {
            putInt("CustomLabelColor" + box.colorBoxId, colorValue)
        }

        box.color = TPColor(colorValue)
    }
}
