/*
 * Builds the body of one of two dialogs as a two-argument composable lambda that takes a Composer
 * and an Integer mask. Each constructor fixes kind, so the stored field types match the branch
 * invoke takes. The antenna constructor leads to renderEditAntennaConfirmDialog, and the user
 * constructor leads to invokeColorLabelSettingDialog. onAction and index pass through unchanged in
 * both branches.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.InstanceName;
import com.fennoria.domain.Theme;
import com.fennoria.domain.UserWrap;
import com.fennoria.pf_core.compose.ColorLabelSettingDialogKt;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;

import antenna.AntennaEvent;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

public final class MkyAntennaLongClickMenuSwitch implements Function2 {
    /**
     * target, owner and extra are shared untyped slots whose types depend on kind: for kind 0
     * extra is a Theme, for kind 1 it is a one-argument function.
     */
    public final Object extra;

    public final Object owner;

    public final NoArgFunction onAction;

    public final Object target;

    public final int index;

    // 0: antenna edit dialog, 1: color label dialog
    public final int kind;

    public MkyAntennaLongClickMenuSwitch(AntennaEvent target, MkyAntennasViewModel owner, Theme extra, NoArgFunction onAction, int index) {
        kind = 0;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
        this.onAction = onAction;
        this.index = index;
    }

    /**
     * The argument order differs from the antenna constructor, with onAction coming before extra
     * here.
     */
    public MkyAntennaLongClickMenuSwitch(UserWrap target, InstanceName owner, NoArgFunction onAction, OneArgFunction extra, int index) {
        kind = 1;
        this.target = target;
        this.owner = owner;
        this.onAction = onAction;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // arg0 is the Composer and arg1 the change mask; unboxing a null arg1 throws
        // NullPointerException.
        switch (kind) {
        case 0: {
            AntennaEvent trend = (AntennaEvent) target;
            MkyAntennasViewModel viewModel = (MkyAntennasViewModel) owner;
            Theme theme = (Theme) extra;
            Composer composer = (Composer) arg0;
            int it = (Integer) arg1;
            return MkyAntennaLongClickMenuPresenterKt.renderEditAntennaConfirmDialog(trend,viewModel,theme,onAction,index,composer,it);
        }
        default: {
            UserWrap tweet = (UserWrap) target;
            InstanceName instance = (InstanceName) owner;
            OneArgFunction apply = (OneArgFunction) extra;
            Composer composer = (Composer) arg0;
            int it = (Integer) arg1;
            return ColorLabelSettingDialogKt.invokeColorLabelSettingDialog(tweet,instance,onAction,apply,index,composer,it);
        }
        }
    }
}
