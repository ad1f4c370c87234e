/*
 * Casts its arguments to a TokenType and a String and returns the result of MfmTokenParser.n for
 * them.
 */
package tokens;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenType;

import functions.Function2;

public final class TypedTokenFunction implements Function2 {
    @Override
    public final Object invoke(Object type, Object text) {
        return MfmTokenParser.n((TokenType) type, (String) text);
    }
}
