/*
 * Loads and saves ConfigValue fields through PrefUtil2, tolerating keys stored with a different
 * type. Loaders write their result into value.value. Savers write to the editor and do nothing
 * when it is null, leaving the commit to the caller. Int and Float loaders fall back between the
 * int, string and long forms.
 */
@file:JvmName("ConfigValueEx2Kt")

package jp.quasatro.util

import com.fennoria.common.config.PrefUtil2

/**
 * Any exception from getInt, not only a type mismatch, hands the key over to the string-based
 * reader.
 */
fun loadIntValue(value: ConfigValue<Int>, prefUtil: PrefUtil2) {
    try {
        value.value = prefUtil.getInt(value.prefKey, value.defaultValue)
    } catch (e: Exception) {
        loadIntValueFromStringField(value, prefUtil)
    }
}

fun loadIntValueFromStringField(value: ConfigValue<Int>, prefUtil: PrefUtil2) {
    value.value = try {
        // Example: a stored "12" gives 12. If getString throws ClassCastException, the key is read
        // as a Long and truncated to Int. Text that does not parse falls back to the default.
        prefUtil.getString(value.prefKey, "" + value.defaultValue)!!.toInt()
    } catch (cce: ClassCastException) {
        try {
            prefUtil.getLong(value.prefKey, value.defaultValue.toLong()).toInt()
        } catch (e: Exception) {
            MyLog.e(e)
            value.defaultValue
        }
    } catch (e: NumberFormatException) {
        MyLog.e(e)
        e.printStackTrace()
        ("" + value.defaultValue).toInt()
    }
}

/**
 * Text that does not parse gives the default. If getString throws ClassCastException, the key is
 * read as a Long.
 */
fun loadFloatValueFromStringField(value: ConfigValue<Float>, prefUtil: PrefUtil2) {
    try {
        val strValue = prefUtil.getString(value.prefKey, value.defaultValue.toString())
        try {
            value.value = strValue!!.toFloat()
        } catch (e: NumberFormatException) {
            MyLog.e(e)
            e.printStackTrace()
            value.value = value.defaultValue
        }
    } catch (cce: ClassCastException) {
        try {
            // The fallback default passes through Long, so a default of 1.5f is offered as 1 when
            // the key is absent here.
            value.value = prefUtil.getLong(value.prefKey, value.defaultValue.toLong()).toFloat()
        } catch (e: Exception) {
            MyLog.e(e)
            value.value = value.defaultValue
        }
    }
}

fun loadStringValue(value: ConfigValue<String?>, prefUtil: PrefUtil2) {
    value.value = prefUtil.getString(value.prefKey, value.defaultValue)
}

fun loadBooleanValue(value: ConfigValue<Boolean>, prefUtil: PrefUtil2) {
    value.value = prefUtil.getBoolean(value.prefKey, value.defaultValue)
}

/**
 * A null editor makes each saver a no-op.
 */
fun saveIntValue(value: ConfigValue<Int>, editor: PrefUtil2.Editor?) {
    editor?.putInt(value.prefKey, value.value)
}

/**
 * Stores the number as text, matching what loadIntValueFromStringField reads back.
 */
fun saveIntValueAsString(value: ConfigValue<Int>, editor: PrefUtil2.Editor?) {
    editor?.putString(value.prefKey, value.value.toString())
}

fun saveStringValue(value: ConfigValue<String?>, editor: PrefUtil2.Editor?) {
    editor?.putString(value.prefKey, value.value)
}

fun saveBooleanValue(value: ConfigValue<Boolean>, editor: PrefUtil2.Editor?) {
    editor?.putBoolean(value.prefKey, value.value)
}

/**
 * 入力文字列チェックあり
 *
 * @param value Config値
 * @param prefUtil  プリファレンスユーティリティ
 */
fun loadStringValueN(value: ConfigValue<String>, prefUtil: PrefUtil2) {
    // The non-null assertion requires getString to return a non-null value for a non-null default.
    value.value = prefUtil.getString(value.prefKey, value.defaultValue)!!
}

/**
 * 入力文字列チェックあり
 *
 * @param value Config値
 * @param editor    プリファレンスエディタ
 */
fun saveStringValueN(value: ConfigValue<String>, editor: PrefUtil2.Editor?) {
    editor?.putString(value.prefKey, value.value)
}

/**
 * Float.toString output, for example "1.5", parses back through loadFloatValueFromStringField.
 */
fun saveFloatValueAsString(value: ConfigValue<Float>, editor: PrefUtil2.Editor?) {
    editor?.putString(value.prefKey, value.value.toString())
}
