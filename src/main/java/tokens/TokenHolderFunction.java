/*
 * Casts its arguments to a String and a TokenHolder and returns the result of MfmTokenParser.J for
 * them.
 */
package tokens;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenHolder;

import functions.Function2;

public final class TokenHolderFunction implements Function2 {
    @Override
    public final Object invoke(Object text, Object holder) {
        return MfmTokenParser.J((String) text, (TokenHolder) holder);
    }
}
