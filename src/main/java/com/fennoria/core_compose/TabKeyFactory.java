package com.fennoria.core_compose;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPColor;
import com.fennoria.domain.TabKey;

import f2.b_2;

import java.util.concurrent.ScheduledExecutorService;

public final class TabKeyFactory implements qh.d_2 {
    /**
     * Converts the companion's default tab icon color value through b_2.b.
     */
    public static long defaultTabIconColorValue(TPColor.Companion companion) {
        return b_2.b(companion.getDEFAULT_TAB_ICON_COLOR().getValue());
    }

    public static TabKey createTabKey(PaneInfo paneInfo, String str) {
        // getClass() is used only to fail with NullPointerException on a null paneInfo. The pane
        // is otherwise ignored, and the key depends on str alone.
        paneInfo.getClass();

        return new TabKey(str);
    }

    @Override
    public Object c(qh.w_2 container) {
        // The container argument is not used; the executor always comes from ExecutorsRegistrar.b.
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }
}
