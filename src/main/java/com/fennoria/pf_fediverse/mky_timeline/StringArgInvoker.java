/*
 * Binds one string argument and a kind tag into a no-argument callback. The tag chooses which of
 * three static methods receives the string.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstPinPresenter2;
import com.fennoria.publish_cross.CrossPostViewModel;

import kq.a_2;

public final /* synthetic */ class StringArgInvoker implements a_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String argument;

    public /* synthetic */ StringArgInvoker(String str, int kind) {
        this.kind = kind;
        this.argument = str;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Kind 0 checks relationships, kind 1 builds a reload label, and every other value builds
        // an emoji-selected label.
        switch (this.kind) {
            case 0:
                return MkyTimelineViewModel.shouldFetchRelationship2(this.argument);
            case 1:
                return MstPinPresenter2.reloadStatusLabel(this.argument);
            default:
                return CrossPostViewModel.emojiSelectedLabel(this.argument);
        }
    }
}
