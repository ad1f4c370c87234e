/*
 * No-argument callback that does nothing itself and returns whatever
 * AnnouncementDebugMenuPresenter.noOpAction returns.
 */
package com.fennoria.core_compose.announce;

import kotlin.jvm.functions.Function0;

public final class AnnouncementDebugMenuAction implements Function0 {
    public AnnouncementDebugMenuAction() {
    }

    @Override
    public final Object invoke() {
        return AnnouncementDebugMenuPresenter.noOpAction();
    }
}
