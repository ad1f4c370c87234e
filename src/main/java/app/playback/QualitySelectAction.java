/*
 * Toggles quality selection. Invoking it hands onChange QUALITY when the stored mode is NONE, and
 * NONE for any other mode.
 */
package app.playback;

public final class QualitySelectAction implements kq.a_2 {
    public final kq.l_2 onChange;
    public final ya.c_2 mode;

    public QualitySelectAction(kq.l_2 onChange, ya.c_2 mode) {
        this.onChange = onChange;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        ya.c_2 current = mode;
        ya.c_2 none = ya.c_2.NONE;
        // Example: mode NONE sends QUALITY; mode QUALITY or any other non-NONE value sends NONE.
        ya.c_2 selected = current == none ? ya.c_2.QUALITY : none;
        onChange.invoke(selected);
        return vp.c0_2.a;
    }
}
