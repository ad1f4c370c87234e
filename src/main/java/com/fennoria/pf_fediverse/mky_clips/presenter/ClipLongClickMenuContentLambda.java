/*
 * Provides a two-argument composable callback that takes a Composer and a change mask. Case 0
 * forwards a ClipData2 and a Theme to
 * MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$3$3. Other cases read a MenuState
 * through MenuStateReader and hand it, along with the captured content function, to
 * MenuLayout.provide. Both fields are typed Object because their meaning depends on $case.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import entity.ClipData2;

import functions.Function2;

import lang.UnitValue;

import menu.MenuState;
import menu.MenuStateReader;

import runtime.MenuLayout;

public final class ClipLongClickMenuContentLambda implements Function2 {
    public final Object $onDeleteConfirm;
    public final Object $onShowDebug;
    // Selects which lambda body this instance runs
    public final int $case;
    
    public ClipLongClickMenuContentLambda(final int n, final Object o, final Object o2) {
        $case = n;
        $onDeleteConfirm = o;
        $onShowDebug = o2;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch ($case) {
            case 0: {
                return MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$3$3((ClipData2) $onDeleteConfirm, (Theme) $onShowDebug, (Composer) o, (Integer) o2);
            }
            default: {
                MenuState menuState = (MenuState) $onDeleteConfirm;
                Function2 content = (Function2) $onShowDebug;
                Composer composer = (Composer) o;
                int changed = (Integer) o2;
                // Runs the content only when the composer asks for it, otherwise skips the group
                if (composer.s(changed & 1, (changed & 3) != 2)) {
                    MenuLayout.provide(MenuStateReader.INSTANCE.read(menuState), content, composer, 8);
                } else {
                    composer.F();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
