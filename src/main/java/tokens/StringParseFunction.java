/*
 * Passes the captured prefix and TokenType, followed by the string and TokenHolder arguments, to
 * MfmTokenParser.j and returns its result; arguments of any other type fail the casts with
 * ClassCastException.
 */
package tokens;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenHolder;
import jp.quasatro.mfm_kt.token_parser.TokenType;

import functions.Function2;

public final class StringParseFunction implements Function2 {
    public final String prefix;
    public final TokenType tokenType;

    public StringParseFunction(TokenType tokenType, String prefix) {
        this.prefix = prefix;
        this.tokenType = tokenType;
    }

    @Override
    public final Object invoke(Object text, Object holder) {
        return MfmTokenParser.j(this.prefix, this.tokenType, (String) text, (TokenHolder) holder);
    }
}
