package com.fennoria.db;

import kq.l_2;

/**
 * Kind 0 maps a single column; any other kind boxes an Integer into an o3.e0_2 and throws
 * NullPointerException if the argument is null.
 */
public final class FediverseRelationOrBoxingFunction implements l_2 {
    public final int kind;
    public FediverseRelationOrBoxingFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return FediverseRelationQueries.mapSingleValue((ua.c_2) obj);
            default:
                Object companion = o3.e0_2.b;
                int intValue = (Integer) obj;
                return new o3.e0_2(intValue);
        }
    }
}
