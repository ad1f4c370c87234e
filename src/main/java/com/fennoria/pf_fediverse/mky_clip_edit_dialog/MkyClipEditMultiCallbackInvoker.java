/*
 * Routes a one-argument invoke to one of six bodies by kind. Two forward to screen functions. One
 * configures a client builder from proxy environment variables and a settings object. One runs an
 * action between calls to g_2.a_2.b and g_2.a_2.e. One places each list item at 0,0. The default
 * writes a byte array, or calls o(3) when that array is null.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog;

import app.ui.lambda.h4_2;

import com.fennoria.core_compose.ProxyConfigFunction;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;

import ui.compose.t1_2;

import app.actions.o0_2;

import kq.l_2;

import java.util.ArrayList;

import support.v_2;

import vp.c0_2;

import w1.g_2;

import wp.k_2;

import x2.q1_2;

// Shared lambda class; kind selects which body runs.
public final class MkyClipEditMultiCallbackInvoker implements l_2 {
    public final int kind;
    public final Object target;

    public MkyClipEditMultiCallbackInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return MkyClipEditDialogScreenKt.h((MkyClipEditDialogViewModel) target, (Boolean) obj);
            case 1:
                return MkyProfileScreenKt.v((String) obj, (l_2) target);
            case 2: {
                fv.c_2 httpConfig = (fv.c_2) target;
                xn.c_2 clientBuilder = (xn.c_2) obj;
                // Proxy from the environment; HTTPS_PROXY wins over HTTP_PROXY
                String str = System.getenv("HTTPS_PROXY");
                // Upper-case variable names are read first; each lower-case name is used only as a
                // fallback when its upper-case variable is unset.
                if (str == null) {
                    str = System.getenv("https_proxy");
                }
                String str2 = System.getenv("HTTP_PROXY");
                if (str2 == null) {
                    str2 = System.getenv("http_proxy");
                }
                // Worked case: if both HTTPS names are unset and HTTP_PROXY holds a value, str
                // takes that HTTP value here. If neither HTTPS nor HTTP names are set, str stays
                // null and no proxy step is added.
                if (str == null) {
                    str = str2;
                }
                // A value for which v_2.K returns true is skipped in the same way as null, so no
                // proxy step is chained.
                if (str != null && !v_2.K(str)) {
                    ProxyConfigFunction proxyConfig = new ProxyConfigFunction(str, 3);
                    // The new h4_2 wraps the previous d together with the new step, so steps added
                    // earlier are kept rather than replaced. The proxy step is chained before the
                    // optional one below.
                    l_2 previous = clientBuilder.d;
                    clientBuilder.d = new h4_2(2, previous, proxyConfig);
                }
                // When g is set, a second step is chained in the same way, after any proxy step.
                if (httpConfig.g) {
                    dn.i_2 extraConfig = new dn.i_2(2);
                    l_2 previous = clientBuilder.d;
                    clientBuilder.d = new h4_2(2, previous, extraConfig);
                }
                // e is always overwritten with f, whether or not any step was chained above.
                clientBuilder.e = httpConfig.f;
                return c0_2.a;
            }
            case 3: {
                c0_2 unitValue = c0_2.a;
                t1_2 action = (t1_2) obj;
                k_2<g_2.a_2.a_3> threadLocalRef = g_2.e;
                // The value returned by g_2.a_2.a may be null, and observer is then null too.
                g_2 snapshot = g_2.a_2.a();
                l_2<Object, c0_2> observer = snapshot != null ? snapshot.e() : null;
                // The result of b is kept as previous. The finally block passes snapshot, previous
                // and observer to e, so that call also runs when action.a throws.
                g_2 previous = g_2.a_2.b(snapshot);
                try {
                    action.a(((o0_2) target).e);
                    return unitValue;
                } finally {
                    g_2.a_2.e(snapshot, previous, observer);
                }
            }
            case 4: {
                ArrayList arrayList = (ArrayList) target;
                q1_2.a_2 scope = (q1_2.a_2) obj;
                int size = arrayList.size();
                // Items are visited by index in list order, and each is passed to x with 0 and 0.
                // An empty list places nothing.
                for (int index = 0; index < size; index++) {
                    q1_2.a_2.x(scope, (q1_2) arrayList.get(index), 0, 0);
                }
                return c0_2.a;
            }
            default: {
                byte[] bytes = (byte[]) target;
                r9.c_2 writer = (r9.c_2) obj;
                // A null array takes o(3) instead of n(3, bytes), so n never receives null. Every
                // kind outside 0 to 4, including negatives, lands in this branch.
                if (bytes == null) {
                    writer.o(3);
                } else {
                    writer.n(3, bytes);
                }
                return c0_2.a;
            }
        }
    }
}
