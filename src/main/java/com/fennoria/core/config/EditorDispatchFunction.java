/*
 * Single-argument callback that pairs a value captured at construction with the argument given at
 * call time. The index picks the target: 0 writes a movie-player track mode through TPConfig2, 1
 * maps a cursor with UserPinnedTweetQueries, 2 passes text and a callback to MkyProfileScreenKt,
 * and any other index stores a side-menu background config.
 */
package com.fennoria.core.config;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core.MoviePlayerTrackSelectionMode;
import com.fennoria.db.UserPinnedTweetQueries;
import com.fennoria.domain.SideMenuBackgroundImageConfig;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.ui_core.repository.NavigationDrawerRepositoryImpl;

import kq.t_2;

import ua.c_2;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback that forwards to the handler selected by {@link #caseIndex}.
 */
public final class EditorDispatchFunction
implements Function1 {
    /**
     * Its runtime type must match what the chosen branch casts it to, or invoke throws
     * ClassCastException.
     */
    public final Object captured;
    public final int caseIndex;

    public EditorDispatchFunction(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            // This arm serves every index except 0, 1 and 2, negatives included.
            default: {
                return NavigationDrawerRepositoryImpl.putSideMenuBackgroundImageConfig((SideMenuBackgroundImageConfig)this.captured, (PrefUtil2.Editor)input);
            }
            case 2: {
                Function1 callback = (Function1)this.captured;
                String text = (String)input;
                // The captured callback and the incoming text are passed on with the text first.
                return MkyProfileScreenKt.invokeWithText(text, callback);
            }
            case 1: {
                return UserPinnedTweetQueries.mapCursor((t_2)this.captured, (c_2)input);
            }
            // Case 0 is empty, so control leaves the switch and returns the TPConfig2 call after
            // it.
            case 0: 
        }
        return TPConfig2.putMoviePlayerTrackSelectionMode((MoviePlayerTrackSelectionMode)this.captured, (PrefUtil2.Editor)input);
    }
}
