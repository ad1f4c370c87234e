package com.fennoria.core.util

import java.util.regex.Pattern

import jp.quasatro.util.StringUtil2

/**
 * Strips HTML for display. Order matters: br and </p> become newlines before stripTags removes all
 * remaining tags, otherwise line breaks would be lost.
 */
object TPHtmlUtil2 {
    // Mastodon タイムラインの表示整形
    //   ・ブロック要素は改行に変換（br, p）
    //   ・それ以外の html タグは除去
    //   ・</p> を段落の区切りとして改行を二重に入れる
    //   ・段落中の br は単体で改行を入れる
    //   ・先頭と末尾の空白を除去
    //
    @Suppress("MemberVisibilityCanBePrivate")
    fun stripMastodonStyleTagsToView(src: String): String {
        // br -> \n
        //   <br>  <br />  <br clear="left"> などにヒットさせるために .*? を指定
        var modified = Pattern
            .compile("""<br.*?>""") // <br>, <br clear="left"> 等
            .matcher(src)
            .replaceAll("\n")

        // replace </p> to \n\n
        modified = Pattern
            .compile("""</p>""") // 改行
            .matcher(modified)
            .replaceAll("\n\n")

        // trim trailing whitespace
        modified = StringUtil2.trimTrailingWhitespace(modified).toString()

        // trim start/end whitespace
        modified = modified
            .trim()

        // remove all other tags
        modified = StringUtil2.stripTags(modified)

        // Trimming happens before tag removal, so whitespace left after stripping tags stays.
        return modified
    }
}
