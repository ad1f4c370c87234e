/*
 * Toggles audio-track selection. Invoking it hands onChange AUDIO_TRACK when the stored mode is
 * NONE, and NONE for any other mode.
 */
package app.playback;

public final class AudioTrackSelectAction implements kq.a_2 {
    public final kq.l_2 onChange;
    public final ya.c_2 mode;

    public AudioTrackSelectAction(kq.l_2 onChange, ya.c_2 mode) {
        this.onChange = onChange;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        ya.c_2 current = mode;
        ya.c_2 none = ya.c_2.NONE;
        // Example: mode NONE sends AUDIO_TRACK; mode AUDIO_TRACK or any other non-NONE value sends
        // NONE.
        ya.c_2 selected = current == none ? ya.c_2.AUDIO_TRACK : none;
        onChange.invoke(selected);
        return vp.c0_2.a;
    }
}
