/*
 * Adapts a two-way choice of deferred actions to the no-argument function interface: the
 * constructor records a branch index, three untyped captured values and a continuation. Later,
 * invoke casts the three values to the types the chosen branch needs and passes them, with the
 * continuation, to a static handler. Index 0 starts a purchase through
 * SubscriptionGuideBottomSheetProvider, and every other index runs a note action through
 * MkyNoteTapMenuPresenterKt. Types are checked only when invoke runs, so a value of the wrong type
 * for the index fails there with ClassCastException, not at construction.
 */
package com.fennoria.android_main.ui;

import com.fennoria.android_shared_api.BillingDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import notes.MkyNote;

import functions.NoArgFunction;

/**
 * Dispatches to one of several no-argument callbacks, each bound to three captured values and a callback, chosen by index.
 */
public final class SwitchedCapturingThunk implements NoArgFunction {
    /**
     * Only 0 is special; any other value, negative ones included, selects the note-action branch.
     */
    public final int index;
    public final Object owner;
    public final Object name;
    public final Object delegate;
    public final NoArgFunction continuation;

    public SwitchedCapturingThunk(Object owner, Object name, Object delegate, NoArgFunction continuation, int index) {
        this.index = index;
        this.owner = owner;
        this.name = name;
        this.delegate = delegate;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(
    ) {
        switch (index) {
            case 0: {
                Object attempt;
                SubscriptionGuideBottomSheetProvider provider = (SubscriptionGuideBottomSheetProvider) owner;
                String startUrl = (String) name;
                BillingDelegate billingDelegate = (BillingDelegate) delegate;
                attempt = SubscriptionGuideBottomSheetProvider.runGeneralPurchase(
                        provider,
                        startUrl,
                        billingDelegate,
                        continuation
                );
                return attempt;
            }
            default: {
                Object unit;
                MyLogger logger = (MyLogger) owner;
                MkyTimelineViewModel viewModel = (MkyTimelineViewModel) name;
                MkyNote mkyNote = (MkyNote) delegate;
                unit = MkyNoteTapMenuPresenterKt.runNoteAction(
                        logger,
                        viewModel,
                        mkyNote,
                        continuation
                );
                return unit;
            }
        }
    }
}
