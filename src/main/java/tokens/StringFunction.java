/*
 * Casts the argument to String and returns what MfmTokenParser.F gives for it.
 */
package tokens;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import functions.Function1;

public final class StringFunction implements Function1 {
    @Override
    public final Object invoke(Object text) {
        return MfmTokenParser.F((String) text);
    }
}
