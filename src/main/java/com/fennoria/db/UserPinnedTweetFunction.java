/*
 * Three callbacks chosen by kind, with no captured target: forwarding to
 * UserPinnedTweetQueries.emitInsertedTables, a plugin builder step, and URL extraction through
 * StringUtil.extractUrlValue.
 */
package com.fennoria.db;

import fo.x0_2$b;

import jp.quasatro.util.StringUtil;

import kotlin.jvm.functions.Function1;

public final class UserPinnedTweetFunction implements Function1 {
    public final int kind;
    public UserPinnedTweetFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserPinnedTweetQueries.emitInsertedTables((Function1) obj);
            case 1:
                go.b_2 pluginBuilder = (go.b_2) obj;
                // Reads three boxed Long fields, any of which may be null, from the builder's b
                // config, and passes them in order to a new x0_2$b. That x0_2$b then goes with
                // go.f_2.a to the builder's a method.
                fo.w0_2 config = (fo.w0_2) pluginBuilder.b;
                Long first = config.a;
                Long second = config.b;
                Long third = config.c;
                x0_2$b values = new x0_2$b(first, second, third, null);
                pluginBuilder.a(go.f_2.a, values);
                return vp.c0_2.a;
            default: return StringUtil.extractUrlValue((tq.i_2) obj);
        }
    }
}
