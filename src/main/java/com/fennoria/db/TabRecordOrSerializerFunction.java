/*
 * Three callbacks chosen by kind, with no captured target: a single-value cursor mapper, a mention
 * click handler, and a builder step that adds two named descriptors.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kotlin.jvm.functions.Function1;

import sn.d_2;

import tr.a_2;

public final class TabRecordOrSerializerFunction implements Function1 {
    public final int kind;
    public TabRecordOrSerializerFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapSingleValue((app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return MkyQuoteAreaKt.onMentionClick((String) obj);
            default:
                a_2 builder = (a_2) obj;
                builder.a("algorithm", d_2.Companion.serializer().getDescriptor());
                // algorithm takes the descriptor of the d_2 serializer, while parameters gets one
                // built by tr.i_2.d from the name Any and an empty e_2 array.
                builder.a("parameters", tr.i_2.d("Any", tr.j_2.a_2.a, new tr.e_2[0]));
                return vp.c0_2.a;
        }
    }
}
