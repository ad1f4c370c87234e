/*
 * Two callbacks chosen by kind. Kind 0 passes a Function1 to
 * FediverseRelationQueries.emitUpdatedTables. Other kinds unbox a Float argument and wrap it in a
 * new a_2.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

import v3.a_2;

public final class FediverseRelationOrFloatFunction implements Function1 {
    public final int kind;
    public FediverseRelationOrFloatFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return FediverseRelationQueries.emitUpdatedTables((Function1) obj);
            default:
                float floatValue = (Float) obj;
                return new a_2(floatValue);
        }
    }
}
