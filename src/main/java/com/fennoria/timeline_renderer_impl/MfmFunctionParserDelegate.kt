/*
 * Converts MFM function arguments into rendering values: color strings become Android ARGB ints,
 * and ruby function nodes become Ruby records. parseFnColor tries three hex forms first and falls
 * back to parseFnColorNames, a fixed table of color names. parseRuby accepts either a single Text
 * child holding base and reading separated by a space, or a run of EmojiCode children followed by
 * one Text child. Both methods return null instead of throwing when the input does not fit, so the
 * caller decides how to show the raw node.
 */
package com.fennoria.timeline_renderer_impl

import android.graphics.Color
import jp.quasatro.mfm_kt.syntax_parser.MfmNode
import jp.quasatro.util.MyLogger

class MfmFunctionParserDelegate(private val logger: MyLogger) {

    /**
     * Maps a lowercase color name to a fixed hex value by exact, case-sensitive match, so "Red" or
     * " red" gives null. The name "transparent" maps to Color.TRANSPARENT, and any name not in the
     * table returns null.
     */
    private fun parseFnColorNames(s: String): Int? {
        return when (s) {
            "aliceblue" -> Color.parseColor("#f0f8ff")
            "antiquewhite" -> Color.parseColor("#faebd7")
            "aqua" -> Color.parseColor("#00ffff")
            "aquamarine" -> Color.parseColor("#7fffd4")
            "azure" -> Color.parseColor("#f0ffff")
            "beige" -> Color.parseColor("#f5f5dc")
            "bisque" -> Color.parseColor("#ffe4c4")
            "black" -> Color.parseColor("#000000")
            "blanchedalmond" -> Color.parseColor("#ffebcd")
            "blue" -> Color.parseColor("#0000ff")
            "blueviolet" -> Color.parseColor("#8a2be2")
            "brown" -> Color.parseColor("#a52a2a")
            "burlywood" -> Color.parseColor("#deb887")
            "cadetblue" -> Color.parseColor("#5f9ea0")
            "chartreuse" -> Color.parseColor("#7fff00")
            "chocolate" -> Color.parseColor("#d2691e")
            "coral" -> Color.parseColor("#ff7f50")
            "cornflowerblue" -> Color.parseColor("#6495ed")
            "cornsilk" -> Color.parseColor("#fff8dc")
            "crimson" -> Color.parseColor("#dc143c")
            "cyan" -> Color.parseColor("#00ffff")

            "darkblue" -> Color.parseColor("#00008b")
            "darkcyan" -> Color.parseColor("#008b8b")
            "darkgoldenrod" -> Color.parseColor("#b8860b")
            "darkgray" -> Color.parseColor("#a9a9a9")
            "darkgrey" -> Color.parseColor("#a9a9a9")
            "darkgreen" -> Color.parseColor("#006400")
            "darkkhaki" -> Color.parseColor("#bdb76b")
            "darkmagenta" -> Color.parseColor("#8b008b")
            "darkolivegreen" -> Color.parseColor("#556b2f")
            "darkorange" -> Color.parseColor("#ff8c00")
            "darkorchid" -> Color.parseColor("#9932cc")
            "darkred" -> Color.parseColor("#8b0000")
            "darksalmon" -> Color.parseColor("#e9967a")
            "darkseagreen" -> Color.parseColor("#8fbc8f")
            "darkslateblue" -> Color.parseColor("#483d8b")
            "darkslategray" -> Color.parseColor("#2f4f4f")
            "darkslategrey" -> Color.parseColor("#2f4f4f")
            "darkturquoise" -> Color.parseColor("#00ced1")
            "darkviolet" -> Color.parseColor("#9400d3")
            "deeppink" -> Color.parseColor("#ff1493")
            "deepskyblue" -> Color.parseColor("#00bfff")
            "dimgray" -> Color.parseColor("#696969")
            "dimgrey" -> Color.parseColor("#696969")
            "dodgerblue" -> Color.parseColor("#1e90ff")

            "firebrick" -> Color.parseColor("#b22222")
            "floralwhite" -> Color.parseColor("#fffaf0")
            "forestgreen" -> Color.parseColor("#228b22")
            "fuchsia" -> Color.parseColor("#ff00ff")

            "gainsboro" -> Color.parseColor("#dcdcdc")
            "ghostwhite" -> Color.parseColor("#f8f8ff")
            "gold" -> Color.parseColor("#ffd700")
            "goldenrod" -> Color.parseColor("#daa520")
            "gray" -> Color.parseColor("#808080")
            "grey" -> Color.parseColor("#808080")
            "green" -> Color.parseColor("#008000")
            "greenyellow" -> Color.parseColor("#adff2f")

            "honeydew" -> Color.parseColor("#f0fff0")
            "hotpink" -> Color.parseColor("#ff69b4")

            "indianred" -> Color.parseColor("#cd5c5c")
            "indigo" -> Color.parseColor("#4b0082")
            "ivory" -> Color.parseColor("#fffff0")

            "khaki" -> Color.parseColor("#f0e68c")

            "lavender" -> Color.parseColor("#e6e6fa")
            "lavenderblush" -> Color.parseColor("#fff0f5")
            "lawngreen" -> Color.parseColor("#7cfc00")
            "lemonchiffon" -> Color.parseColor("#fffacd")
            "lightblue" -> Color.parseColor("#add8e6")
            "lightcoral" -> Color.parseColor("#f08080")
            "lightcyan" -> Color.parseColor("#e0ffff")
            "lightgoldenrodyellow" -> Color.parseColor("#fafad2")
            "lightgray" -> Color.parseColor("#d3d3d3")
            "lightgrey" -> Color.parseColor("#d3d3d3")
            "lightgreen" -> Color.parseColor("#90ee90")
            "lightpink" -> Color.parseColor("#ffb6c1")
            "lightsalmon" -> Color.parseColor("#ffa07a")
            "lightseagreen" -> Color.parseColor("#20b2aa")
            "lightskyblue" -> Color.parseColor("#87cefa")
            "lightslategray" -> Color.parseColor("#778899")
            "lightslategrey" -> Color.parseColor("#778899")
            "lightsteelblue" -> Color.parseColor("#b0c4de")
            "lightyellow" -> Color.parseColor("#ffffe0")
            "lime" -> Color.parseColor("#00ff00")
            "limegreen" -> Color.parseColor("#32cd32")
            "linen" -> Color.parseColor("#faf0e6")

            "magenta" -> Color.parseColor("#ff00ff")
            "maroon" -> Color.parseColor("#800000")
            "mediumaquamarine" -> Color.parseColor("#66cdaa")
            "mediumblue" -> Color.parseColor("#0000cd")
            "mediumorchid" -> Color.parseColor("#ba55d3")
            "mediumpurple" -> Color.parseColor("#9370db")
            "mediumseagreen" -> Color.parseColor("#3cb371")
            "mediumslateblue" -> Color.parseColor("#7b68ee")
            "mediumspringgreen" -> Color.parseColor("#00fa9a")
            "mediumturquoise" -> Color.parseColor("#48d1cc")
            "mediumvioletred" -> Color.parseColor("#c71585")
            "midnightblue" -> Color.parseColor("#191970")
            "mintcream" -> Color.parseColor("#f5fffa")
            "mistyrose" -> Color.parseColor("#ffe4e1")
            "moccasin" -> Color.parseColor("#ffe4b5")

            "navajowhite" -> Color.parseColor("#ffdead")
            "navy" -> Color.parseColor("#000080")
            "oldlace" -> Color.parseColor("#fdf5e6")
            "olive" -> Color.parseColor("#808000")
            "olivedrab" -> Color.parseColor("#6b8e23")
            "orange" -> Color.parseColor("#ffa500")
            "orangered" -> Color.parseColor("#ff4500")
            "orchid" -> Color.parseColor("#da70d6")

            "palegoldenrod" -> Color.parseColor("#eee8aa")
            "palegreen" -> Color.parseColor("#98fb98")
            "paleturquoise" -> Color.parseColor("#afeeee")
            "palevioletred" -> Color.parseColor("#db7093")
            "papayawhip" -> Color.parseColor("#ffefd5")
            "peachpuff" -> Color.parseColor("#ffdab9")
            "peru" -> Color.parseColor("#cd853f")
            "pink" -> Color.parseColor("#ffc0cb")
            "plum" -> Color.parseColor("#dda0dd")
            "powderblue" -> Color.parseColor("#b0e0e6")
            "purple" -> Color.parseColor("#800080")

            "rebeccapurple" -> Color.parseColor("#663399")
            "red" -> Color.parseColor("#ff0000")
            "rosybrown" -> Color.parseColor("#bc8f8f")
            "royalblue" -> Color.parseColor("#4169e1")

            "saddlebrown" -> Color.parseColor("#8b4513")
            "salmon" -> Color.parseColor("#fa8072")
            "sandybrown" -> Color.parseColor("#f4a460")
            "seagreen" -> Color.parseColor("#2e8b57")
            "seashell" -> Color.parseColor("#fff5ee")
            "sienna" -> Color.parseColor("#a0522d")
            "silver" -> Color.parseColor("#c0c0c0")
            "skyblue" -> Color.parseColor("#87ceeb")
            "slateblue" -> Color.parseColor("#6a5acd")
            "slategray" -> Color.parseColor("#708090")
            "slategrey" -> Color.parseColor("#708090")
            "snow" -> Color.parseColor("#fffafa")
            "springgreen" -> Color.parseColor("#00ff7f")
            "steelblue" -> Color.parseColor("#4682b4")

            "tan" -> Color.parseColor("#d2b48c")
            "teal" -> Color.parseColor("#008080")
            "thistle" -> Color.parseColor("#d8bfd8")
            "tomato" -> Color.parseColor("#ff6347")
            "turquoise" -> Color.parseColor("#40e0d0")

            "violet" -> Color.parseColor("#ee82ee")

            "wheat" -> Color.parseColor("#f5deb3")
            "white" -> Color.parseColor("#ffffff")
            "whitesmoke" -> Color.parseColor("#f5f5f5")

            "yellow" -> Color.parseColor("#ffff00")
            "yellowgreen" -> Color.parseColor("#9acd32")

            "transparent" -> Color.TRANSPARENT
            else -> null
        }
    }

