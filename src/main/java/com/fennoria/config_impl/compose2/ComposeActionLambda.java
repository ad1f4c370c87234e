/*
 * Packs three composable bodies behind one Function2 callback. The int id picks the body, and the
 * two stored objects are its captured arguments; the Composer and an Integer flag word arrive with
 * each invoke call. Ids 0 and 1 forward straight to screen functions. Every other id builds a
 * button from a captured ControlState and label text, then returns Unit.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.ComposeLambdaDispatcher;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.BsTimelineSupplier;
import com.fennoria.publish_bsky.BlueskyPublishActivity;

import material.Buttons;
import material.ControlState;

import functions.Function2;
import functions.NoArgFunction;

import composable.ComposableLambdaFactory;

import androidx.compose.runtime.Composer;

import unit.UnitValue;

public final class ComposeActionLambda implements Function2 {
    public final int id;
    /**
     * The types of first and second depend on id: two Themes for 0, an activity and an account id
     * for 1, and a ControlState and a String otherwise. A mismatch fails with ClassCastException
     * only when invoke runs.
     */
    public final Object first;
    public final Object second;

    public ComposeActionLambda(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                return ThemeConfigScreenKt.themePairPreview((Theme) this.first, (Theme) this.second, (Composer) obj, (Integer) obj2);
            case 1:
                return BlueskyPublishActivity.renderPublishScreen((BlueskyPublishActivity) this.first, (AccountIdWIN) this.second, (Composer) obj, (Integer) obj2);
            default:
                ControlState controlState = (ControlState) this.first;
                String str = (String) this.second;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The first argument is bit 0 of the flags, and the second is true unless the two
                // low bits equal 2. For flags 6 (binary 110) that gives 0 and false; for flags 1
                // it gives 1 and true.
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = composer.L(controlState);
                    Object remembered = composer.z();
                    // create the click handler only when the state changed or nothing is remembered yet
                    if (changed || remembered == Composer.Companion.a) {
                        remembered = new BsTimelineSupplier(controlState, 4);
                        composer.t(remembered);
                    }
                    // The label text reaches the button only through the ComposeLambdaDispatcher
                    // wrapped as its content, while the remembered supplier goes in first.
                    Buttons.button((NoArgFunction) remembered, null, false, null, null, ComposableLambdaFactory.create(1306131274, new ComposeLambdaDispatcher(str, 1), composer), composer, 1572864, 62);
                } else {
                    composer.F();
                }
                return UnitValue.INSTANCE;
        }
    }
}
