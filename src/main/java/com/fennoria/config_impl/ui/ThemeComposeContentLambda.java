/*
 * Routes a composable call to one of two content functions. The three captured objects are
 * positional slots whose types depend on the case. invoke passes them first, then the Composer and
 * the integer flags, each cast for that case.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.config_impl.compose2.ThemeConfigViewModel2;
import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;

import androidx.compose.runtime.Composer;

import i1.ComposeStateValue;

import kq.Function2;

// Composable content lambda taking (Composer, flags); the case index picks which content is rendered.
public final class ThemeComposeContentLambda implements Function2 {
    public final int caseIndex;
    public final Object model;
    /**
     * Case 0 expects the fragment here and the default case a Theme. The type is only checked at
     * the cast in invoke.
     */
    public final Object context;
    public final Object extra;

    public ThemeComposeContentLambda(Object model, Object context, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.model = model;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (caseIndex) {
            case 0: return ThemeConfigFragment.renderThemeConfigContent((ThemeConfigViewModel2) model, (ThemeConfigFragment) context, (ComposeStateValue) extra, (Composer) composer, (Integer) flags);
            // Any index other than 0 renders this content.
            default: return CrossPostPublishTopAppBarKt.CrossPostPublishContent((CrossPostUiState) model, (Theme) context, (CrossPostViewModel.ScreenListener) extra, (Composer) composer, (Integer) flags);
        }
    }
}
