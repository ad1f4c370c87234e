/*
 * Mutable ScanStep that holds a public int count and a public Source
 */
package app.scan;

import sources.Source;

public final class ScanState implements ScanStep {
    public int count;
    public Source source;
}
