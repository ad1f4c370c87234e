package ad.web;

/**
 * Source of the media player's position and duration.
 */
public interface PlayerControl {
    /**
     * Both values are in milliseconds; callers divide by 1000.
     */
    int getCurrentPosition();
    int getDuration();
}