    /**
     * Accepts bare hex without a leading '#', or a color name. A string such as "#ff0000" or an
     * 8-digit hex value matches none of the patterns and falls through to the name table, which
     * returns null.
     */
    fun parseFnColor(s: String?): Int? {
        if (s == null) {
            return null
        }

        // A 3-digit value doubles each digit, so "f0a" becomes "#ff00aa". The regex has already
        // limited the characters to hex, so Color.parseColor gets a valid string here.
        if (Regex("^[\\da-fA-F]{3}$").matches(s)) {
            // RGBのみ
            val r = s[0]
            val g = s[1]
            val b = s[2]
            // 6桁（RGB）に変換
            return Color.parseColor("#$r$r$g$g$b$b")
        }
        // A 4-digit value is read as RGBA, but Color.parseColor expects #AARRGGBB, so the alpha
        // digit is moved to the front. For example, "f0a8" becomes "#88ff00aa".
        if (Regex("^[\\da-fA-F]{4}$").matches(s)) {
            // RGBA
            val r = s[0]
            val g = s[1]
            val b = s[2]
            val a = s[3]
            // 8桁（アルファ値, RGB）に変換
            return Color.parseColor("#$a$a$r$r$g$g$b$b")
        }
        // A 6-digit value only needs the '#' prefix, and its alpha defaults to fully opaque.
        if (Regex("^[\\da-fA-F]{6}$").matches(s)) {
            // RGB
            return Color.parseColor("#$s")
        }

        // Anything else is looked up as a name. This includes empty strings, 5-digit values and
        // strings that mix hex with other characters.
        return parseFnColorNames(s)
    }

