/*
 * Weak reference to any object under its own type; get returns null after collection.
 */
package weakref;

import java.lang.ref.WeakReference;

public final class ValueWeakRef extends WeakReference<Object>
{
  public ValueWeakRef(final Object object)
  {
    super(object);
  }
}
