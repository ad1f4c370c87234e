/*
 * Wraps two composable content bodies behind Function3. The kind set at construction decides which
 * body runs and how theme, data and the three call arguments are cast.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.Theme;

import app.ui.compose.RowScope;
import app.ui.lambda.ComposeScope;

import androidx.compose.runtime.Composer;

import state.ComposeStateValue;

import functions.Function3;

public final class ComposableContentLambda3 implements Function3 {
    // Selects which body invoke() runs.
    public final int kind;
    public final Theme theme;
    public final Object data;

    public ComposableContentLambda3(int kind, Theme theme, Object data) {
        this.kind = kind;
        this.theme = theme;
        this.data = data;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 needs data to be a ThemeConfigViewModel2 and p1 a RowScope. Other kinds need a
        // ComposeStateValue and a ComposeScope. p3 is unboxed to int, so a null p3 throws
        // NullPointerException.
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.themeAreaContent(theme, (ThemeConfigViewModel2) data, (RowScope) p1, (Composer) p2, (int) p3);
            default:
                return SimpleJsonViewerPresenter.renderJsonText(theme, (ComposeStateValue) data, (ComposeScope) p1, (Composer) p2, (int) p3);
        }
    }
}
