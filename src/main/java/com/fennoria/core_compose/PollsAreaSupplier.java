/*
 * Zero-argument supplier whose $mode picks one of three actions. Modes 0 and 1 pass the two
 * captured objects to a theme click handler or a poll click handler. Any other mode rebuilds the
 * cached text in h3_2 field b by running each mapper in list c over a t1_2 builder, then stores
 * and returns it. The captured b_2 is returned only when the mapping is null or its text comes out
 * null.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPollsAreaKt;

import k3.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l0.h3_2;

import torvanix.api.entity.Status;

public final class PollsAreaSupplier implements Function0 {
    // Selects the callback this shared lambda class forwards to
    public final int $mode;
    public final Object $fallback;
    public final Object $annotatedText;

    @Override
    public final Object invoke() {
        switch (this.$mode) {
            case 0: return ThemeSelectionDialogKt.onDarkThemeClick((Function1) this.$fallback, (Theme) this.$annotatedText);
            case 1: return MstPollsAreaKt.onPollClicked((MstTimelineScreenListener) this.$fallback, (Status) this.$annotatedText);
            default: {
                h3_2 $mapping = (h3_2) this.$fallback;
                b_2 $fallback = (b_2) this.$annotatedText;
                if ($mapping != null) {
                    // Runs the registered mappers over the cached text and stores the result back
                    SnapshotStateList<Function1<l0.t1_2, vp.Unit>> mappers = $mapping.c;
                    boolean empty = mappers.isEmpty();
                    b_2 text = $mapping.b;
                    // With no mappers, the cached text is stored back unchanged and no builder is
                    // created.
                    if (!empty) {
                        l0.t1_2 builder = new l0.t1_2(text);
                        // The size is read once before the loop, so a mapper added during this
                        // pass does not run until the next call.
                        int size = mappers.size();
                        for (int i = 0; i < size; i++) {
                            mappers.get(i).invoke(builder);
                        }
                        text = builder.b;
                    }
                    // The result is written back, so the next call starts from text that is
                    // already mapped and applies the mappers again on top of it.
                    $mapping.b = text;
                    if (text != null) {
                        $fallback = text;
                    }
                }
                return $fallback;
            }
        }
    }

    public PollsAreaSupplier(int mode, Object fallback, Object annotatedText) {
        this.$mode = mode;
        this.$fallback = fallback;
        this.$annotatedText = annotatedText;
    }
}
