/*
 * Maps a request code to a string key through the registry, then either passes the result payload
 * to the callback registered for that key or stores the payload when no callback is set.
 */
package app.dispatch2;

import java.io.Serializable;

public final class ActivityResultDispatcher implements Runnable {
    public final ComponentHelpers.ResultRegistry registry;
    public final int requestCode;
    public final g.a_2.a_3 result;

    public ActivityResultDispatcher(ComponentHelpers.ResultRegistry registry, int requestCode, g.a_2.a_3 result) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public final void run() {
        g.a_2.a_3 res = this.result;
        Serializable serializable = res.a;
        f.e_2 base = registry;
        // A request code with no key in a leads to no action, and the result is dropped.
        String str = (String) base.a.get(requestCode);
        if (str != null) {
            f.e_2.a_2 entry = (f.e_2.a_2) base.e.get(str);
            // No callback registered yet: keep the result as pending
            if ((entry != null ? entry.a : null) == null) {
                base.g.remove(str);
                base.f_4.put(str, serializable);
                return;
            }
            f.a_2 callback = entry.a;
            // The callback fires only when removing the key from d returns true, so the key must
            // still be present in d at dispatch time.
            if (base.d.remove(str)) {
                callback.onActivityResult(serializable);
            }
        }
    }
}
