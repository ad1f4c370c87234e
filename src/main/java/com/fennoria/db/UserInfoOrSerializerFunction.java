/*
 * Four callbacks chosen by kind, with no captured target: forwarding to
 * UserInfoQueries.emitChangedTables, ignoring an emoji click, a no-op Boolean callback, and a
 * plugin builder step that passes two values to the builder's a method.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter;

import fo.d_2;
import fo.e_2$a;
import fo.e_2$b;

import kotlin.jvm.functions.Function1;

public final class UserInfoOrSerializerFunction implements Function1 {
    public final int kind;
    public UserInfoOrSerializerFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserInfoQueries.emitChangedTables((Function1) obj);
            case 1: return MstQuoteAreaKt.ignoreEmojiClick((String) obj);
            case 2: return MkyVisibilitySelectDialogPresenter.noOpBooleanCallback((Boolean) obj);
            default:
                go.b_2 pluginBuilder = (go.b_2) obj;
                // Each value goes with its own key in this order: d_2.a with an e_2$a built from
                // 3, then fo.b_2.a with an e_2$b built from 2.
                e_2$a firstValue = new e_2$a(3, null);
                pluginBuilder.a(d_2.a, firstValue);
                e_2$b secondValue = new e_2$b(2, null);
                pluginBuilder.a(fo.b_2.a, secondValue);
                return vp.c0_2.a;
        }
    }
}
