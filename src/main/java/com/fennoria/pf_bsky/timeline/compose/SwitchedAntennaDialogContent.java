/*
 * Picks one of two footer composables by an int fixed at construction. Selector 0 renders the
 * hide-read-reposts footer and any other value renders the antenna long-click menu footer. Each
 * receives the stored callback plus the composer and int passed to invoke.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;

public final class SwitchedAntennaDialogContent implements Function2 {
    public final Function0 content;

    public SwitchedAntennaDialogContent(int discriminator, Function0 content) {
        this.discriminator = discriminator;
        this.content = content;
    }

    @Override
    public final Object invoke(Object candidateLists, Object callbacks) {
        // Unchecked casts: a first argument that is not a Composer, or a second that is not an
        // Integer, throws ClassCastException.
        Composer composer = (Composer)candidateLists;
        int i = (Integer)callbacks;
        switch (discriminator) {
            case 0:
                return HideReadRepostsDialogKt.HideReadRepostsFooter(content, composer, i);
            default:
                return MkyAntennaLongClickMenuPresenterKt.renderLongClickMenuFooter(content, composer, i);
        }
    }

    public final int discriminator;
}
