package jp.quasatro.mfm_kt.token_parser

/**
 * The kinds of MFM (Misskey's markup) tokens.
 */
enum class TokenType {
    Text,
    LineBreak,
    Quote,            // "> " at the start of a line
    CenterStart,      // <center>
    CenterEnd,        // </center>
    SmallStart,       // <small>
    SmallEnd,         // </small>
    ItalicStart,      // <i>
    ItalicEnd,        // </i>
    BoldStart,        // <b>
    BoldEnd,          // </b>
    StrikeStart,      // <s>
    StrikeEnd,        // </s>
    Big,              // ***
    Bold,             // **
    Strike,           // ~~
    FunctionStart,    // $[name.args followed by a space; the token's value is "name.args"
    BracketEnd,       // ]
    LinkStart,        // [
    SilentLinkStart,  // ?[
    LinkUrl,          // ](url) ; the token's value is the url
    InlineCode,       // `code` ; the token's value is the code
    EmojiCode,        // :name:
    Url,              // http(s)://...
    Mention,          // @user or @user@host
}
