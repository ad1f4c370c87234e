/*
 * Single-argument callback holding a string fixed at construction. Index 0 writes that string
 * through TPConfig2.putString into the given PrefUtil2.Editor. Any other index passes the string
 * and the current RecentHashtags to RecentHashtagsRepository.updateWithHashtag and returns its
 * result.
 */
package com.fennoria.core.config;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.ui_core.RecentHashtags;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback carrying a string, dispatched on {@link #caseIndex}.
 */
public final class HashtagConfigFunction
implements Function1 {
    public final String text;
    public final int caseIndex;

    public HashtagConfigFunction(String text, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            default: {
                return RecentHashtagsRepository.updateWithHashtag(this.text, (RecentHashtags)input);
            }
            // Case 0 falls out of the empty switch to the putString call below.
            case 0: 
        }
        return TPConfig2.putString(this.text, (PrefUtil2.Editor)input);
    }
}
