package com.fennoria.core_compose.announce;

import functions.NoArgFunction;

/**
 * Takes no arguments and returns whatever noOpAction gives back.
 */
public final class AnnouncementDebugMenuAction implements NoArgFunction {
    public AnnouncementDebugMenuAction() {
    }

    @Override
    public final Object invoke() {
        return AnnouncementDebugMenuPresenter.noOpAction();
    }
}
