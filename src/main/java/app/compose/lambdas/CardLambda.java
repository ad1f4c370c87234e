/*
 * Stores fifteen values for a single a5_2.b call and makes that call each time invoke runs, adding
 * the Composer it receives and j2_2.b(71). The constructor's final flags argument is accepted but
 * not kept, so 71 is passed whatever flags the caller gave.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.a5_2;
import app.compose.lambdas.x7_2;
import g2.y1_2;
import i1.j2_2;
import kq.a_2;
import kq.p_2;
import widget.c_2;
import wq.e0_2;
import y1.j_2;

public final class CardLambda implements p_2 {

    public final c_2 colors;
    public final e0_2 scope;
    /**
     * onClick and onLongClick are only forwarded to a5_2.b; this class never calls them.
     */
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final j_2 label;
    public final x7_2 state;
    public final float radius;
    public final boolean selected;
    public final y1_2 color;
    /**
     * padding and margin are longs passed through as they are, without being unpacked.
     */
    public final long padding;
    public final long margin;
    public final float elevation;
    public final p_2 leadingIcon;
    public final p_2 trailingIcon;
    /**
     * content is an s1.j_2, a different type from label's y1.j_2 even though the simple names
     * match.
     */
    public final s1.j_2 content;

    public CardLambda(c_2 colors, e0_2 scope, a_2 onClick, a_2 onLongClick, j_2 label, x7_2 state, float radius, boolean selected, y1_2 color, long padding, long margin, float elevation, p_2 leadingIcon, p_2 trailingIcon, s1.j_2 content, int flags) {
        this.colors = colors;
        this.scope = scope;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.label = label;
        this.state = state;
        this.radius = radius;
        this.selected = selected;
        this.color = color;
        this.padding = padding;
        this.margin = margin;
        this.elevation = elevation;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        int i = j2_2.b(71);
        // The argument order must match a5_2.b exactly. Several neighbours share a type (two
        // kq.a_2, two p_2, two longs), so swapping them would still compile.
        a5_2.b(this.colors, this.scope, this.onClick, this.onLongClick, this.label, this.state, this.radius, this.selected, this.color, this.padding, this.margin, this.elevation, this.leadingIcon, this.trailingIcon, this.content, composer1, i);
        return vp.c0_2.a;
    }
}
