/*
 * Passes a string and a TokenHolder, together with the captured TokenType and NodeFunction, to
 * MfmTokenParser.E and returns its result; the constructor takes the type first, but E receives
 * nodeFunction first.
 */
package tokens;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenHolder;
import jp.quasatro.mfm_kt.token_parser.TokenType;

import functions.Function2;

import support.NodeFunction;

public final class HolderParseFunction implements Function2 {
    public final NodeFunction nodeFunction;
    public final TokenType tokenType;

    public HolderParseFunction(TokenType tokenType, NodeFunction nodeFunction) {
        this.nodeFunction = nodeFunction;
        this.tokenType = tokenType;
    }

    @Override
    public final Object invoke(Object text, Object holder) {
        return MfmTokenParser.E(this.nodeFunction, this.tokenType, (String) text, (TokenHolder) holder);
    }
}
