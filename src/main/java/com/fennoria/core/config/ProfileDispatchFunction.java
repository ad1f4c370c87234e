/*
 * Single-argument callback that joins a captured receiver with a value given at call time. Index 0
 * stores a DraftFilter through TPConfig2.putDraftFilter. Index 1 sends text to
 * BsProfileViewModel.onPagerText and index 2 sends text to MkyProfileScreenKt.onProfileText. All
 * other indices send text to MstTimelineCoordinator.onTimelineText.
 */
package com.fennoria.core.config;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.DraftFilter;
import com.fennoria.pf_api.PagerFragmentViewModel;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback that forwards to the handler selected by {@link #caseIndex}.
 */
public final class ProfileDispatchFunction
implements Function1 {
    /**
     * Must be the type the chosen branch casts it to: DraftFilter, PagerFragmentViewModel,
     * MkyProfileViewModel or MstTimelineCoordinator.
     */
    public final Object captured;
    public final int caseIndex;

    public ProfileDispatchFunction(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            // This arm covers index 3 and above and any negative index.
            default: {
                return MstTimelineCoordinator.onTimelineText((MstTimelineCoordinator)this.captured, (String)input);
            }
            case 2: {
                return MkyProfileScreenKt.onProfileText((MkyProfileViewModel)this.captured, (String)input);
            }
            case 1: {
                return BsProfileViewModel.onPagerText((PagerFragmentViewModel)this.captured, (String)input);
            }
            // Case 0 has no body and falls through to the putDraftFilter call after the switch.
            case 0: 
        }
        return TPConfig2.putDraftFilter((DraftFilter)this.captured, (PrefUtil2.Editor)input);
    }
}
