/*
 * Declares read-only ad settings: enabled flag, ad URL, mute, timeout and position.
 */
package ad.web;

public interface AdConfig {
    boolean isEnabled();
    String getAdUrl();
    boolean isMuted();
    int getTimeoutSeconds();
    int getPosition();
}
