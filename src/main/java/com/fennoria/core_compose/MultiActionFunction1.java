/*
 * Runs one of two one-argument actions chosen by classId, reusing its two captured fields for
 * different types per case. Case 0 reacts to an account item size change using a y3.c_2 and a
 * MutableState. Any other id writes a Data object into the output column of one workspec row,
 * using the a_2 database passed in.
 */
package com.fennoria.core_compose;

import androidx.work.Data;

import kotlin.jvm.functions.Function1;

import q9.a_2;
import q9.c_2;

import androidx.compose.runtime.MutableState;

public final class MultiActionFunction1 implements Function1 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object $this_eventFlow;
    public final /* synthetic */ Object $versionUtil;

    public /* synthetic */ MultiActionFunction1(int i10, Object obj, Object obj2) {
        this.classId = i10;
        this.$this_eventFlow = obj;
        this.$versionUtil = obj2;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return AccountsDropdownMenuKt.onAccountItemSizeChanged$lambda$8((y3.c_2) this.$this_eventFlow, (MutableState) this.$versionUtil, (y3.l_2) obj);
            default:
                // In this case $versionUtil holds the work spec id.
                String str = (String) this.$versionUtil;
                a_2 db2 = (a_2) obj;
                // Store the serialized output data of the work spec with the given id
                c_2 cursor = db2.e1("UPDATE workspec SET output=? WHERE id=?");
                try {
                    Data dataDefault = Data.b_4;
                    cursor.n(1, Data.b_3.c((Data) this.$this_eventFlow));
                    // The indexes match the placeholders: 1 is the output and 2 is the id in the
                    // WHERE clause.
                    cursor.F(2, str);
                    cursor.Y0();
                    return vp.c0_2.a;
                } finally {
                    cursor.close();
                }
        }
    }
}
