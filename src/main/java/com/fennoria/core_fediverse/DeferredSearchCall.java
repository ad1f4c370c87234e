/*
 * Defers one of three message-building static calls behind Function0, keeping a kind, a text and
 * an untyped payload until invoke.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DeferredSearchCall implements Function0 {
    public final int kind;
    public final Object payload;
    public final String text;

    /**
     * This constructor always sets kind 1, so its PaneInfo payload goes to the search-name-change
     * description.
     */
    public DeferredSearchCall(PaneInfo paneInfo, String str) {
        this.kind = 1;
        this.payload = paneInfo;
        this.text = str;
    }

    /**
     * Callers who choose the kind here must pass a payload that fits it: a String for 0, a
     * PaneInfo for 1, and a List for any other kind.
     */
    public DeferredSearchCall(String str, int i, Object obj) {
        this.kind = i;
        this.text = str;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return MastodonNotificationDelegate.describeMessage(this.text, (String) this.payload);
            }
            case 1: {
                return MstSearchDelegate.describeSearchNameChange(
                    (PaneInfo) this.payload, this.text
                );
            }
            default: {
                List list = (List) this.payload;
                return ShareToOtherServicesUseCase.getExecuteStartMessage(
                    this.text,
                    list
                );
            }
        }
    }
}
