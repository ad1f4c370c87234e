// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// who may reply to a post (the reply_range of a new post).
package brisatro.entity

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

enum class TaiAllowReplyScope(val value: Int, val label: String, val iconId: Icon) {
    Everyone(0, "全員", EntypoIcon.GLOBE),
    Following(1, "フォローしているユーザー", EntypoIcon.USERS),
    Nobody(2, "なし", EntypoIcon.LOCK);

    companion object {
        @get:JvmName("defaultValue")
        val defaultValue: TaiAllowReplyScope get() = Everyone

        fun getDefaultValue(): TaiAllowReplyScope = defaultValue

        fun fromValue(value: Int): TaiAllowReplyScope? = entries.firstOrNull { it.value == value }
    }
}
