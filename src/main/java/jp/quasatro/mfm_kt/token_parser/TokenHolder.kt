package jp.quasatro.mfm_kt.token_parser

/**
 * A token: its kind, the source text it stands for, and its value (the text, or the part that the kind names).
 */
data class TokenHolder(val type: TokenType, val source: String, val value: String = source)
