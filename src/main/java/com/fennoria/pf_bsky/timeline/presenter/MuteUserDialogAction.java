/*
 * Bundles one of two zero-argument actions into a Function0. Unlike the other dispatchers, the
 * branch is chosen by which constructor is called. Each constructor fills only the fields its
 * branch reads and leaves the rest null. invoke casts the filled fields back to their types and
 * passes them, with the shared callback, to one static helper whose result it returns. The mute
 * path launches through a coroutine scope, while the antenna path hands everything to a helper
 * that takes the callback first.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;

import component.AppComponent;

import coroutine.LaunchScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import misskeyapi.AntennaEvent;

// Shared callback class; the constructor used decides which action is run
public final class MuteUserDialogAction implements Function0 {
    /**
     * This is set only by the constructors, to 0 or 1, so the default branch runs exactly for
     * instances built by the antenna constructor.
     */
    public final int caseIndex;

    public final Object primary;
    public final Object secondary;
    /**
     * Only the antenna constructor fills this field; it stays null for the mute constructor.
     */
    public final AppComponent owner;

    /**
     * The mute constructor fills primary with the scope, secondary with the dialog state and
     * presenter with the presenter.
     */
    public MuteUserDialogAction(LaunchScope coro, MuteUserDialogState state, MuteUserPresenter2 pr, Function0 f) {
        this.caseIndex = 0;

        this.primary = coro;
        this.secondary = state;
        this.owner = null;
        this.presenter = pr;
        this.action = f;
    }

    /**
     * The antenna constructor puts the state function in primary and the event in secondary, and
     * stores the view model as owner, which compiles only because it is an AppComponent.
     */
    public MuteUserDialogAction(Function0 f, Function2 state, AntennaEvent antennaEvent, MkyAntennasViewModel p) {
        this.caseIndex = 1;

        this.action = f;
        this.primary = state;
        this.secondary = antennaEvent;
        this.owner = p;
        this.presenter = null;
    }

    public final Function0 action;

    /**
     * Only the mute constructor fills this field; it is null otherwise.
     */
    private final MuteUserPresenter2 presenter;

    @Override
    public Object invoke() {
        // The casts below must match the constructor that filled the fields; presenter holds the
        // MuteUserPresenter2 for case 0 and owner holds an MkyAntennasViewModel otherwise.
        switch (caseIndex) {
            case 0:{
                LaunchScope coro = (LaunchScope) this.primary;
                MuteUserDialogState state = (MuteUserDialogState) this.secondary;
                {
                    MuteUserPresenter2 pr = this.presenter;
                    Function0 f = action;
                    return MuteUserPresenter2.launchToggleMute(coro, state, pr, f);
                }
            }
            default:{
                Function2 state = (Function2) this.primary;
                AntennaEvent antennaEvent = (AntennaEvent) this.secondary;
                {
                    MkyAntennasViewModel p = (MkyAntennasViewModel) this.owner;
                    Function0 f = action;
                    // The helper takes the callback first, ahead of the state function, the event
                    // and the view model.
                    return MkyAntennaLongClickMenuPresenterKt.invokeThenCallback(f, state, antennaEvent, p);
                }
            }
        }
    }
}
