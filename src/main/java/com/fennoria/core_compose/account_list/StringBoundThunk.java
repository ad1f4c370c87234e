/*
 * Defers a text-based message lookup until invoked: kind 0 passes the captured text to
 * PublishAccountListViewModel.messageFor, and any other kind passes it to
 * MkyNoteLookupUseCase2.lookupMessage.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2;

import kotlin.jvm.functions.Function0;

// Shared lambda class: kind selects which body runs on the captured text.
public final class StringBoundThunk implements Function0 {
    public final int kind;
    public final String text;

    /**
     * The text comes first and the kind second, the reverse of the field order.
     */
    public StringBoundThunk(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String text = this.text;
        switch (i) {
            case 0: return PublishAccountListViewModel.messageFor(text);
            default: return MkyNoteLookupUseCase2.lookupMessage(text);
        }
    }
}