    /**
     * Returns null for any function other than ruby and for any child layout it does not
     * recognise.
     */
    fun parseRuby(rubyFunction: MfmNode.Function): Ruby? {
        if (rubyFunction.name != "ruby") {
            return null
        }

        val children = rubyFunction.children
        // A ruby function with no children has neither base text nor reading.
        if (children.isEmpty()) {
            return null
        }

        // テキスト1つのみ: "ベース文字列 ルビのテキスト" をスペースで分割する
        if (children.size == 1) {
            // A lone child that is not Text, such as a single EmojiCode with no reading, returns
            // null.
            val rubyInfoText = (children[0] as? MfmNode.Text ?: return null)
            // Splits on each single space, and only the first two pieces are used. For example,
            // "漢字 かんじ" gives text "漢字" and ruby "かんじ", and any later pieces are ignored.
            val rubyInfo = rubyInfoText.value.split(" ")
            // A value with no space yields one piece, which means there is no reading.
            if (rubyInfo.size <= 1) {
                return null
            }
            // includeEmoji is false because the base here is plain text taken from the Text node.
            return Ruby(text = rubyInfo[0], ruby = rubyInfo[1], includeEmoji = false)
        }

        // 絵文字を含むケース: 末尾以外は絵文字(ベース文字)、末尾はルビのテキスト
        // 除外するケース
        //  1. ベース文字に絵文字以外が含まれる
        //  2. 末尾がテキストではない、または英数字のみ
        var baseText = ""

        // forEachIndexed is inline, so each `return null` inside the lambda exits parseRuby
        // itself, not just the current iteration. The loop accumulates the base text and rejects
        // the whole node in a single pass.
        children.forEachIndexed { index, it ->
            if (index < children.size - 1) {
                // Every child before the last must be an EmojiCode. Any other node, including Text
                // between emojis, rejects the node.
                if (it !is MfmNode.EmojiCode) {
                    // 絵文字以外は除外
                    return null
                }
                // The base text is the EmojiCode values joined with no separator. For two emoji
                // codes "a" and "b", the base is "ab".
                baseText += it.value
            } else {
                // The last child must be Text to serve as the reading.
                val textNode = it as? MfmNode.Text ?: return null
                // A last Text made only of ASCII letters and digits is rejected. For example,
                // "abc" returns null while "よみ" passes. An empty value does not match `+`, so it
                // is accepted.
                if (Regex("^[0-9a-zA-Z]+\$").matches(textNode.value)) {
                    return null
                }
            }
        }

        // The loop has already returned null unless the last child is Text, so this cast cannot
        // fail. The whole value, including any spaces, becomes the reading.
        val ruby = (children.last() as MfmNode.Text).value

        return Ruby(text = baseText, ruby = ruby, includeEmoji = true)
    }

    /**
     * When includeEmoji is true, text holds the joined EmojiCode values rather than display
     * characters, so a renderer has to resolve them as emojis. When includeEmoji is false, text is
     * plain text.
     */
    data class Ruby(
        val text: String,
        val ruby: String,
        val includeEmoji: Boolean,
    )
}
