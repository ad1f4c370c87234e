/*
 * Declares an asset source that exposes a URL and a list of file names.
 */
package ad.web;

public interface AdAssets {
    String getUrl();
    String[] getFileNames();
}
