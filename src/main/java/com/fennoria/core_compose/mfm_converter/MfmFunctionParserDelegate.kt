/*
 * Turns MFM function arguments into values the converter can render: parseFnColor maps a color
 * token to a packed ARGB Int, and parseRuby pulls base text and ruby text out of a ruby function
 * node. Color parsing tries three hex-digit shapes in turn and only then a fixed table of color
 * names, returning null when nothing matches. Ruby parsing accepts either a run of emoji codes
 * followed by one text node, or a single text node split on a space. Neither method keeps state
 * between calls.
 */
package com.fennoria.core_compose.mfm_converter

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import java.util.regex.Pattern

import jp.quasatro.mfm_kt.syntax_parser.MfmNode
import jp.quasatro.util.MyLogger

class MfmFunctionParserDelegate(
    private val logger: MyLogger,
) {
    /**
     * The token is the bare color value without a leading '#', since each regex is anchored to hex
     * digits only. Hex strings of any length other than 3, 4 or 6, eight digits included, fall
     * through to the name table.
     */
    fun parseFnColor(token: String?): Int? {
        if (token == null) return null

        // #XXX色
        if (Regex("^[\\da-fA-F]{3}$").matches(token)) {
            // In the short form each digit d is widened to d*0x11, so "f80" gives red 0xff, green
            // 0x88 and blue 0x00, with alpha forced to 0xff, which makes 0xffff8800.
            return Color(
                0xff000000 or
                    (token[0].digitToInt(16) * 0x11 shl 16).toLong() or
                    (token[1].digitToInt(16) * 0x11 shl 8).toLong() or
                    (token[2].digitToInt(16) * 0x11).toLong(),
            ).toArgb()
        }

        // #XXXX色
        if (Regex("^[\\da-fA-F]{4}$").matches(token)) {
            // Four digits are read as red, green, blue, alpha: the fourth digit is shifted into
            // the alpha byte, so "f808" gives alpha 0x88 over red 0xff, green 0x88 and blue 0x00.
            return Color(
                (token[0].digitToInt(16) * 0x11 shl 16).toLong() or
                    (token[3].digitToInt(16) * 0x11 shl 24).toLong() or
                    (token[1].digitToInt(16) * 0x11 shl 8).toLong() or
                    (token[2].digitToInt(16) * 0x11).toLong(),
            ).toArgb()
        }

        // #XXXXXX色
        if (Regex("^[\\da-fA-F]{6}$").matches(token)) {
            // Six digits are parsed as one number and or-ed with 0xff000000 so the color is
            // opaque; "336699" becomes 0xff336699.
            return Color(token.toLong(16) or 0xff000000).toArgb()
        }

        // Anything else goes to the name lookup, which matches exactly and is case-sensitive, so
        // "Red" yields null while "red" resolves.
        return parseFnColorNames(token)
    }

    /**
     * Maps CSS-style color keywords to opaque ARGB Ints. The when takes the first matching branch,
     * so a name listed twice resolves to its earlier entry, which carries the same hex here.
     * "transparent" is the one result that is not opaque, and unknown names give null.
     */
    @Suppress("SpellCheckingInspection")
    private fun parseFnColorNames(token: String): Int? {
        /* ktlint-disable no-multi-spaces no-multiple-spaces */
        return when (token) {
            "black" -> hexToArgb("#000000")
            "silver" -> hexToArgb("#c0c0c0")
            "gray" -> hexToArgb("#808080")
            "grey" -> hexToArgb("#808080")
            "white" -> hexToArgb("#ffffff")
            "maroon" -> hexToArgb("#800000")
            "red" -> hexToArgb("#ff0000")
            "purple" -> hexToArgb("#800080")
            "fuchsia" -> hexToArgb("#ff00ff")
            "green" -> hexToArgb("#008000")
            "lime" -> hexToArgb("#00ff00")
            "olive" -> hexToArgb("#808000")
            "yellow" -> hexToArgb("#ffff00")
            "navy" -> hexToArgb("#000080")
            "blue" -> hexToArgb("#0000ff")
            "teal" -> hexToArgb("#008080")
            "aqua" -> hexToArgb("#00ffff")
            "aliceblue" -> hexToArgb("#f0f8ff")
            "antiquewhite" -> hexToArgb("#faebd7")
            "aqua" -> hexToArgb("#00ffff")
            "aquamarine" -> hexToArgb("#7fffd4")
            "azure" -> hexToArgb("#f0ffff")
            "beige" -> hexToArgb("#f5f5dc")
            "bisque" -> hexToArgb("#ffe4c4")
            "black" -> hexToArgb("#000000")
            "blanchedalmond" -> hexToArgb("#ffebcd")
            "blue" -> hexToArgb("#0000ff")
            "blueviolet" -> hexToArgb("#8a2be2")
            "brown" -> hexToArgb("#a52a2a")
            "burlywood" -> hexToArgb("#deb887")
            "cadetblue" -> hexToArgb("#5f9ea0")
            "chartreuse" -> hexToArgb("#7fff00")
            "chocolate" -> hexToArgb("#d2691e")
            "coral" -> hexToArgb("#ff7f50")
            "cornflowerblue" -> hexToArgb("#6495ed")
            "cornsilk" -> hexToArgb("#fff8dc")
            "crimson" -> hexToArgb("#dc143c")
            "cyan" -> hexToArgb("#00ffff")
            "darkblue" -> hexToArgb("#00008b")
            "darkcyan" -> hexToArgb("#008b8b")
            "darkgoldenrod" -> hexToArgb("#b8860b")
            "darkgray" -> hexToArgb("#a9a9a9")
            "darkgrey" -> hexToArgb("#a9a9a9")
            "darkgreen" -> hexToArgb("#006400")
            "darkkhaki" -> hexToArgb("#bdb76b")
            "darkmagenta" -> hexToArgb("#8b008b")
            "darkolivegreen" -> hexToArgb("#556b2f")
            "darkorange" -> hexToArgb("#ff8c00")
            "darkorchid" -> hexToArgb("#9932cc")
            "darkred" -> hexToArgb("#8b0000")
            "darksalmon" -> hexToArgb("#e9967a")
            "darkseagreen" -> hexToArgb("#8fbc8f")
            "darkslateblue" -> hexToArgb("#483d8b")
            "darkslategray" -> hexToArgb("#2f4f4f")
            "darkslategrey" -> hexToArgb("#2f4f4f")
            "darkturquoise" -> hexToArgb("#00ced1")
            "darkviolet" -> hexToArgb("#9400d3")
            "deeppink" -> hexToArgb("#ff1493")
            "deepskyblue" -> hexToArgb("#00bfff")
            "dimgray" -> hexToArgb("#696969")
            "dimgrey" -> hexToArgb("#696969")
            "dodgerblue" -> hexToArgb("#1e90ff")
            "firebrick" -> hexToArgb("#b22222")
            "floralwhite" -> hexToArgb("#fffaf0")
            "forestgreen" -> hexToArgb("#228b22")
            "fuchsia" -> hexToArgb("#ff00ff")
            "gainsboro" -> hexToArgb("#dcdcdc")
            "ghostwhite" -> hexToArgb("#f8f8ff")
            "gold" -> hexToArgb("#ffd700")
            "goldenrod" -> hexToArgb("#daa520")
            "gray" -> hexToArgb("#808080")
            "grey" -> hexToArgb("#808080")
            "green" -> hexToArgb("#008000")
            "greenyellow" -> hexToArgb("#adff2f")
            "honeydew" -> hexToArgb("#f0fff0")
            "hotpink" -> hexToArgb("#ff69b4")
            "indianred" -> hexToArgb("#cd5c5c")
            "indigo" -> hexToArgb("#4b0082")
            "ivory" -> hexToArgb("#fffff0")
            "khaki" -> hexToArgb("#f0e68c")
            "lavender" -> hexToArgb("#e6e6fa")
            "lavenderblush" -> hexToArgb("#fff0f5")
            "lawngreen" -> hexToArgb("#7cfc00")
            "lemonchiffon" -> hexToArgb("#fffacd")
            "lightblue" -> hexToArgb("#add8e6")
            "lightskyblue" -> hexToArgb("#87cefa")
            "lightcoral" -> hexToArgb("#f08080")
            "lightcyan" -> hexToArgb("#e0ffff")
            "lightgoldenrodyellow" -> hexToArgb("#fafad2")
            "lightgray" -> hexToArgb("#d3d3d3")
            "lightgrey" -> hexToArgb("#d3d3d3")
            "lightgreen" -> hexToArgb("#90ee90")
            "lightpink" -> hexToArgb("#ffb6c1")
            "lightsalmon" -> hexToArgb("#ffa07a")
            "lightseagreen" -> hexToArgb("#20b2aa")
            "lightslategray" -> hexToArgb("#778899")
            "lightslategrey" -> hexToArgb("#778899")
            "lightsteelblue" -> hexToArgb("#b0c4de")
            "lightyellow" -> hexToArgb("#ffffe0")
            "lime" -> hexToArgb("#00ff00")
            "limegreen" -> hexToArgb("#32cd32")
            "linen" -> hexToArgb("#faf0e6")
            "magenta" -> hexToArgb("#ff00ff")
            "maroon" -> hexToArgb("#800000")
            "mediumaquamarine" -> hexToArgb("#66cdaa")
            "mediumblue" -> hexToArgb("#0000cd")
            "mediumorchid" -> hexToArgb("#ba55d3")
            "mediumpurple" -> hexToArgb("#9370db")
            "mediumseagreen" -> hexToArgb("#3cb371")
            "mediumslateblue" -> hexToArgb("#7b68ee")
            "mediumspringgreen" -> hexToArgb("#00fa9a")
            "mediumturquoise" -> hexToArgb("#48d1cc")
            "mediumvioletred" -> hexToArgb("#c71585")
            "midnightblue" -> hexToArgb("#191970")
            "mintcream" -> hexToArgb("#f5fffa")
            "mistyrose" -> hexToArgb("#ffe4e1")
            "moccasin" -> hexToArgb("#ffe4b5")
            "navajowhite" -> hexToArgb("#ffdead")
            "navy" -> hexToArgb("#000080")
            "oldlace" -> hexToArgb("#fdf5e6")
            "olive" -> hexToArgb("#808000")
            "olivedrab" -> hexToArgb("#6b8e23")
            "orange" -> hexToArgb("#ffa500")
            "orangered" -> hexToArgb("#ff4500")
            "orchid" -> hexToArgb("#da70d6")
            "palegoldenrod" -> hexToArgb("#eee8aa")
            "palegreen" -> hexToArgb("#98fb98")
            "paleturquoise" -> hexToArgb("#afeeee")
            "palevioletred" -> hexToArgb("#db7093")
            "papayawhip" -> hexToArgb("#ffefd5")
            "peachpuff" -> hexToArgb("#ffdab9")
            "peru" -> hexToArgb("#cd853f")
            "pink" -> hexToArgb("#ffc0cb")
            "plum" -> hexToArgb("#dda0dd")
            "powderblue" -> hexToArgb("#b0e0e6")
            "purple" -> hexToArgb("#800080")
            "rebeccapurple" -> hexToArgb("#663399")
            "red" -> hexToArgb("#ff0000")
            "rosybrown" -> hexToArgb("#bc8f8f")
            "royalblue" -> hexToArgb("#4169e1")
            "saddlebrown" -> hexToArgb("#8b4513")
            "salmon" -> hexToArgb("#fa8072")
            "sandybrown" -> hexToArgb("#f4a460")
            "seagreen" -> hexToArgb("#2e8b57")
            "seashell" -> hexToArgb("#fff5ee")
            "sienna" -> hexToArgb("#a0522d")
            "silver" -> hexToArgb("#c0c0c0")
            "skyblue" -> hexToArgb("#87ceeb")
            "slateblue" -> hexToArgb("#6a5acd")
            "slategray" -> hexToArgb("#708090")
            "slategrey" -> hexToArgb("#708090")
            "snow" -> hexToArgb("#fffafa")
            "springgreen" -> hexToArgb("#00ff7f")
            "steelblue" -> hexToArgb("#4682b4")
            "tan" -> hexToArgb("#d2b48c")
            "teal" -> hexToArgb("#008080")
            "thistle" -> hexToArgb("#d8bfd8")
            "tomato" -> hexToArgb("#ff6347")
            "turquoise" -> hexToArgb("#40e0d0")
            "violet" -> hexToArgb("#ee82ee")
            "wheat" -> hexToArgb("#f5deb3")
            "white" -> hexToArgb("#ffffff")
            "whitesmoke" -> hexToArgb("#f5f5f5")
            "yellow" -> hexToArgb("#ffff00")
            "yellowgreen" -> hexToArgb("#9acd32")
            "transparent" -> Color.Transparent.toArgb()
            else -> null
        }
        /* ktlint-enable no-multi-spaces no-multiple-spaces */
    }

    /**
     * Strips a leading '#', parses the rest as hex and forces alpha to 0xff, so "#c0c0c0" becomes
     * 0xffc0c0c0 before it is packed into an Int. A string that is not valid hex would throw, but
     * this helper is private and is called only with the table's literals.
     */
    private fun hexToArgb(hex: String): Int = Color(hex.removePrefix("#").toLong(16) or 0xff000000).toArgb()

    /**
     * Result of parseRuby. text is the base text, ruby is the annotation shown over it, and
     * includeEmoji is true only for the emoji-code form.
     */
    data class Ruby(
        val text: String,
        val ruby: String,
        val includeEmoji: Boolean,
    )

    /**
     * Returns null for any function not named ruby, for one with no children, and for any child
     * shape it does not recognise.
     */
    fun parseRuby(function: MfmNode.Function): Ruby? {
        if (function.name != "ruby") {
            return null
        }
        val children = function.children
        if (children.isEmpty()) {
            return null
        }

        // {Nanika, ruby} の場合
        if (children.size != 1) {
            // This is the multi-child form. Every child before the last must be an emoji code, and
            // their values are joined into body in order. The last child must be a text node.
            var body = ""
            children.forEachIndexed { idx, node ->
                if (idx < children.size - 1) {
                    when (node) {
                        is MfmNode.EmojiCode -> {
                            body += node.value
                        }
                        else -> {
                            // forEachIndexed is inline, so this return is non-local: it ends
                            // parseRuby with null rather than skipping one element.
                            return null
                        }
                    }
                } else {
                    when (node) {
                        is MfmNode.Text -> {
                            val text = node.value
                            // The pattern is compiled again on every call. A last text made only
                            // of ASCII letters and digits, such as "abc1", rejects the whole ruby.
                            // One that holds spaces, kana or punctuation passes.
                            val alphaNumericReg = Pattern.compile("^[0-9a-zA-Z]+$")
                            if (alphaNumericReg.matcher(text).matches()) {
                                // alphanumericのstringはfailする
                                return null
                            }
                        }
                        else -> {
                            return null
                        }
                    }
                }
            }
            val last = children.last()
            // The cast cannot fail, since the loop has already returned null unless the last child
            // is a Text. For example, children [EmojiCode with value "smile", Text "えがお"] give
            // Ruby("smile", "えがお", true).
            return Ruby(body, (last as MfmNode.Text).value, true)
        }

        // テキスト1つの場合は空白区切りで「本文 ルビ」
        val text = children[0] as? MfmNode.Text
        // A single child that is not a Text leaves text null, so the method ends in null.
        if (text != null) {
            // Splits on each single space, so "漢字 かんじ" gives body 漢字 and ruby かんじ. A text without
            // a space yields one element and thus null. Tokens after the second are dropped, and
            // two spaces in a row make the ruby an empty string.
            val list = text.value.split(" ")
            if (list.size > 1) {
                val ruby = list[1]
                val body = list[0]
                return Ruby(body, ruby, false)
            }
        }
        return null
    }
}
