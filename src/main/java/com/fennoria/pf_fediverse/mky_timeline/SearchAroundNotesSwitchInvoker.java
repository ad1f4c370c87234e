/*
 * Holds one et.a_2 source and, when invoked, narrows it to a concrete type picked by the kind tag.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;

import kq.a_2;

public final /* synthetic */ class SearchAroundNotesSwitchInvoker implements a_2 {
    public final /* synthetic */ int kind;
    /**
     * Declared only as et.a_2. Each branch casts it, so the object stored must be of the type its
     * kind expects.
     */
    public final /* synthetic */ et.a_2 target;

    public /* synthetic */ SearchAroundNotesSwitchInvoker(et.a_2 source, int kind) {
        this.kind = kind;
        this.target = source;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Kind 0 treats the target as a SearchAroundNotesRepository2. Any other kind treats it as
        // a MisskeyFragmentViewModel.
        switch (this.kind) {
            case 0:
                return MkyTimelineViewModel$startSearchAroundNotes$2.describeSearchSuccess((SearchAroundNotesRepository2) this.target);
            default:
                return MisskeyFragmentViewModel.getLoggerOf((MisskeyFragmentViewModel) this.target);
        }
    }
}
