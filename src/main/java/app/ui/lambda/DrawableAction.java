/*
 * Picked by kind. Kind 0 places a captured Placeable at the origin. Kind 1 forwards a String to
 * MastodonPublishScreenKt.updateCwText with the captured view model. Any other kind draws a
 * captured Drawable onto the canvas of the given draw scope, stretched to the scope's size.
 */
package app.ui.lambda;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.layout.Placeable;

import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawableAction implements Function1 {
    public final int kind;
    public final Object target;

    public DrawableAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Placeable placeable = (Placeable) target;
                Placeable.PlacementScope.x((Placeable.PlacementScope) arg, placeable, 0, 0);
                return Unit.INSTANCE;
            }
            case 1:
                return MastodonPublishScreenKt.updateCwText((MastodonPublishViewModel) target, (String) arg);
            default: {
                Drawable drawable = (Drawable) target;
                i2.d_2 drawScope = (i2.d_2) arg;
                g2.q0_2 canvas = drawScope.r1().a();
                // the size is packed as two float bit patterns: width in the high half, height in the low half
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.c() >> 32)),
                        (int) Float.intBitsToFloat((int) (drawScope.c() & 0xffffffffL)));
                // The float dimensions are cast to int, which truncates, so a width of 120.7 gives
                // bounds 120 wide. The bounds are set again on every call before drawing.
                drawable.draw(g2.p_2.a(canvas));
                return Unit.INSTANCE;
            }
        }
    }
}
