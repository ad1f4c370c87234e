/*
 * Implements a one-argument invoke whose body is chosen by kind, pairing the stored target with
 * the argument. Kinds 0 to 3 forward both to settings, color, clips and lists helpers. Kinds 4 to
 * 7 act directly on the target: run it, copy descriptors into a builder, pass the argument to it,
 * or set its l flag. These four return vp.c0_2.a.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core.repository.ColorLabelRepository;
import com.fennoria.domain.ColorBox;
import com.fennoria.domain.TPColor;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment;
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;

import java.util.Map;
import java.util.Set;

import w0.k0_2;

import zb.b_2;

public final class ConfigSelectorFunction1 implements kq.l_2 {
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigSelectorFunction1(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg0) {
        switch (this.kind) {
            case 0:
                // The argument here is the chosen TPColor, written through setConfigColor into the
                // state held in target.
                final i1.r1_2 state = (i1.r1_2) this.target;
                final TPColor color = (TPColor) arg0;
                return MenuIconColorScreenKt.setConfigColor(state, color);
            case 1:
                return ColorLabelRepository.removeCustomColorAction((ColorBox) this.target, (PrefUtil2.Editor) arg0);
            case 2:
                return MkyClipsFragment.onEventReceived((MkyClipsFragment) this.target, (vp.c0_2) arg0);
            case 3:
                return MstListsFragment.onEventReceived((MstListsFragment) this.target, (vp.c0_2) arg0);
            // Runs the target for its effect and ignores both its result and the argument.
            case 4:
                ((kq.a_2) this.target).invoke();
                return vp.c0_2.a;
            case 5:
                // Source is the target and builder is the argument, so this branch reads from the
                // stored object and writes into the passed one.
                final rr.h_2 source = (rr.h_2) this.target;
                final tr.a_2 builder = (tr.a_2) arg0;
                // copies every named entry's descriptor into the builder
                for (Map.Entry entry : (Set<Map.Entry>) source.e.entrySet()) {
                    // Each key is cast to String and each value to rr.d_2, whose descriptor is
                    // added to the builder under that key.
                    builder.a((String) entry.getKey(), ((rr.d_2) entry.getValue()).getDescriptor());
                }
                return vp.c0_2.a;
            case 6:
                ((w0.f2_2) this.target).l((k0_2) arg0);
                return vp.c0_2.a;
            default:
                ((b_2) this.target).l = true;
                return vp.c0_2.a;
        }
    }
}
