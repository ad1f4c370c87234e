/*
 * Passes one argument, together with the captured target, to a body chosen by kind. Kinds 0 to 2
 * hand both values to methods elsewhere and return whatever those methods return. Kinds 3 and 4
 * and the fallback act in place and return Unit. A target or argument of the wrong runtime type
 * for its kind throws ClassCastException at invoke.
 */
package com.fennoria.core.repository;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.config_impl.compose2.ConfigSelectorFunction1;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.publish_mky.MisskeyPublishActivity;

import androidx.compose.runtime.MutableState;

import tr.e_2;
import tr.j_2;

import kotlin.Unit;

import vr.i2_2;

import w0.f2_2;

/**
 * One-argument callback; the kind index selects which body runs.
 */
public final class ConfigConsumer implements kq.l_2 {
    public final int kind;
    public final Object target;

    public ConfigConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return ColorLabelRepository.saveUsersAction((ColorLabelRepository) target, (PrefUtil2.Editor) p1);
            case 1:
                return BsChatScreenKt.onClickSendButton((BsChatViewModel) target, (String) p1);
            case 2:
                return MisskeyPublishActivity.onStart$lambda$4((MisskeyPublishActivity) target, (Integer) p1);
            case 3: {
                MutableState state = (MutableState) target;
                v0.p_2.a_2 update = (v0.p_2.a_2) p1;
                // Writes update.b when the flag c is true and update.a otherwise, so only one of
                // the two values reaches the state.
                state.setValue(update.c ? update.b : update.a);
                return Unit.INSTANCE;
            }
            case 4: {
                rr.h_2 descriptorObjectClass = (rr.h_2) target;
                tr.a_2 builder = (tr.a_2) p1;
                // getClass() throws NullPointerException on a null builder before any element is
                // added.
                builder.getClass();
                builder.a("type", i2_2.b);
                // The name is the fixed prefix, the text from a.g() and a closing bracket, so a
                // g() of "X" gives "kotlinx.serialization.Sealed<X>".
                builder.a("value", tr.i_2.c("kotlinx.serialization.Sealed<" + descriptorObjectClass.a.g() + ">", j_2.a_2.a, new e_2[0], new ConfigSelectorFunction1(descriptorObjectClass, 5)));
                wp.s_2 annotations = descriptorObjectClass.b;
                // The annotations get the same null check before they replace builder.b.
                annotations.getClass();
                builder.b = annotations;
                return Unit.INSTANCE;
            }
            // Every kind other than 0 to 4, negatives included, lands here and passes the Boolean
            // to k on the target.
            default:
                ((f2_2) target).k((Boolean) p1);
                return Unit.INSTANCE;
        }
    }
}
