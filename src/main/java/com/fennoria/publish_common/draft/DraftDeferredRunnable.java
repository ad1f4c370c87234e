/*
 * Runs one of two deferred actions chosen by kind, casting the owner to match. Kind 0 passes a
 * ShowDraftListPresenter to its showDraftsMenuDeferred$lambda$1 step. Any other kind drives a
 * SideSheetBehavior.c_2 tracker.
 */
package com.fennoria.publish_common.draft;

import com.google.android.material.sidesheet.SideSheetBehavior;

import f5.DragHelper;

public final class DraftDeferredRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DraftDeferredRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ShowDraftListPresenter.showDraftsMenuDeferred$lambda$1((ShowDraftListPresenter) this.owner);
                return;
            default:
                SideSheetBehavior.c_2 tracker = (SideSheetBehavior.c_2) this.owner;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                DragHelper dragHelper = sideSheetBehavior.i;
                // A null helper and a helper that reports it should not continue both end here.
                // Because b has just been cleared, f is called with the tracker's a only when h
                // equals 2, and nothing runs otherwise.
                if (dragHelper == null || !dragHelper.shouldContinue()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.f(tracker.a);
                        return;
                    }
                    return;
                }
                // The helper still wants to continue, so the work goes back to the tracker's own a
                // method with the same a value.
                tracker.a(tracker.a);
                return;
        }
    }
}
