/*
 * Switches on kind: kind 0 returns MenuActionType.createShareListAction for a Context, kind 1
 * fills an AnimationSpecs.Builder with two keyframes, and other kinds test whether an XmlElement
 * is named "item".
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

import base.UnitValue;

import animation.AnimationSpecs;

import easing.Easings;

import xml.XmlElement;
import xml.XmlNode;

public final class MenuAnimationAction implements OneArgFunction {
    public final int kind;
    
    public MenuAnimationAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createShareListAction((Context)o);
            }
            // Cycle of 1800 ms: the value is 0 at 0 ms with linear easing on that first keyframe,
            // and it reaches 1 at 750 ms.
            case 1: {
                ((AnimationSpecs.Builder)o).durationMillis = 1800;
                ((AnimationSpecs.Builder)o).keyframe(0.0f, 0).easing = Easings.LINEAR;
                ((AnimationSpecs.Builder)o).keyframe(1.0f, 750);
                return UnitValue.INSTANCE;
            }
            default: {
                final XmlNode node = (XmlElement)o;
                // getClass() throws NullPointerException on a null node before the name check, and
                // the comparison comes back as a boxed Boolean.
                node.getClass();
                return node.getNodeName().equals("item");
            }
        }
    }
}
