/*
 * Three behaviours chosen by kind: 0 forwards an account and a string to noOpAccountContent, 1
 * builds a fresh h_2, and any other kind returns the difference of two d_2.a() values.
 */
package com.fennoria.publish_mst.cmp;

import com.fennoria.domain.TPAccount;

import app.di.h_2;

import kotlin.jvm.functions.Function2;

import od.d_2;

public final class PublishScreenInvoker implements Function2 {
    public final int kind;

    public PublishScreenInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return MastodonPublishScreenKt.noOpAccountContent((TPAccount) p1, (String) p2);
            case 1:
                rt.a_2 scope = (rt.a_2) p1;
                nt.a_2 parameters = (nt.a_2) p2;
                // These calls throw NullPointerException for a null argument; neither value is
                // used otherwise.
                scope.getClass();
                parameters.getClass();
                return new h_2();
            default:
                d_2 first = (d_2) p1;
                d_2 second = (d_2) p2;
                // For example, a() values 5 and 3 give 2; a negative result means the first value
                // is smaller.
                return Integer.valueOf(first.a() - second.a());
        }
    }
}
