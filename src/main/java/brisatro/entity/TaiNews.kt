package brisatro.entity

import jp.quasatro.util.StringUtil

/**
 * お知らせ
 */
data class TaiNews(

    /**
     * URL
     */
    val url: String,

    /**
     * タイトル
     */
    val title: String,

    /**
     * 日付文字列
     */
    val date: String,

    /**
     * パブリッシャー
     */
    val publisher: String,

    /**
     * 画像URL
     */
    val imageUrl: String,
) {
    /**
     * ID。urlのハッシュ値とする。
     */
    val id: String
        get() = StringUtil.md5(url)
}
