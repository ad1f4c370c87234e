/*
 * Case 0 forwards to TabRecordQueries.notifyDeleteByTabIdAndRowTypeAndDid. Case 1 returns a view's
 * parent when that parent is itself a View. Any other case saves the body-only share pattern
 * through a PrefUtil2.Editor.
 */
package com.fennoria.db;

import android.view.View;
import android.view.ViewParent;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.pf_core.compose.SharePatternSelectorDialogKt;

import kotlin.jvm.functions.Function1;

public final class ViewParentOrPrefFunction implements Function1 {
    public final int caseIndex;

    public ViewParentOrPrefFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        if (i == 0) {
            return TabRecordQueries.notifyDeleteByTabIdAndRowTypeAndDid((Function1) obj);
        }
        if (i == 1) {
            View view = (View) obj;
            // Calling getClass() throws a NullPointerException on a null view before getParent is
            // reached.
            view.getClass();
            ViewParent parent = view.getParent();
            // A parent that is only a ViewParent, or no parent at all for a detached view, yields
            // null.
            return parent instanceof View ? (View) parent : null;
        }
        return SharePatternSelectorDialogKt.saveBodyOnlySharePattern((PrefUtil2.Editor) obj);
    }
}
