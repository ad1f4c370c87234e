/*
 * Serves two separate callback roles over one owner object, whose expected type depends on the
 * role. As a task continuation, b treats the owner as f_2. On success it resets the activated
 * cache and deletes the file its storage client names, then forwards the configs' A/B experiments
 * to the helper and dispatches a rollouts state to each subscriber on the handler's executor. It
 * returns whether the task succeeded. As an activity result callback, it treats the owner as
 * MstProfileFragment2 and forwards the result.
 */
package com.fennoria.pf_fediverse.mst_profile;

import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.google.firebase.remoteconfig.internal.b_2;

import org.json.JSONArray;
import org.json.JSONException;

import wi.f_2;

import xf.i_2;

import xi.n_2;

public final class RemoteConfigActivateCallback implements xf.a_2, f.a_2 {
    /**
     * Cast to f_2 in b and to MstProfileFragment2 in onActivityResult, so an instance used for the
     * other role fails with ClassCastException.
     */
    public final Object owner;

    public RemoteConfigActivateCallback(Object owner) {
        this.owner = owner;
    }

    // Clears the cached activated configs, then hands the activated configs to A/B testing and rollout subscribers.
    @Override
    public Object b(i_2 task) {
        boolean activated;
        f_2 remoteConfig = (f_2) this.owner;
        // A failed task skips all work and yields false; success yields true even when configs are
        // null or publishing fails.
        if (task.n()) {
            xi.e_2 activatedCache = remoteConfig.c;
            // Each reset holds that object's own lock, so it does not interleave with other code
            // synchronizing on the same object.
            synchronized (activatedCache) {
                activatedCache.c = xf.l_2.e(null);
            }
            n_2 storageClient = activatedCache.b;
            synchronized (storageClient) {
                storageClient.a.deleteFile(storageClient.b);
            }
            b_2 configs = (b_2) task.k();
            if (configs != null) {
                JSONArray abtExperiments = configs.d;
                kh.c_2 abtHelper = remoteConfig.a;
                // With no A/B helper set, experiments are skipped but rollouts are still
                // published.
                if (abtHelper != null) {
                    try {
                        abtHelper.b(f_2.d(abtExperiments));
                    } catch (JSONException parseError) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", parseError);
                    } catch (kh.a_2 updateError) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", updateError);
                    }
                }
                yi.e_2 rolloutsHandler = remoteConfig.k;
                try {
                    // The state is computed once, and the same instance goes to every subscriber,
                    // each as its own task on the executor; if computing the state throws, the
                    // loop never runs and no subscriber is notified.
                    final aj.c_2 rolloutsState = rolloutsHandler.b.a(configs);
                    for (final aj.e_2 subscriber : rolloutsHandler.d) {
                        rolloutsHandler.c.execute(new Runnable() {
                            @Override
                            public final void run() {
                                subscriber.a(rolloutsState);
                            }
                        });
                    }
                } catch (wi.h_2 publishError) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", publishError);
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return Boolean.valueOf(activated);
    }

    @Override
    public final void onActivityResult(Object result) {
        MstProfileFragment2.onProfileEditResult$lambda$3((MstProfileFragment2) this.owner, (ActivityResult) result);
    }
}
