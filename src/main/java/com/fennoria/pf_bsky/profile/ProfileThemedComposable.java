/*
 * Adapts two themed composable calls to Function2 so they can serve as Compose content taking a
 * Composer and changed flags. Each constructor fixes the index and fills the shared fields. Size,
 * theme and flags pass through in both cases, while content holds either DIDDetails or a nested
 * Function2. invoke() casts content to match the index and calls didDetailsContent or
 * recomposeMyTopAppBar, with the fields arranged in the order each one takes.
 */
package com.fennoria.pf_bsky.profile;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.compose.MyTopAppBarKt;

import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.plc.DIDDetails;

public final class ProfileThemedComposable implements Function2 {
    public final float size;
    public final int flags;
    // Set by the constructor used: 0 for DID details, 1 for the top app bar.
    public final int index;
    public final Object content;
    public final Theme theme;

    /**
     * Parameters run content, size, theme, flags, while the other constructor takes theme first
     * and content third.
     */
    public ProfileThemedComposable(DIDDetails didDetails, float f, Theme theme, int i) {
        this.index = 0;
        this.content = didDetails;
        this.size = f;
        this.theme = theme;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Since index is final and only the two constructors set it, case 0 always finds
        // DIDDetails in content.
        switch (this.index) {
            case 0:
                {
                    DIDDetails didDetails = (DIDDetails) this.content;
                    Composer composer = (Composer) obj;
                    int changed = ((Integer) obj2).intValue();
                    return BsProfileScreenKt.didDetailsContent(didDetails, this.size, this.theme, this.flags, composer, changed);
                }
            default:
                {
                    // Only the second constructor stores a Function2 in content, so this cast
                    // holds for every instance it built.
                    Function2 function2 = (Function2) this.content;
                    Composer composer = (Composer) obj;
                    int changed = ((Integer) obj2).intValue();
                    // This helper takes theme before size, unlike didDetailsContent, which takes
                    // size before theme.
                    return MyTopAppBarKt.recomposeMyTopAppBar(this.theme, this.size, function2, this.flags, composer, changed);
                }
        }
    }

    public ProfileThemedComposable(Theme theme, float f, Function2 function2, int i) {
        this.index = 1;
        this.theme = theme;
        this.size = f;
        this.content = function2;
        this.flags = i;
    }
}
