// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// which replies a post takes (the reply_type of a new post).
package brisatro.entity

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

enum class TaiAllowReplyType(val value: Int, val label: String, val iconId: Icon) {
    TextAndStamp(0, "テキストとスタンプ", EntypoIcon.CHAT),
    TextOnly(1, "テキストのみ", EntypoIcon.COMMENT),
    StampOnly(2, "スタンプのみ", EntypoIcon.HEART);

    companion object {
        @get:JvmName("defaultValue")
        val defaultValue: TaiAllowReplyType get() = TextAndStamp

        fun getDefaultValue(): TaiAllowReplyType = defaultValue

        fun fromValue(value: Int): TaiAllowReplyType? = entries.firstOrNull { it.value == value }
    }
}
