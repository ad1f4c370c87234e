/*
 * Picks one of four callbacks by the case index, pairing the call argument with the object
 * captured at construction. Cases 0 to 2 forward to a row mapper, a URL callback and a
 * media-properties action. The remaining case builds a k3.r1_2 from the captured node's drawable
 * and style and appends it to the given list. The Boolean result reports whether that append
 * happened.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;
import com.fennoria.publish_mst.MastodonPublishActivity;

import java.util.List;

import k3.n_2;
import k3.o_2;
import k3.q1_2;
import k3.v1_2;

import kotlin.jvm.functions.Function1;

import v0.g_2;

import y3.m_2;

public final class ComposedActionFunction implements Function1 {
    public final Object captured;
    public final int caseIndex;

    public ComposedActionFunction(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        boolean added = true;
        if (i == 0) {
            return UserInfoQueries.mapSelectRow((kq.p_2) this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
        }
        if (i == 1) {
            return MstQuoteAreaKt.invokeUrlCallback((String) obj, (Function1) this.captured);
        }
        if (i == 2) {
            return MastodonPublishActivity.showMediaProperties((MastodonPublishActivity) this.captured, (Integer) obj);
        }
        v0.s_2 node = (v0.s_2) this.captured;
        List list = (List) obj;
        g_2 drawable = node.a2();
        v1_2 baseStyle = node.p;
        g2.w0_2 color = node.v;
        // Copies the base style, substituting the node's colour when one is set and otherwise
        // falling back to g2.u0_2.n.
        v1_2 style = v1_2.e(baseStyle, color != null ? color.a() : g2.u0_2.n, 0L, null, null, 0L, null, 0, 0L, 16777214);
        m_2 layoutDirection = drawable.o;
        k3.r1_2 result = null;
        // A result is built only when layoutDirection, density, drawable.j and drawable.n are all
        // non-null. If any of them is null, nothing is added.
        if (layoutDirection != null) {
            y3.c_2 density = drawable.i;
            if (density != null) {
                k3.b_2 text = new k3.b_2(drawable.a);
                if (drawable.j != null && drawable.n != null) {
                    // Clears the bits set in 0x1fffffffc from drawable.p and keeps the rest. The
                    // same value goes to both the input and the paragraph, so the two agree.
                    long constraints = drawable.p & ~0x1fffffffcL;
                    q1_2 input = new q1_2(text, style, wp.s_2.a, drawable.f, drawable.e, drawable.d, density, layoutDirection, drawable.c, constraints);
                    o_2 intrinsics = new o_2(text, style, wp.s_2.a, density, drawable.c);
                    n_2 paragraph = new n_2(intrinsics, constraints, drawable.f, drawable.d);
                    result = new k3.r1_2(input, paragraph, drawable.l);
                }
            }
        }
        // Returns true after the append and false when any prerequisite was missing, so callers
        // can tell whether the list grew.
        if (result != null) {
            list.add(result);
        } else {
            added = false;
        }
        return Boolean.valueOf(added);
    }
}
