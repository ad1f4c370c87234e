/*
 * One-argument function with two modes set by the constructor used: kind 0 releases a FlowOwner
 * and returns UnitValue.INSTANCE, and kind 1 tests a Character against a char array.
 */
package app.flow2;

import functions.OneArgFunction;

import lang.UnitValue;

public final class ResettingCharPredicate implements OneArgFunction {
    public final int kind;
    public final Object target;

    public ResettingCharPredicate(char[] cArr) {
        this.kind = 1;
        this.target = cArr;
    }

    @Override
    public Object invoke(Object obj) {
        // Kind 1, and any kind other than 0, takes the character test.
        switch (this.kind) {
            case 0:
                ((FlowOwner) this.target).release(null);
                return UnitValue.INSTANCE;
            default:
                char charValue = ((Character) obj).charValue();
                char[] cArr = (char[]) this.target;
                // true when the character is not one of the given characters
                for (char c : cArr) {
                    if (charValue == c) {
                        return false;
                    }
                }
                // Example: with target {'a','b'}, 'c' yields true and 'a' yields false; an empty
                // array makes every character yield true.
                return true;
        }
    }

    public ResettingCharPredicate(FlowOwner flowOwner, FlowOwner.Listener listener) {
        this.kind = 0;
        this.target = flowOwner;
    }
}
