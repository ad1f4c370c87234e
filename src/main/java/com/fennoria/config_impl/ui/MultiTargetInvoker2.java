/*
 * Dispatches a two-argument call by kind to one of four handlers: two composable bodies, a touch
 * handler on the movie player view, and a slider drag that starts asynchronous work. The meaning
 * of both arguments, and the type the target must have, depends entirely on kind.
 */
package com.fennoria.config_impl.ui;

import android.view.MotionEvent;

import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.movieplayer.MyPlayerView;

import androidx.compose.runtime.Composer;

import coroutines.CoroutineLauncher;

import functions.Function2;
import functions.NoArgFunction;

import slider.SliderDragAction;
import slider.SliderViewModel;

public final class MultiTargetInvoker2
implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    public MultiTargetInvoker2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                SliderViewModel sliderViewModel = (SliderViewModel)this.target;
                float firstValue = ((Number)first).floatValue();
                float secondValue = ((Number)second).floatValue();
                // The drag is handled in a coroutine on the view model's scope, with both unboxed
                // floats captured. TRUE is therefore returned at once, before that work has run.
                CoroutineLauncher.launch$default(sliderViewModel.getCoroutineScope(), null, null, new SliderDragAction(sliderViewModel, firstValue, secondValue, null), 3);
                return Boolean.TRUE;
            }
            case 2: {
                // Kind 2 receives a MyPlayerView and a MotionEvent rather than a Composer and an
                // int.
                return MoviePlayerActivity.togglePlayOnTouch((MoviePlayerActivity)this.target, (MyPlayerView)first, (MotionEvent)second);
            }
            case 1: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.longPressFooterContent$lambda$2((NoArgFunction)this.target, (Composer)first, ((Number)second).intValue());
            }
            case 0: 
        }
        return BackupSettingsFragment.renderThemedBackupSettings$lambda$1$lambda$0((BackupSettingsFragment)this.target, (Composer)first, ((Number)second).intValue());
    }
}
