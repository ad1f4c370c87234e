/*
 * A zero-argument supplier chosen by kind. Kind 0 runs a captured function and returns Unit. Kinds
 * 1 to 10 pass the target to a static method that builds a lazy value, a log message or
 * parameters, or handles a click. Any other kind builds an image memory cache from the Context in
 * the target. That cache's size comes from the device's memory class and whether it is a low-RAM
 * device.
 */
package app.wrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.fennoria.config_impl.ui.SubscriptionSettingsFragment;
import com.fennoria.core_fediverse.util.MisskeyAccountLoader;
import com.fennoria.domain.TPAccount;
import com.fennoria.login_fediverse.misskey.StartMiAuthProcessUseCase;
import com.fennoria.pf_bsky.chat.BsChatFragment;
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendScreenKt;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstUserDelegate;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import i1.r1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import torvanix.api.Range;

// Supplies one of several values, chosen by kind, from the captured target.
public final class DelegatingSupplier implements Function0 {
    public final int kind;

    public final Object target;

    /**
     * The parameters come in the order target, then kind, as in DelegatingProvider.
     */
    public DelegatingSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            case 1:
                return SubscriptionSettingsFragment.lazyInit((SubscriptionSettingsFragment) target);
            case 2:
                return MisskeyAccountLoader.logMessage((String) target);
            case 3:
                return StartMiAuthProcessUseCase.lazyInit((StartMiAuthProcessUseCase) target);
            case 4:
                return BsChatFragment.lazyInit((BsChatFragment) target);
            case 5:
                return MkyFollowUnfollowPresenter2.lazyInit((MkyFollowUnfollowPresenter2) target);
            case 6:
                return MkyTrendScreenKt.onRefresh((MkyTrendViewModel) target);
            case 7:
                return MstUserDelegate.rangeLogMessage((Range) target);
            case 8:
                return BsProfileEditScreenKt.onSaveClicked((BsProfileEditViewModel) target);
            case 9:
                return BlueskyPublishViewModel.accountParameters((TPAccount) target);
            case 10:
                return CrossPostPublishContentKt.onToggleClicked((r1_2) target);
            default:
                // Builds a memory cache sized from the device's memory class.
                Context context = ((gb.d_2.a_2) target).a;
                Bitmap.Config[] imageConfigs = ub.j_2.a;

                // The cache share of app memory defaults to 0.2 and falls to 0.15 on a low-RAM
                // device.
                double daemonMemoryRatio = 0.2;
                try {
                    Object systemService = context.getSystemService(ActivityManager.class);
                    // getClass throws NullPointerException if the service is null. The catch
                    // swallows it, so the ratio stays at 0.2.
                    systemService.getClass();
                    if (((ActivityManager) systemService).isLowRamDevice()) daemonMemoryRatio = 0.15;
                } catch (Exception ignored) {
                }

                // The same weak cache is handed to the size-limited cache and to the wrapper
                // returned below.
                coil.memory.e_2 weakMemoryCache = new coil.memory.e_2();

                int maxSize = 0;
                // At this point the ratio is 0.2 or 0.15, so the size is always worked out.
                if (daemonMemoryRatio > 0.0) {
                    Bitmap.Config[] config = ub.j_2.a;
                    // If the service or application info can't be read, the catch below leaves
                    // this at 256 MB.
                    int memoryClass = 256;
                    try {
                        Object systemService = context.getSystemService(ActivityManager.class);
                        systemService.getClass();
                        ActivityManager activityManager = (ActivityManager) systemService;
                        // If the app asks for a large heap, the large memory class is used in
                        // place of the normal one.
                        boolean isLargeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                        memoryClass = isLargeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
                    } catch (Exception ignored) {
                    }

                    // Converts megabytes to bytes. For example, 0.2 × 256 × 1024 × 1024 =
                    // 53687091.2, which truncates to 53687091 bytes. The int cast caps very large
                    // products at Integer.MAX_VALUE.
                    maxSize = (int) (daemonMemoryRatio * memoryClass * 1024 * 1024);
                }

                // A positive size picks d_2 built with that byte limit. A size of zero or less
                // picks a_2 built with only the weak cache.
                coil.memory.f_2 chunk = maxSize > 0 ? new coil.memory.d_2(maxSize, weakMemoryCache) : new coil.memory.a_2(weakMemoryCache);
                // The result pairs the chosen cache with the same weak cache instance.
                return new coil.memory.c_2(chunk, weakMemoryCache);
        }
    }
}
