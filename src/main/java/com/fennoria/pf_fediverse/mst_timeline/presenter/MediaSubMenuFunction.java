/*
 * Two-argument callable that takes a Composer and an Integer and hands them, together with the
 * stored content callable, to a composable helper picked by kind: 0 calls dialogFooterRow, and any
 * other value calls invokeDialogBody.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.publish_bsky.compose.PostgateSelectDialogPresenterKt;

import androidx.compose.runtime.Composer;

public final class MediaSubMenuFunction implements kq.p_2 {
    public final int kind;
    public final kq.a_2 content;

    public MediaSubMenuFunction(int kind, kq.a_2 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer;
        int intValue;
        switch (kind) {
            case 0:
                composer = (Composer) first;
                // Assigning the cast to an int unboxes it, so a null second argument throws
                // NullPointerException.
                intValue = (Integer) second;
                return MstMediaSubMenuPresenterKt.dialogFooterRow(this.content, composer, intValue);
            default:
                composer = (Composer) first;
                intValue = (Integer) second;
                return PostgateSelectDialogPresenterKt.invokeDialogBody(this.content, composer, intValue);
        }
    }
}
