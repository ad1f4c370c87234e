package com.fennoria.pf_core;

import kq.a_2;

public final class NewPostNotificationTask implements a_2 {
    @Override
    public final Object invoke() {
        return AndroidPagerFragmentViewModel$updateNewPostNotification$4.updateNewPostNotification$lambda$1();
    }
}
