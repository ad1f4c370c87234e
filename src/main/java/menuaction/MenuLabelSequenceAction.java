/*
 * Switches on kind: kind 0 returns MenuActionType.createAddToHomeTabAction for a Context, kind 1
 * forwards to ActionRegistry's callbacks, and other kinds configure an AnimationSpecs.Builder;
 * every non-Context branch returns UnitValue.INSTANCE.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import java.util.Collection;
import java.util.List;

import functions.OneArgFunction;

import base.UnitValue;

import actions.ActionRegistry;

import animation.AnimationSpecs;

import easing.Easings;

public final class MenuLabelSequenceAction implements OneArgFunction {
    public final int kind;
    
    public MenuLabelSequenceAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createAddToHomeTabAction((Context)o);
            }
            case 1: {
                // Passes the argument to every registered callback
                final Object callbacks = ActionRegistry.callbacks;
                // The size is read once before the loop and each callback is fetched by index, so
                // ActionRegistry.callbacks must be a List whose elements are OneArgFunction.
                for (int size = ((Collection)callbacks).size(), i = 0; i < size; ++i) {
                    ((OneArgFunction)((List)callbacks).get(i)).invoke(o);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ((AnimationSpecs.Builder)o).durationMillis = 1332;
                ((AnimationSpecs.Builder)o).keyframe(0.0f, 666).easing = Easings.STANDARD;
                ((AnimationSpecs.Builder)o).keyframe(290.0f, ((AnimationSpecs.Builder)o).durationMillis);
                return UnitValue.INSTANCE;
            }
        }
    }
}
