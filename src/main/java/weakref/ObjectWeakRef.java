/*
 * Weak reference to any object; get returns null once it is collected.
 */
package weakref;

import java.lang.ref.WeakReference;

public final class ObjectWeakRef extends WeakReference<Object>
{
  public ObjectWeakRef(final Object object)
  {
    super(object);
  }
}
