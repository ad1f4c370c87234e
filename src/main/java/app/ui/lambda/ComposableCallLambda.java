/*
 * Replays one y_2.a call with its saved modifier, alignment and content each time invoke supplies
 * a composer, and ignores invoke's second argument.
 */
package app.ui.lambda;

public final class ComposableCallLambda implements kq.p_2 {
    public vp.c0_2 recompose(androidx.compose.runtime.a_2 composer) {
        int changedFlags = i1.j2_2.b(this.changed | 1);
        // Unlike the constructor, y_2.a takes defaults last, after the composer and the flags
        // built from changed | 1.
        y_2.a(this.modifier, this.alignment, this.content, composer, changedFlags, this.defaults);
        return vp.c0_2.a;
    }
    public final y1.j_2 modifier;
    public final y1.d_2 alignment;
    public final s1.j_2 content;
    public final int changed;
    public final int defaults;
    public ComposableCallLambda(y1.j_2 modifier, y1.d_2 alignment, s1.j_2 content, int changed, int defaults) {
        this.modifier = modifier;
        this.alignment = alignment;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override public final Object invoke(Object obj, Object obj2) {
        return recompose((androidx.compose.runtime.a_2) obj);
    }
}
