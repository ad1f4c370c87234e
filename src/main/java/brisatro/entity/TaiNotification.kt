/*
 * Holds one notification mapped from JSON by Gson through its SerializedName keys, with generic
 * numeric and string slots that the derived properties read: the sender's user ID comes from
 * intValue1, the screen name from stringValue1, and the type enum from noticeType. createdAtAsDate
 * parses createdAt on first access.
 */
package brisatro.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

import brisatro.TaittsuuUtil

/**
 * 通知情報
 */
data class TaiNotification(

    /**
     * ID
     */
    @SerializedName("id")
    val id: Long = 0,

    /**
     * 通知種別を表す数値。[TaiNotificationType]参照。
     */
    @SerializedName("notice_type")
    val noticeType: Int = 0,

    @SerializedName("int_value_1")
    val intValue1: Long = 0,

    @SerializedName("int_value_2")
    val intValue2: Long = 0,

    @SerializedName("int_value_3")
    val intValue3: Long? = null,

    @SerializedName("string_value_1")
    val stringValue1: String = "",

    @SerializedName("string_value_2")
    val stringValue2: String = "",

    @SerializedName("string_value_3")
    val stringValue3: String = "",

    /**
     * 作成日時文字列
     */
    @SerializedName("created_at")
    val createdAt: String = "",

    ) {

    /**
     * 通知種別
     */
    val notificationTypeAsEnum: TaiNotificationType
        get() = TaiNotificationType.fromValue(noticeType)

    /**
     * 通知したユーザーID
     */
    val userId
        get() = intValue1

    /**
     * 通知したユーザースクリーン名（ログインID）
     */
    val userScreenname
        get() = stringValue1

    /**
     * createdAt を Date 型に変換したもの
     */
    val createdAtAsDate: Date by lazy {
        // The lazy delegate keeps the first successful result, so later reads do not parse again;
        // the !! throws if the formatter returns null.
        TaittsuuUtil.dateFormat.parse(createdAt)!!
    }
}
