/*
 * Holds a preference key with its default and current value; isDefaultValue compares them with
 * equals, and defaultValue stays mutable.
 */
package jp.quasatro.util

/**
 * Config項目の出力に必要な情報をまとめたクラス
 *
 * @param <T>   設定値の型
 */
class ConfigValue<T>(var defaultValue: T, val prefKey: String) {

    var value: T = defaultValue

    val isDefaultValue: Boolean
        get() = value == defaultValue

    override fun toString(): String {
        return value.toString()
    }
}
