/*
 * A privileged action that loads a native library from a full file path through System.load. run
 * always returns null.
 */
package app.nativelib;

import java.security.PrivilegedAction;

public final class LibraryPathLoader implements PrivilegedAction {
    public final String libraryPath;

    public LibraryPathLoader(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    @Override
    public final Object run() {
        System.load(this.libraryPath);
        return null;
    }
}
