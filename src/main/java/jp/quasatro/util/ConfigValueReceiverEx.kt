@file:JvmName("ConfigValueReceiverExKt")

package jp.quasatro.util

import android.content.SharedPreferences
import com.fennoria.common.config.PrefUtil2

// The receiver forms that callers use beside the functions of ConfigValueExKt and ConfigValueEx2Kt
fun ConfigValue<Int>.loadIntValue(prefs: SharedPreferences) = loadIntValue(this, prefs)
fun ConfigValue<Int>.loadIntValueFromStringField(prefs: SharedPreferences) = loadIntValueFromStringField(this, prefs)
fun ConfigValue<Float>.loadFloatValueFromStringField(prefs: SharedPreferences) = loadFloatValueFromStringField(this, prefs)
fun ConfigValue<String?>.loadStringValue(prefs: SharedPreferences) = loadStringValue(this, prefs)
fun ConfigValue<Boolean>.loadBooleanValue(prefs: SharedPreferences) = loadBooleanValue(this, prefs)
fun ConfigValue<Int>.saveIntValue(editor: SharedPreferences.Editor?) = saveIntValue(this, editor)
fun ConfigValue<Int>.saveIntValueAsString(editor: SharedPreferences.Editor?) = saveIntValueAsString(this, editor)
fun ConfigValue<String?>.saveStringValue(editor: SharedPreferences.Editor?) = saveStringValue(this, editor)
fun ConfigValue<Boolean>.saveBooleanValue(editor: SharedPreferences.Editor?) = saveBooleanValue(this, editor)
fun ConfigValue<String>.loadStringValueN(prefs: SharedPreferences) = loadStringValueN(this, prefs)
fun ConfigValue<String>.saveStringValueN(editor: SharedPreferences.Editor?) = saveStringValueN(this, editor)
fun ConfigValue<Float>.saveFloatValueAsString(editor: SharedPreferences.Editor?) = saveFloatValueAsString(this, editor)
fun ConfigValue<Int>.loadIntValue(prefUtil: PrefUtil2) = loadIntValue(this, prefUtil)
fun ConfigValue<Int>.loadIntValueFromStringField(prefUtil: PrefUtil2) = loadIntValueFromStringField(this, prefUtil)
fun ConfigValue<Float>.loadFloatValueFromStringField(prefUtil: PrefUtil2) = loadFloatValueFromStringField(this, prefUtil)
fun ConfigValue<String?>.loadStringValue(prefUtil: PrefUtil2) = loadStringValue(this, prefUtil)
fun ConfigValue<Boolean>.loadBooleanValue(prefUtil: PrefUtil2) = loadBooleanValue(this, prefUtil)
fun ConfigValue<Int>.saveIntValue(editor: PrefUtil2.Editor?) = saveIntValue(this, editor)
fun ConfigValue<Int>.saveIntValueAsString(editor: PrefUtil2.Editor?) = saveIntValueAsString(this, editor)
fun ConfigValue<String?>.saveStringValue(editor: PrefUtil2.Editor?) = saveStringValue(this, editor)
fun ConfigValue<Boolean>.saveBooleanValue(editor: PrefUtil2.Editor?) = saveBooleanValue(this, editor)
fun ConfigValue<String>.loadStringValueN(prefUtil: PrefUtil2) = loadStringValueN(this, prefUtil)
fun ConfigValue<String>.saveStringValueN(editor: PrefUtil2.Editor?) = saveStringValueN(this, editor)
fun ConfigValue<Float>.saveFloatValueAsString(editor: PrefUtil2.Editor?) = saveFloatValueAsString(this, editor)
