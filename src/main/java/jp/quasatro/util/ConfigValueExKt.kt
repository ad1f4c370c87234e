/*
 * Provides the same load and save helpers as the PrefUtil2 versions, but for SharedPreferences and
 * with fewer fallbacks. loadIntValue calls getInt directly, so a key stored with another type
 * throws ClassCastException to the caller. The string-based loaders recover only from
 * NumberFormatException, by using the default. Savers only put values into a non-null editor;
 * applying or committing the change is up to the caller.
 */
@file:JvmName("ConfigValueExKt")

package jp.quasatro.util

import android.content.SharedPreferences

fun loadIntValue(value: ConfigValue<Int>, prefs: SharedPreferences) {
    value.value = prefs.getInt(value.prefKey, value.defaultValue)
}

/**
 * Example: a stored "42" gives 42, while "abc" is logged and gives the default.
 */
fun loadIntValueFromStringField(value: ConfigValue<Int>, prefs: SharedPreferences) {
    value.value = try {
        prefs.getString(value.prefKey, "" + value.defaultValue)!!.toInt()
    } catch (e: NumberFormatException) {
        MyLog.e(e)
        e.printStackTrace()
        ("" + value.defaultValue).toInt()
    }
}

/**
 * A stored "2.5" gives 2.5f; text that does not parse gives the default.
 */
fun loadFloatValueFromStringField(value: ConfigValue<Float>, prefs: SharedPreferences) {
    val strValue = prefs.getString(value.prefKey, value.defaultValue.toString())
    try {
        value.value = strValue!!.toFloat()
    } catch (e: NumberFormatException) {
        MyLog.e(e)
        e.printStackTrace()
        value.value = value.defaultValue
    }
}

fun loadStringValue(value: ConfigValue<String?>, prefs: SharedPreferences) {
    value.value = prefs.getString(value.prefKey, value.defaultValue)
}

fun loadBooleanValue(value: ConfigValue<Boolean>, prefs: SharedPreferences) {
    value.value = prefs.getBoolean(value.prefKey, value.defaultValue)
}

/**
 * A null editor writes nothing here or in the other savers.
 */
fun saveIntValue(value: ConfigValue<Int>, editor: SharedPreferences.Editor?) {
    editor?.putInt(value.prefKey, value.value)
}

fun saveIntValueAsString(value: ConfigValue<Int>, editor: SharedPreferences.Editor?) {
    editor?.putString(value.prefKey, value.value.toString())
}

fun saveStringValue(value: ConfigValue<String?>, editor: SharedPreferences.Editor?) {
    editor?.putString(value.prefKey, value.value)
}

fun saveBooleanValue(value: ConfigValue<Boolean>, editor: SharedPreferences.Editor?) {
    editor?.putBoolean(value.prefKey, value.value)
}

/**
 * 入力文字列チェックあり
 *
 * @param value Config値
 * @param prefs プリファレンス
 */
fun loadStringValueN(value: ConfigValue<String>, prefs: SharedPreferences) {
    // The non-null assertion fails if getString returns null despite the non-null default.
    value.value = prefs.getString(value.prefKey, value.defaultValue)!!
}

/**
 * 入力文字列チェックあり
 *
 * @param value Config値
 * @param editor    プリファレンスエディタ
 */
fun saveStringValueN(value: ConfigValue<String>, editor: SharedPreferences.Editor?) {
    editor?.putString(value.prefKey, value.value)
}

/**
 * Stored as text so that loadFloatValueFromStringField can parse it back.
 */
fun saveFloatValueAsString(value: ConfigValue<Float>, editor: SharedPreferences.Editor?) {
    editor?.putString(value.prefKey, value.value.toString())
}
