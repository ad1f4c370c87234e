/*
 * Saves nine values so that a call to x0_2.b can be rerun whenever invoke supplies a composer. The
 * composer is the only value that comes from the call, and invoke's second argument is ignored.
 */
package app.ui.lambda;

public final class ComposableRowLambda implements kq.p_2 {
    public vp.c0_2 recompose(androidx.compose.runtime.a_2 composer) {
        // Bit 0 of changed is forced on before i1.j2_2.b, so a stored 0 becomes 1, while defaults
        // is passed untouched as the last argument.
        int changedFlags = i1.j2_2.b(this.changed | 1);
        x0_2.b(this.modifier, this.horizontalArrangement, this.verticalArrangement, this.verticalAlignment,
                this.firstLimit, this.secondLimit, this.content, composer, changedFlags, this.defaults);
        return vp.c0_2.a;
    }
    public final y1.j_2 modifier;
    public final f_2.e_2 horizontalArrangement;
    public final f_2.l_2 verticalArrangement;
    public final y1.d_2.c_2 verticalAlignment;
    /**
     * firstLimit and secondLimit are plain ints, forwarded in this order between verticalAlignment
     * and content.
     */
    public final int firstLimit;
    public final int secondLimit;
    public final s1.j_2 content;
    public final int changed;
    public final int defaults;
    public ComposableRowLambda(y1.j_2 modifier, f_2.e_2 horizontalArrangement, f_2.l_2 verticalArrangement,
            y1.d_2.c_2 verticalAlignment, int firstLimit, int secondLimit, s1.j_2 content, int changed, int defaults) {
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.firstLimit = firstLimit;
        this.secondLimit = secondLimit;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override public final Object invoke(Object obj, Object obj2) {
        return recompose((androidx.compose.runtime.a_2) obj);
    }
}
