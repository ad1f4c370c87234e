/*
 * Three callbacks chosen by kind, with no captured target: a single-value cursor mapper, a
 * forwarder to MisskeyOAuthProcessor.configureRequest, and a Float wrapper.
 */
package com.fennoria.db;

import com.fennoria.login_fediverse.misskey.MisskeyOAuthProcessor;

import kotlin.jvm.functions.Function1;

public final class RawDataOrMisskeyFunction implements Function1 {
    public final int kind;
    public RawDataOrMisskeyFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return RawDataQueries.mapSingleValue((app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return MisskeyOAuthProcessor.configureRequest((ko.c_2) obj);
            default:
                float floatValue = (Float) obj;
                // The static a receives the value before the constructor does, and its result is
                // discarded.
                v3.f_2.a_2.a(floatValue);
                return new v3.f_2.a_2(floatValue);
        }
    }
}
