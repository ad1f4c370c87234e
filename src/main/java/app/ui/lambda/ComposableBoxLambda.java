/*
 * Holds every argument of one x0_2.a call so that the same call can be replayed later with a new
 * composer. invoke takes the composer from its first argument and ignores the second.
 */
package app.ui.lambda;

public final class ComposableBoxLambda implements kq.p_2 {
    public vp.c0_2 recompose(androidx.compose.runtime.a_2 composer) {
        // The stored changed mask gets its lowest bit set before i1.j2_2.b, so a stored 6 is sent
        // as 7, while the five other fields go through unchanged.
        int changedFlags = i1.j2_2.b(this.changed | 1);
        x0_2.a(this.modifier, this.horizontalArrangement, this.verticalArrangement, this.options, this.content,
                composer, changedFlags);
        return vp.c0_2.a;
    }
    public final y1.j_2 modifier;
    public final f_2.e_2 horizontalArrangement;
    public final f_2.l_2 verticalArrangement;
    public final i1_2 options;
    public final s1.j_2 content;
    public final int changed;
    public ComposableBoxLambda(y1.j_2 modifier, f_2.e_2 horizontalArrangement, f_2.l_2 verticalArrangement,
            i1_2 options, s1.j_2 content, int changed) {
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.options = options;
        this.content = content;
        this.changed = changed;
    }
    @Override public final Object invoke(Object obj, Object obj2) {
        return recompose((androidx.compose.runtime.a_2) obj);
    }
}
