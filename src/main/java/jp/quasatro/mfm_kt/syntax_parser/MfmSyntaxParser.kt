/*
 * Turns a flat token list into an MfmNode tree by recursive descent: parseUntil collects nodes
 * until one of a set of end tokens, and each opening token recurses into it to find its own end.
 * The shared pos cursor only moves forward except when a search fails and rewinds it, and the
 * failed set remembers those searches so the same one from the same position is not rescanned.
 * Adjacent plain text is merged into one Text node.
 */
package jp.quasatro.mfm_kt.syntax_parser

import jp.quasatro.mfm_kt.token_parser.TokenHolder
import jp.quasatro.mfm_kt.token_parser.TokenType

/**
 * Builds the MFM nodes from the tokens. A construct that the option turns off, or that is opened and never
 * closed, stays as its source text.
 */
class MfmSyntaxParser(private val tokens: List<TokenHolder>, private val option: Option) {

    data class Option(
        val center: Boolean,
        val emojiCode: Boolean,
        val function: Boolean,
        val big: Boolean,
        val bold: Boolean,
        val small: Boolean,
        val italic: Boolean,
        val strike: Boolean,
        val quote: Boolean,
        val urlWithTitle: Boolean,
        val url: Boolean,
        val mention: Boolean,
    )

    private var pos = 0

    /**
     * Each entry is a (start position, end set) pair whose search ran past the last token without
     * finding an end.
     */
    private val failed = HashSet<Pair<Int, Set<TokenType>>>()

    fun parse(): List<MfmNode> {
        // Resetting pos and failed lets parse run again on the same instance; with no ends,
        // parseUntil cannot return null, so the !! holds.
        pos = 0
        failed.clear()
        return parseUntil(emptySet())!!
    }

    /**
     * The nodes up to the first token of one of the ends (consumed); null when no end comes, with pos where
     * it was. Without ends, up to the last token.
     */
    private fun parseUntil(ends: Set<TokenType>): MutableList<MfmNode>? {
        val start = pos
        if (ends.isNotEmpty() && (start to ends) in failed) return null
        val nodes = ArrayList<MfmNode>()
        while (pos < tokens.size) {
            val token = tokens[pos]
            if (token.type in ends) {
                pos++
                return nodes
            }
            pos++
            val node = nodeOf(token)
            if (node != null) nodes.add(node) else addText(nodes, token.source)
        }
        if (ends.isEmpty()) return nodes
        // Rewinding to just after the opener lets the caller add the opener as text, and the
        // tokens after it are parsed again at the outer level.
        pos = start
        failed.add(start to ends)
        return null
    }

    private fun nodeOf(token: TokenHolder): MfmNode? {
        return when (token.type) {
            TokenType.Text, TokenType.LineBreak -> null
            TokenType.Quote -> if (option.quote) MfmNode.Quote(parseLine()) else null
            TokenType.CenterStart -> enclosed(option.center, TokenType.CenterEnd) { MfmNode.Center(it) }
            TokenType.SmallStart -> enclosed(option.small, TokenType.SmallEnd) { MfmNode.Small(it) }
            TokenType.ItalicStart -> enclosed(option.italic, TokenType.ItalicEnd) { MfmNode.Italic(it) }
            TokenType.BoldStart -> enclosed(option.bold, TokenType.BoldEnd) { MfmNode.Bold(it) }
            TokenType.StrikeStart -> enclosed(option.strike, TokenType.StrikeEnd) { MfmNode.Strike(it) }
            // These types both open and close, so the next token of the same type ends the span.
            TokenType.Big -> enclosed(option.big, TokenType.Big) { MfmNode.Big(it) }
            TokenType.Bold -> enclosed(option.bold, TokenType.Bold) { MfmNode.Bold(it) }
            TokenType.Strike -> enclosed(option.strike, TokenType.Strike) { MfmNode.Strike(it) }
            TokenType.FunctionStart -> enclosed(option.function, TokenType.BracketEnd) { MfmNode.Function(token.value, it) }
            TokenType.LinkStart, TokenType.SilentLinkStart -> link(token.type == TokenType.SilentLinkStart)
            // Inline code is built whatever the option says, and its value becomes a single Text
            // child.
            TokenType.InlineCode -> MfmNode.InlineCode(listOf(MfmNode.Text(token.value)))
            TokenType.EmojiCode -> if (option.emojiCode) MfmNode.EmojiCode(token.value) else null
            TokenType.Url -> if (option.url) MfmNode.Url(token.value) else null
            TokenType.Mention -> if (option.mention) MfmNode.Mention(token.value) else null
            TokenType.CenterEnd, TokenType.SmallEnd, TokenType.ItalicEnd, TokenType.BoldEnd, TokenType.StrikeEnd,
            TokenType.BracketEnd, TokenType.LinkUrl -> null
        }
    }

    private fun enclosed(enabled: Boolean, end: TokenType, make: (List<MfmNode>) -> MfmNode): MfmNode? {
        if (!enabled) return null
        return parseUntil(setOf(end))?.let(make)
    }

    /**
     * [title](url) or ?[title](url); the title ends at the "](url)" token.
     */
    private fun link(silent: Boolean): MfmNode? {
        if (!option.urlWithTitle) return null
        val start = pos
        val title = parseUntil(setOf(TokenType.LinkUrl)) ?: return null
        // parseUntil has consumed the LinkUrl token, so it sits at pos - 1 and carries the url.
        val url = tokens[pos - 1].value
        // An empty title rewinds to just after the opener, so the link stays as text; the LinkUrl
        // token then reaches nodeOf's null branch and its source is added as text.
        if (title.isEmpty()) {
            pos = start
            return null
        }
        return if (silent) MfmNode.SilentLink(url, title) else MfmNode.UrlWithTitle(url, title)
    }

    /**
     * The rest of a quoted line, its line break included.
     */
    private fun parseLine(): List<MfmNode> {
        val nodes = parseUntil(setOf(TokenType.LineBreak))
        // With no line break left, the quote takes every remaining token.
        if (nodes == null) return parseUntil(emptySet())!!.also { pos = tokens.size }
        // The LineBreak token was consumed as the end, so it is put back as text and the quote
        // keeps its newline.
        addText(nodes, "\n")
        return nodes
    }

    private fun addText(nodes: MutableList<MfmNode>, text: String) {
        val last = nodes.lastOrNull()
        // Merging keeps text "a" followed by "b" as one Text("ab") rather than two nodes.
        if (last is MfmNode.Text) nodes[nodes.size - 1] = MfmNode.Text(last.value + text) else nodes.add(MfmNode.Text(text))
    }
}
