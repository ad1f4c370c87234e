/*
 * Models parsed MFM text as a tree: leaf nodes carry a string value, container nodes override
 * children with their nested nodes, and Function splits its raw props text into a name and an
 * argument map each time they are read.
 */
package jp.quasatro.mfm_kt.syntax_parser

/**
 * The nodes of parsed MFM text.
 */
abstract class MfmNode {
    /**
     * Leaf types such as Text, Mention and Url keep this empty default; only container types
     * override it.
     */
    open val children: List<MfmNode> = emptyList()

    data class Text(val value: String) : MfmNode()
    data class Quote(override val children: List<MfmNode>) : MfmNode()
    data class Center(override val children: List<MfmNode>) : MfmNode()
    data class Big(override val children: List<MfmNode>) : MfmNode()
    data class Bold(override val children: List<MfmNode>) : MfmNode()
    data class Small(override val children: List<MfmNode>) : MfmNode()
    data class Italic(override val children: List<MfmNode>) : MfmNode()
    data class Strike(override val children: List<MfmNode>) : MfmNode()
    data class InlineCode(override val children: List<MfmNode>) : MfmNode()
    data class EmojiCode(val value: String) : MfmNode()
    data class Mention(val value: String) : MfmNode()
    data class Url(val value: String) : MfmNode()
    data class UrlWithTitle(val url: String, override val children: List<MfmNode>) : MfmNode()
    data class SilentLink(val url: String, override val children: List<MfmNode>) : MfmNode()

    /**
     * $[name.arg1,arg2=value children]: props is "name.arg1,arg2=value"; an argument without a value maps to "".
     */
    data class Function(val props: String, override val children: List<MfmNode>) : MfmNode() {
        val name: String
            get() = props.substringBefore('.')

        // For props "x.a,b=1" this gives {a="", b="1"}; props without a dot give an empty map,
        // because the single empty piece is filtered out.
        val args: Map<String, String>
            get() = props.substringAfter('.', "").split(',').filter { it.isNotEmpty() }
                .associate { it.substringBefore('=') to it.substringAfter('=', "") }
    }
}
