/*
 * Throws a NoSuchElementException with no message each time it is called.
 */
package support;

import java.util.NoSuchElementException;

public final class NoSuchElementThrower {
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
