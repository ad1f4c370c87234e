/*
 * Turns a dialog button click into a call to ShowExceptionMessagePresenter.handleDialogClick. The
 * call carries the context and account captured at construction, plus the dialog and the which
 * value the dialog reports.
 */
package com.fennoria.ui_core.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.fennoria.domain.AccountIdWIN;

public final class ExceptionMessageClickListener
implements DialogInterface.OnClickListener {
    public final AccountIdWIN accountIdWIN;
    public final Context context;

    public ExceptionMessageClickListener(Context context, AccountIdWIN accountIdWIN) {
        this.accountIdWIN = accountIdWIN;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ShowExceptionMessagePresenter.handleDialogClick(accountIdWIN, context, dialogInterface, which);
    }
}
