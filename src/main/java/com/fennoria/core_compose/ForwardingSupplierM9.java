/*
 * No-argument callback over two captures, routed by kind. Kind 0 clears a search query, kind 1
 * selects a list and kind 2 opens a URL preview. Other kinds merge two lists of search results.
 * Each branch casts both captures to the types its target takes.
 */
package com.fennoria.core_compose;

import com.fennoria.domain_fediverse.MkyUrlMetadata;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;
import com.fennoria.timeline_repository_fediverse.repository.MisskeySearchRepository;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ForwardingSupplierM9 implements functions.NoArgFunction {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    public ForwardingSupplierM9(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                flow.MutableStateFlow queryFlow = (flow.MutableStateFlow) this.firstCapture;
                // The flow is captured first but passed second, after the action context.
                return SearchAreaKt.onClearQuery((state.ActionContext) this.secondCapture, queryFlow);
            case 1:
                return MkyListLongClickMenuPresenterKt.onListSelected((Function1) this.firstCapture, (notes.ListInfo) this.secondCapture);
            case 2:
                return MkyPostItemKt.onUrlPreviewClick((MkyTimelineScreenListener) this.firstCapture, (MkyUrlMetadata) this.secondCapture);
            default:
                // Both lists are held by reference, so the merge sees their contents at call time.
                return MisskeySearchRepository.mergeResults((List) this.firstCapture, (List) this.secondCapture);
        }
    }
}
