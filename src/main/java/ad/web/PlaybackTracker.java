/*
 * Declares no methods; callers cast implementers to a concrete type where they use them.
 */
package ad.web;

public interface PlaybackTracker {
}
