/*
 * A one-argument function with six behaviours picked by $arity. Cases 0 to 4 cast the argument and
 * forward it to a static helper, or, for case 4, wrap the unboxed int in a new v3.f_2.c_2. Any
 * other value lists the activities that handle PROCESS_TEXT for plain text and filters them by
 * package, export and permission. Each result is stored in a local and returned after the switch.
 */
package com.fennoria.core_compose;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fennoria.db.RawDataQueries;
import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import iw.b_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import wr.f_2;

public final class MultiFunction1 implements Function1 {
    public final int $arity;

    public MultiFunction1(final int $value) {
        this.$arity = $value;
    }

    @Override
    public final Object invoke(final Object o) {
        Object result = null;
        switch (this.$arity) {
            default: {
                final Context context = (Context) o;
                // Queries with flags 0 for activities that resolve an intent with action
                // PROCESS_TEXT and MIME type text/plain; the filter below keeps the order the
                // package manager returned.
                final List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0);
                // Sized to the full query result, which is the most that can be kept; a
                // checkSelfPermission result of 0 is PackageManager.PERMISSION_GRANTED.
                final ArrayList matches = new ArrayList(queryIntentActivities.size());
                for (int i = 0, size = queryIntentActivities.size(); i < size; ++i) {
                    final ResolveInfo resolveInfo = queryIntentActivities.get(i);
                    // Own activities always count; others must be exported and their permission granted
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName) || (resolveInfo.activityInfo.exported && (resolveInfo.activityInfo.permission == null || context.checkSelfPermission(resolveInfo.activityInfo.permission) == 0))) {
                        matches.add(resolveInfo);
                    }
                }
                result = matches;
                break;
            }
            case 0: {
                result = SimpleJsonViewerPresenter.applyJsonDumpFlag((f_2) o);
                break;
            }
            case 1: {
                result = RawDataQueries.notifyInsertRawDataBatchByString((Function1) o);
                break;
            }
            case 2: {
                result = RenderMkyNotificationKt.discardNotificationUser((b_2) o);
                break;
            }
            case 3: {
                result = MkyQuoteAreaKt.onHashtagClick((String) o);
                break;
            }
            case 4: {
                result = new v3.f_2.c_2((int) o);
                break;
            }
        }
        return result;
    }
}
