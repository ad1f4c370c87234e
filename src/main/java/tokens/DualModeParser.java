/*
 * A two-argument function whose behaviour is fixed by kind. Kind 0 passes a TokenType and a
 * NodeFunction to MfmTokenParser.u and returns its result. Any other kind treats the arguments as
 * a Composer and a changed-flags int: it calls composer.F() when composer.s returns false, and
 * returns UnitValue.INSTANCE.
 */
package tokens;

import androidx.compose.runtime.Composer;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenType;

import functions.Function2;

import support.NodeFunction;

import core.UnitValue;

public final class DualModeParser implements Function2 {
    public final int kind;

    public DualModeParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return MfmTokenParser.u((TokenType) first, (NodeFunction) second);
            default:
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // The second argument to s is false only when the low two bits of changed equal 2;
                // for example, 6 gives false and 7 gives true.
                if (!composer.s(changed & 1, (changed & 3) != 2)) {
                    composer.F();
                }
                return UnitValue.INSTANCE;
        }
    }
}
