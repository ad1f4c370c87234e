/*
 * Defines the eighteen fixed label-colour boxes, each pairing a ColorBoxId, a default TPColor and
 * a string resource for its default name. Each entry also holds mutable shared state: its current
 * colour and the user IDs assigned to it, with Twitter IDs kept apart from per-instance sets. A
 * display name is read from SharedPreferences under "LabelColorName" plus the box ID, falling back
 * to the resource name, and setCustomBoxName writes or removes that same key.
 */
package com.fennoria.domain

import android.content.Context
import android.content.SharedPreferences

import com.fennoria.common.util.PrefUtil
import com.fennoria.public_resource.R

/**
 * ユーザーラベル色の保持クラス
 *
 * @param colorBoxId ColorBoxIdオブジェクト
 * @param defaultColor デフォルトのラベル色
 * @param defaultBoxNameId ユーザーがカスタマイズしてないラベル色フォルダのデフォルト名(string resourceのID)
 */
enum class ColorBox(
    val colorBoxId: ColorBoxId,
    val defaultColor: TPColor,
    val defaultBoxNameId: Int
) {
    /**
     * Custom names are stored under keys built from these IDs, so changing an entry's number would
     * leave its saved name unreachable.
     */
    RED(ColorBoxId(1), TPColor.COLOR_RED3, R.string.color_name_red),
    ORANGE(ColorBoxId(2), TPColor.COLOR_ORANGE, R.string.color_name_orange),
    YELLOW(ColorBoxId(3), TPColor.COLOR_YELLOW, R.string.color_name_yellow),
    LIGHTGREEN(ColorBoxId(4), TPColor.COLOR_LIGHTGREEN, R.string.color_name_lightgreen),
    GREEN(ColorBoxId(5), TPColor.COLOR_GREEN, R.string.color_name_green),
    SKYBLUE(ColorBoxId(6), TPColor.COLOR_SKYBLUE, R.string.color_name_skyblue),
    BLUE(ColorBoxId(7), TPColor.COLOR_BLUE, R.string.color_name_blue),
    PURPLE(ColorBoxId(8), TPColor.COLOR_PURPLE2, R.string.color_name_purple),
    PINK(ColorBoxId(9), TPColor.COLOR_PINK, R.string.color_name_pink),
    DEEP_PINK(ColorBoxId(10), TPColor.COLOR_DEEP_PINK, R.string.color_name_deeppink),
    WHITE_FF(ColorBoxId(11), TPColor.COLOR_WHITE_FF, R.string.color_name_white1),
    WHITE_A0(ColorBoxId(12), TPColor.COLOR_WHITE_A0, R.string.color_name_white2),
    BLACK_01(ColorBoxId(13), TPColor.COLOR_BLACK_01, R.string.color_name_black1),
    BLACK_20(ColorBoxId(14), TPColor.COLOR_BLACK_20, R.string.color_name_black2),
    LIME(ColorBoxId(15), TPColor.COLOR_LIME, R.string.color_name_lime),
    INDIGO(ColorBoxId(16), TPColor.COLOR_INDIGO, R.string.color_name_indigo),
    DEEP_ORANGE(ColorBoxId(17), TPColor.COLOR_DEEP_ORANGE, R.string.color_name_deeporange),
    BROWN(ColorBoxId(18), TPColor.COLOR_BROWN, R.string.color_name_brown);

    // ラベル色設定
    var color = TPColor(0)

    // ラベル色に紐づくユーザーID
    val userIdsForTwitter: HashSet<String> = HashSet()
    /**
     * Holds user IDs for every non-Twitter instance, one set per instance; because enum entries
     * are singletons, these collections are shared across the whole app.
     */
    val userIdsByInstanceName = HashMap<InstanceName, HashSet<String>>() // ユーザーID
    /**
     * 登録ユーザーの総数を取得
     *
     * @return 登録ユーザーの総数
     */
    val allUserCount: Int
        get() = userIdsForTwitter.size +
            userIdsByInstanceName.map { it.value.size }.sum()

    /**
     * ラベル色の表示名を得る
     *
     * ボックスに対してユーザーがカスタム名を設定してたらそれを返す
     *
     * @param context context
     * @param sharedPreferences sharedPreferences
     * @return ラベル色の表示名
     */
    fun getBoxName(
        context: Context,
        sharedPreferences: SharedPreferences?
    ): String {
        // The resource is resolved with the given context, so the fallback name follows that
        // context's locale.
        val defaultBoxName = context.getString(defaultBoxNameId)
        return getBoxNameOrDefault(sharedPreferences, defaultBoxName)
    }
    /**
     * ラベル色の表示名を得る
     *
     * ボックスに対してユーザーがカスタム名を設定してたらそれを返す
     *
     * @param sharedPreferences sharedPreferences
     * @param defaultBoxName デフォルトのラベル色フォルダ名 ユーザーがカスタマイズしてなければこれが返る
     * @return ラベル色の表示名
     */
    fun getBoxNameOrDefault(
        sharedPreferences: SharedPreferences?,
        defaultBoxName: String
    ): String {
        // A missing key yields the default through getString, and the elvis also covers a null
        // preferences object.
        return sharedPreferences?.getString("LabelColorName" + colorBoxId, defaultBoxName)
            ?: defaultBoxName
    }

    /**
     * Twitter returns the live mutable set; an instance with no entry gets a new empty set that is
     * not added to the map.
     */
    fun getUserSetOf(instanceName: InstanceName): Set<String> {
        return if (instanceName.isTwitter) {
            userIdsForTwitter
        } else {
            userIdsByInstanceName[instanceName] ?: setOf()
        }
    }

    fun setCustomBoxName(newCustomName: String?) {
        val prefs = PrefUtil.sharedPreferences.edit()
        // A null or empty name removes the key, so later lookups fall back to the default name
        // rather than showing a blank.
        if (newCustomName.isNullOrEmpty()) {
            prefs.remove("LabelColorName" + colorBoxId)
        } else {
            prefs.putString("LabelColorName" + colorBoxId, newCustomName)
        }
        // Changes are written asynchronously; without apply the edit would be discarded.
        prefs.apply()
    }
}
