/*
 * Gathers the display conditions of one custom layout object: an optional playback time window, a
 * sound-state condition and a playback-state condition.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CustomLayoutCondition {
    /**
     * カスタムレイアウト表示時刻(ms)
     */
    @Nullable
    public final TimeRange timeRange;

    /**
     * サウンドのオンオフによるレイアウト表示の有無
     */
    @NonNull
    public final SoundCondition soundCondition;

    /**
     * 再生ステータスによるレイアウト表示の有無
     */
    @NonNull
    public final PlaybackCondition playbackCondition;

    /**
     * A null sound or playback condition falls back to ALWAYS, so both of those fields are
     * non-null after construction; only timeRange can remain null.
     */
    public CustomLayoutCondition(@Nullable TimeRange timeRange, @Nullable SoundCondition soundCondition, @Nullable PlaybackCondition playbackCondition) {
        this.timeRange = timeRange;
        if (soundCondition != null) {
            this.soundCondition = soundCondition;
        } else {
            this.soundCondition = SoundCondition.ALWAYS;
        }
        if (playbackCondition != null) {
            this.playbackCondition = playbackCondition;
        } else {
            this.playbackCondition = PlaybackCondition.ALWAYS;
        }
    }

    @Override
    public final String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + timeRange +
                ", soundCondition=" + soundCondition +
                ", playbackCondition=" + playbackCondition +
                '}';
    }
}
