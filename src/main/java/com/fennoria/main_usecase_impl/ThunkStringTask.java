package com.fennoria.main_usecase_impl;

import com.fennoria.ui_core.util.RoughLanguageDetector;

import functions.NoArgFunction;

// Runs one of two calls on the bound string, chosen by kind:
// kind 0 -> ShowPassphraseInputDialogPresenter.formatInputText(arg)
// any other kind -> RoughLanguageDetector.emptyMessage(arg)
public final class ThunkStringTask implements NoArgFunction {
    public final int kind;
    public final String arg;

    public ThunkStringTask(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 takes the second branch, so an unknown kind silently runs
        // RoughLanguageDetector.emptyMessage rather than failing.
        switch (kind) {
            case 0:
                return ShowPassphraseInputDialogPresenter.formatInputText(arg);
            default:
                return RoughLanguageDetector.emptyMessage(arg);
        }
    }
}
