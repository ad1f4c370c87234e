/*
 * Groups four one-argument callbacks behind one OneArgFunction, chosen by the variant given at
 * construction, with target as the captured object. Variants 0 to 2 forward the target and the
 * cast argument to a static helper and return its result. Any other variant treats the argument as
 * a NoArgFunction and runs it for a ViewHolderState's view, either inline or through the view's
 * handler, always returning Unit.
 */
package app.dispatch3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;
import com.fennoria.ui_core.NotificationData;

import java.util.List;

import functions.NoArgFunction;
import functions.OneArgFunction;

import ui.ViewHolderState;

import core.Unit;

public final class ListOrFragmentDispatch implements OneArgFunction {
    public final int variant;
    public final Object target;

    public ListOrFragmentDispatch(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object arg) {
        // Values above 2 all reach the default branch, which needs a ViewHolderState target and a
        // NoArgFunction argument.
        switch (this.variant) {
            case 0:
                return AccountSelectionHistoryRepository.isSameAccountSet((List) this.target, (AccountSelectionHistoryItem) arg);
            case 1:
                return NavigationDrawerComposeFragment.onItemSelected((NavigationDrawerComposeFragment) this.target, (Integer) arg);
            case 2:
                return NotificationData.saveTo((NotificationData) this.target, (PrefUtil2.Editor) arg);
            default:
                final NoArgFunction action = (NoArgFunction) arg;
                View view = ((ViewHolderState) this.target).view;
                // Run right away on the view's own thread, otherwise post to its handler
                Handler handler = view.getHandler();
                // A view with no handler yields null, which equals Looper.myLooper() on a thread
                // with no looper, so there the action runs inline; on the main thread the same
                // view goes to the else branch instead.
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    action.invoke();
                } else {
                    // The handler is read again; if it is still null the action is dropped without
                    // being run or reported.
                    Handler viewHandler = view.getHandler();
                    if (viewHandler != null) {
                        viewHandler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                action.invoke();
                            }
                        });
                    }
                }
                // Unit comes back whether the action ran, was posted for later, or was dropped.
                return Unit.INSTANCE;
        }
    }
}
