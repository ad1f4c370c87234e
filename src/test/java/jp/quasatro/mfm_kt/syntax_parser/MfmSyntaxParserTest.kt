/*
 * Checks that twenty unclosed "[<b>" openers before "**x**" come back as one plain text node
 * followed by a bold node holding "x", and that parsing ends within the ten-second timeout.
 */
package jp.quasatro.mfm_kt.syntax_parser

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import org.junit.Assert.assertEquals
import org.junit.Test

class MfmSyntaxParserTest {
    private val all = MfmSyntaxParser.Option(true, true, true, true, true, true, true, true, true, true, true, true)

    @Test(timeout = 10_000)
    fun manyUnclosedOpenersStayTextAndTheTextAfterThemIsStillParsed() {
        val unclosed = "[<b>".repeat(20)
        val nodes = MfmSyntaxParser(MfmTokenParser.tokenize("$unclosed**x**"), all).parse()
        assertEquals(listOf(MfmNode.Text(unclosed), MfmNode.Bold(listOf(MfmNode.Text("x")))), nodes)
    }
}
