package com.fennoria.core_compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPColor;
import com.fennoria.domain.TabKey;

import androidx.compose.ui.graphics.ColorKt;

public final class TabKeyFactory {
    /**
     * The default tab icon colour as a packed Compose colour.
     */
    public static long defaultTabIconColorValue(TPColor.Companion companion) {
        return ColorKt.Color(companion.getDEFAULT_TAB_ICON_COLOR().getValue());
    }

    public static TabKey createTabKey(PaneInfo paneInfo, String value) {
        // getClass() is used only to fail with NullPointerException on a null paneInfo. The pane
        // is otherwise ignored, and the key depends on value alone.
        paneInfo.getClass();

        return new TabKey(value);
    }
}
