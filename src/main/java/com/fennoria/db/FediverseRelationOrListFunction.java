/*
 * Three callbacks chosen by kind, with no captured target: forwarding to
 * FediverseRelationQueries.emitDeletedTables, packing a two-element list into a u1_2, and reading
 * entry.b.e from a navigation entry.
 */
package com.fennoria.db;

import player.compose.p0_2;

import java.util.List;

import k3.u1_2;

import kotlin.jvm.functions.Function1;

public final class FediverseRelationOrListFunction implements Function1 {
    public final int kind;
    public FediverseRelationOrListFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return FediverseRelationQueries.emitDeletedTables((Function1) obj);
            case 1:
                List list = (List) obj;
                // The list needs two Integer elements, start first and end second; fewer throws
                // IndexOutOfBoundsException.
                int start = (Integer) list.get(0);
                int end = (Integer) list.get(1);
                long range = p0_2.a(start, end);
                return new u1_2(range);
            default:
                androidx.navigation.c_2 entry = (androidx.navigation.c_2) obj;
                return entry.b.e;
        }
    }
}
