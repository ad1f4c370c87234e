/*
 * Scans the text one character at a time. A newline gives a LineBreak, and a '>' at the start of a
 * line gives a Quote. Any other character goes to matchAt, which tries the regex for that
 * character first and then the literal TAGS. Characters that match nothing collect in a buffer,
 * which is emitted as one Text token before the next other token and once more at the end.
 */
package jp.quasatro.mfm_kt.token_parser

/**
 * Splits MFM text into tokens. Text that is no markup is kept in Text tokens, so that the sources of all tokens
 * give back the text.
 */
object MfmTokenParser {

    /**
     * Tried in list order and the first startsWith hit wins, so "***" must stay before "**" and
     * "?[" before "["; otherwise "***" would become Bold followed by a stray '*' in text.
     */
    private val TAGS = listOf(
        "<center>" to TokenType.CenterStart, "</center>" to TokenType.CenterEnd,
        "<small>" to TokenType.SmallStart, "</small>" to TokenType.SmallEnd,
        "<i>" to TokenType.ItalicStart, "</i>" to TokenType.ItalicEnd,
        "<b>" to TokenType.BoldStart, "</b>" to TokenType.BoldEnd,
        "<s>" to TokenType.StrikeStart, "</s>" to TokenType.StrikeEnd,
        "***" to TokenType.Big, "**" to TokenType.Bold, "~~" to TokenType.Strike,
        "?[" to TokenType.SilentLinkStart, "[" to TokenType.LinkStart, "]" to TokenType.BracketEnd,
    )
    /**
     * The name may have a dot and arguments after it, and a space or newline must end it; that
     * character is part of the source, so "$[x2 " gives value "x2".
     */
    private val FUNCTION = Regex("""\$\[([a-zA-Z0-9_]+(?:\.[a-zA-Z0-9_.,=#+-]*)?)[ \n]""")
    /**
     * Tried only at a ']', so the link text's closing bracket is consumed together with the
     * parenthesised URL.
     */
    private val LINK_URL = Regex("""]\((https?://[^\s)]+)\)""")
    private val INLINE_CODE = Regex("""`([^`\n]+)`""")
    private val EMOJI_CODE = Regex(""":[a-zA-Z0-9_+-]+:""")
    private val URL = Regex("""https?://[\w/:%#$&?()~.=+\-@!*',;\[\]]+""")
    private val MENTION = Regex("""@[a-zA-Z0-9_]+(?:@[a-zA-Z0-9_.-]*[a-zA-Z0-9])?""")

    fun tokenize(text: String): List<TokenHolder> {
        val tokens = ArrayList<TokenHolder>()
        val plain = StringBuilder()
        // Every non-text token passes through here, so pending plain text is flushed first and the
        // tokens stay in text order.
        fun add(token: TokenHolder) {
            if (plain.isNotEmpty()) {
                tokens.add(TokenHolder(TokenType.Text, plain.toString()))
                plain.clear()
            }
            tokens.add(token)
        }

        var i = 0
        while (i < text.length) {
            // Computed from the previous character, so in ">> x" only the first '>' is a Quote and
            // "> x" becomes Text.
            val lineStart = i == 0 || text[i - 1] == '\n'
            val c = text[i]
            if (c == '\n') {
                add(TokenHolder(TokenType.LineBreak, "\n"))
                i++
                continue
            }
            if (lineStart && c == '>') {
                // At most one following space joins the source; ">x" gives source ">".
                val source = if (text.startsWith("> ", i)) "> " else ">"
                add(TokenHolder(TokenType.Quote, source))
                i += source.length
                continue
            }
            val match = matchAt(text, i)
            if (match != null) {
                add(match)
                // Every match has a non-empty source, so advancing by its length always moves the
                // scan forward past the matched characters.
                i += match.source.length
                continue
            }
            plain.append(c)
            i++
        }
        // Flushes trailing text; empty input yields an empty list.
        if (plain.isNotEmpty()) tokens.add(TokenHolder(TokenType.Text, plain.toString()))
        return tokens
    }

    /**
     * Returns the token that starts exactly at index i, or null when nothing does.
     */
    private fun matchAt(text: String, i: Int): TokenHolder? {
        // A regex is tried only when the character can start it; on failure the scan falls through
        // to TAGS, so a ']' without "(url)" still becomes BracketEnd.
        when (text[i]) {
            '$' -> FUNCTION.matchAt(text, i)?.let { return TokenHolder(TokenType.FunctionStart, it.value, it.groupValues[1]) }
            ']' -> LINK_URL.matchAt(text, i)?.let { return TokenHolder(TokenType.LinkUrl, it.value, it.groupValues[1]) }
            '`' -> INLINE_CODE.matchAt(text, i)?.let { return TokenHolder(TokenType.InlineCode, it.value, it.groupValues[1]) }
            ':' -> EMOJI_CODE.matchAt(text, i)?.let { return TokenHolder(TokenType.EmojiCode, it.value) }
            'h' -> URL.matchAt(text, i)?.let { return TokenHolder(TokenType.Url, it.value) }
            '@' -> if (i == 0 || !text[i - 1].isLetterOrDigit()) {
                // Reached only when the '@' does not follow a letter or digit, so "a@b" stays
                // text.
                MENTION.matchAt(text, i)?.let { return TokenHolder(TokenType.Mention, it.value) }
            }
        }
        for ((source, type) in TAGS) {
            if (text.startsWith(source, i)) return TokenHolder(type, source)
        }
        return null
    }
}
