/*
 * Copies the color-label boxes held by ColorLabel to and from PrefUtil2 preferences. load first
 * reads the box order, then fills three things for each box: its Twitter user ids from a JSON
 * string array under "LabelColor<id>", its Mastodon map of instance name to user ids from a JSON
 * object under "LabelColorInstance<id>", and its custom color. After that it sets
 * ColorLabel.sLoaded, so later calls return at once unless forced. saveUsers writes both user
 * collections for every box inside one edit block. setCustomColor and removeCustomColor change the
 * stored color and the in-memory box together.
 */
package com.fennoria.core.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.load
import jp.quasatro.util.MyLogger
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class ColorLabelRepository(private val logger: MyLogger) {

    /**
     * Lenient parsing accepts unquoted keys and strings, skips unknown keys and coerces invalid
     * values, so slightly malformed stored text can still load.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    /**
     * Returns 0 and leaves userSet untouched when the key is absent. Otherwise it clears the map
     * before decoding, so text that fails to parse leaves it empty and returns 0 after logging.
     * The count uses list sizes before de-duplication: {"a":["1","1"],"b":["2"]} counts 3, while
     * the sets hold 1 and 1.
     */
    private fun loadMastodonUsersOfColor(
        prefs: PrefUtil2,
        colorBoxId: com.fennoria.domain.ColorBoxId,
        userSet: HashMap<InstanceName, HashSet<String>>
    ): Int {
        val key = "LabelColorInstance${colorBoxId.rawValue}"
        val json = prefs.getString(key, null) ?: return 0
        logger.dd { "start: $colorBoxId" }
        var count = 0
        try {
            userSet.clear()
            val serializer = MapSerializer(
                String.serializer(),
                ListSerializer(String.serializer())
            )
            val deserialized = this.json.decodeFromString(serializer, json)
            deserialized.entries.forEach {
                val instanceName = it.key
                val accountIdStringListTemp = it.value
                val accountIdStringListSet = HashSet(accountIdStringListTemp)
                userSet[InstanceName(instanceName)] = accountIdStringListSet
                logger.dd {
                    "box[${colorBoxId}] loaded for ${instanceName}: => ${accountIdStringListTemp.size} users"
                }
                count += accountIdStringListTemp.size
            }
        } catch (e: Exception) {
            logger.ee(e)
        }
        return count
    }

    private fun saveTwitterUsersOfColor(
        editor: PrefUtil2.Editor,
        colorBoxId: ColorBoxId,
        userSet: HashSet<String>
    ) {
        // The set becomes a JSON string array in the set's iteration order, the format
        // parseJsonStringArrayToHashSet reads back.
        val json = userSet.toList().let {
            this.json.encodeToString(
                ListSerializer(String.serializer()),
                it
            )
        }
        editor.putString("LabelColor${colorBoxId.rawValue}", json)
    }

    private fun saveMastodonUsersOfColor(
        editor: PrefUtil2.Editor,
        colorBoxId: ColorBoxId,
        userSet: HashMap<InstanceName, HashSet<String>>
    ) {
        // Keys are unwrapped to their raw strings so the map encodes as a JSON object of string
        // arrays, the shape loadMastodonUsersOfColor decodes.
        val json = userSet.mapKeys {
            it.key.rawValue
        }.mapValues {
            it.value.toList()
        }.let {
            this.json.encodeToString(MapSerializer(
                String.serializer(),
                ListSerializer(String.serializer())
            ), it)
        }
        editor.putString("LabelColorInstance${colorBoxId.rawValue}", json)
    }

    private fun loadTwitterUsersOfColor(
        prefs: PrefUtil2,
        colorBoxId: ColorBoxId,
        userSet: HashSet<String>
    ): Int {
        val key = "LabelColor${colorBoxId.rawValue}"
        // An absent key returns 0 without clearing the set, so any ids already in memory stay.
        val json = prefs.getString(key, null) ?: return 0
        return parseJsonStringArrayToHashSet(json, userSet)
    }

    /**
     * The set is cleared before parsing, so a parse failure leaves it empty. The result counts
     * distinct ids: ["1","1"] returns 1.
     */
    private fun parseJsonStringArrayToHashSet(jsonString: String, userSet: HashSet<String>): Int {
        userSet.clear()
        try {
            val deserialized = json.decodeFromString(ListSerializer(String.serializer()), jsonString)
            userSet.addAll(deserialized)
            return userSet.size
        } catch (e: Exception) {
            logger.ee(e)
            return 0
        }
    }

    /**
     * The key uses the box id's string form, and a missing value falls back to the box's default
     * color.
     */
    private fun loadCustomColor(colorBox: ColorBox, prefs: PrefUtil2) {
        colorBox.color = TPColor(
            prefs.getInt("CustomLabelColor" + colorBox.colorBoxId, colorBox.defaultColor.value)
        )
    }

    @OptIn(ExperimentalTime::class)
    fun load(force: Boolean): Boolean {
        val c = ColorLabel
        if (c.sLoaded && !force) {
            logger.dd { "already loaded." }
            return true
        }

        val startMills = Clock.System.now().toEpochMilliseconds()
        val prefs = PrefUtil2.current

        // load box order
        c.colorOrder.load(prefs)

        var usersCount = 0
        // usersCount is used only in the timing log line.
        for (colorBox in c.allColorBoxes) {
            usersCount += loadTwitterUsersOfColor(prefs, colorBox.colorBoxId, colorBox.userIdsForTwitter)
            usersCount += loadMastodonUsersOfColor(prefs, colorBox.colorBoxId, colorBox.userIdsByInstanceName)
            loadCustomColor(colorBox, prefs)
        }
        logger.ddWithElapsedTime( { "load prefs. [{elapsed}ms], count=[$usersCount]" }, startMills)
        // The flag is set only after every box has been filled.
        c.sLoaded = true
        return true
    }

    /**
     * 全ユーザー一覧を保存
     */
    fun saveUsers(): Boolean {
        PrefUtil2.current.edit { editor ->
            ColorLabel.allColorBoxes.forEach { colorBox ->
                saveTwitterUsersOfColor(
                    editor,
                    colorBox.colorBoxId,
                    colorBox.userIdsForTwitter
                )
                saveMastodonUsersOfColor(
                    editor,
                    colorBox.colorBoxId,
                    colorBox.userIdsByInstanceName
                )
            }
        }
        return true
    }

    fun setCustomColor(colorBox: ColorBox, color: TPColor) {
        // 保存
        val prefs = PrefUtil2.current
        // The adjusted value is both stored and applied in memory, so loadCustomColor later reads
        // back the same color that is shown now.
        var colorValue = color.value
        if (colorValue == TPColor.LABEL_COLOR_NONE.value) {
            ++colorValue // LABEL_COLOR_NONE と重ならないよう1足しておく
        }
        prefs.edit {
            putInt("CustomLabelColor" + colorBox.colorBoxId, colorValue)
        }

        // 更新
        colorBox.color = TPColor(colorValue)
    }

    /**
     * Removing the key makes a later loadCustomColor fall back to defaultColor, which matches the
     * in-memory reset below.
     */
    fun removeCustomColor(colorBox: ColorBox) {
        // 削除
        PrefUtil2.current.edit {
            remove("CustomLabelColor" + colorBox.colorBoxId)
        }

        // 更新
        colorBox.color = colorBox.defaultColor
    }
}
