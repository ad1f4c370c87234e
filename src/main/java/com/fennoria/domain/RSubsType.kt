/*
 * Reads and writes a three-level subscription status as its rawValue string under the "RSubsType"
 * preference key.
 */
package com.fennoria.domain

import com.fennoria.common.config.PrefUtil2

enum class RSubsType(val rawValue: String) {
    T1_無課金または対象外("nosubs"),
    T2_サブスク中("subs"),
    T3_あいことば認証済("fanbox");

    companion object {
        fun getValue(): RSubsType {
            val strValue = PrefUtil2.current.getString(
                "RSubsType",
                T1_無課金または対象外.rawValue
            )
            // A missing, null or unrecognized stored string falls back to T1; for example, "Subs"
            // with a capital S gives T1.
            strValue?.let { value ->
                entries.firstOrNull { it.rawValue == value }?.let {
                    return it
                }
            }
            return T1_無課金または対象外
        }
        fun setValue(value: RSubsType) {
            PrefUtil2.current.edit().putString("RSubsType", value.rawValue).apply()
        }
    }
}
