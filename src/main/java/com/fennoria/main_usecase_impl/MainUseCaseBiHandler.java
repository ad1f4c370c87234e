/*
 * Routes a two-argument call to one of two static handlers, chosen by kind. Both captured objects
 * and both call arguments are cast to the types that handler expects. A mismatch fails with
 * ClassCastException at the cast, before the handler runs.
 */
package com.fennoria.main_usecase_impl;

import android.content.DialogInterface;

import androidx.compose.runtime.a_2;

import com.fennoria.domain.Theme;
import com.fennoria.ui_core.util.NotificationPermissionUtil;

import functions.Function2;
import functions.NoArgFunction;

import jp.quasatro.util.MyLogger;

/**
 * Two-argument callback whose behaviour is chosen by {@code kind}.
 */
public final class MainUseCaseBiHandler implements Function2 {
    /**
     * 0 selects the import-design dialog content; any other value selects the permission-dialog
     * click handler.
     */
    public final int kind;
    /**
     * The meaning and required type of first and second depend on kind: presenter and Theme for
     * kind 0, logger and callback otherwise.
     */
    public final Object first;
    public final Object second;

    public MainUseCaseBiHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ShowImportDesignConfirmDialogPresenter.confirmDialogContent((ShowImportDesignConfirmDialogPresenter) this.first, (Theme) this.second, (a_2) obj, (Integer) obj2);
            // The captured pair is passed first, and the dialog and Integer arguments follow,
            // matching the handler's parameter order.
            default:
                return NotificationPermissionUtil.onPermissionDialogClick((MyLogger) this.first, (NoArgFunction) this.second, (DialogInterface) obj, (Integer) obj2);
        }
    }
}
