/*
 * A privileged action that loads a native library by its short name through System.loadLibrary.
 * run always returns null.
 */
package app.nativelib;

import java.security.PrivilegedAction;

public final class LibraryNameLoader implements PrivilegedAction {
    public final String libraryName;

    public LibraryNameLoader(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override
    public final Object run() {
        System.loadLibrary(this.libraryName);
        return null;
    }
}
