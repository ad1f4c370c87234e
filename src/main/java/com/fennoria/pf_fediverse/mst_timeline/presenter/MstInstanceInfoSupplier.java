/*
 * Runs one of two unrelated calls over two untyped fields, chosen by kind. Kind 0 shows a JSON
 * dump of an InstanceName through a SimpleJsonViewerPresenter. Any other kind notifies a
 * language-dialog selection from an l_2 and an r1_2.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.InstanceName;
import com.fennoria.publish_bsky.compose.LanguageSelectDialogPresenterKt;

import i1.r1_2;

import kq.a_2;
import kq.l_2;

public final class MstInstanceInfoSupplier implements a_2 {
    public final Object subject;
    public final Object handler;
    public final int kind;

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return LanguageSelectDialogPresenterKt.notifySelection((l_2) this.subject, (r1_2) this.handler);
        }
        return ShowMstInstanceInfoPresenter2Kt.showJsonDump((InstanceName) this.subject, (SimpleJsonViewerPresenter) this.handler);
    }

    /**
     * Nothing is checked here. The casts in invoke() fail with ClassCastException if the objects
     * do not match the kind.
     */
    public MstInstanceInfoSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.subject = obj;
        this.handler = obj2;
    }
}
