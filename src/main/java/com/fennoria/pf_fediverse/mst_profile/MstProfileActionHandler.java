/*
 * Acts as a one-argument callback whose behavior is fixed by kind at construction. Kind 0 passes
 * the target listener and the input string to MstProfileScreenKt.clickScreenName. Kind 1 stores a
 * new f2.d_2, built from the input, into the target. Any other kind queries the input database for
 * the workspec row whose id is the target string, and returns the decoded state or null.
 */
package com.fennoria.pf_fediverse.mst_profile;

import ha.b0_2;

import i1.r1_2;

import kq.l_2;

import pa.p0_2;

import vp.c0_2;

import x2.y_2;

public final class MstProfileActionHandler implements l_2 {
    /**
     * Only 0 and 1 are matched explicitly; every other value falls through to the workspec lookup.
     */
    public final int kind;
    /**
     * Its type must fit kind: a MstProfileScreenListener for 0, an r1_2 for 1, and the work spec
     * id String otherwise, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public MstProfileActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        Object obj;
        switch (kind) {
            case 0:
                obj = MstProfileScreenKt.clickScreenName((MstProfileScreenListener) target, (String) input);
                break;
            case 1:
                ((r1_2) target).setValue(new f2.d_2(((y_2) input).l(0L)));
                // This branch has no value of its own, so it returns the shared c0_2.a object.
                obj = c0_2.a;
                break;
            default:
                // Reads the stored state of the work spec with the given id
                q9.a_2 db = (q9.a_2) input;
                String str = (String) target;
                q9.c_2 queryCursor = db.e1("SELECT state FROM workspec WHERE id=?");
                b0_2.b_2 state;
                try {
                    queryCursor.F(1, str);
                    boolean hasRow = queryCursor.Y0();
                    // State stays null when no row matches or the state column is null.
                    state = null;
                    if (hasRow) {
                        Integer integerOrNull = queryCursor.isNull(0) ? null : Integer.valueOf((int) queryCursor.getLong(0));
                        if (integerOrNull != null) {
                            state = p0_2.e(integerOrNull.intValue());
                        }
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when binding or
                    // reading throws.
                    queryCursor.close();
                }
                obj = state;
                break;
        }
        return obj;
    }
}
