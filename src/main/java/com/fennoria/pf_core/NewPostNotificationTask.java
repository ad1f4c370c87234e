package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class NewPostNotificationTask implements Function0 {
    @Override
    public final Object invoke() {
        return AndroidPagerFragmentViewModel$updateNewPostNotification$4.updateNewPostNotification$lambda$1();
    }
}
