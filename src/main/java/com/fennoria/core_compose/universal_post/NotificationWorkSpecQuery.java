/*
 * Serves as one Function1 for five jobs picked by dispatchKind. Kinds 0 to 3 pass the captured
 * receiver and the argument to UI or view-model helpers. Every other kind treats the receiver as a
 * dao and the argument as a database, and reads all workspec rows whose id has a worktag row for
 * one fixed tag. That read prepares a statement and binds the tag. It then makes a first pass over
 * the rows to register each id in two maps and hands both maps to the dao. After rewinding, it
 * makes a second pass that turns each row into a pa.w_2.c_2, attaching the lists stored under that
 * row's id. The whole switch runs inside a try that rethrows any Throwable unchanged.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.domain_fediverse.MkyVisibilityType;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import ha.Constraints;
import ha.NetworkType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

import q9.c_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import y3.h_2;

public final class NotificationWorkSpecQuery implements Function1 {
    public final int dispatchKind;
    public final Object receiver;

    public NotificationWorkSpecQuery(Object receiver, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The try spans every branch, so a checked exception thrown by a helper or the database
        // leaves invoke as is, without being wrapped, even though invoke declares no checked
        // exceptions.
        try {
            return switch (dispatchKind) {
                case 0 -> UniversalImageAreaKt.updateAreaSize((i1.r1_2) receiver, (h_2) arg0);
                case 1 -> BsTimelineScreenKt.onPostClick((BsTimelineViewModel) receiver, (FeedDefsFeedViewPost) arg0);
                case 2 -> MstProfileScreenKt.onLinkClick((String) arg0, (Function1) receiver);
                case 3 -> MisskeyPublishViewModel.onVisibilityChanged((MisskeyPublishViewModel) receiver, (MkyVisibilityType) arg0);
                // Reached by every kind other than 0 to 3, negatives included, so a new kind must
                // be given a case above default or it will run the query.
                default -> {
                    // Loads the work specs tagged "NotificationWorker" together with their tags and progress.
                    pa.j0_2 dao = (pa.j0_2) receiver;
                    q9.a_2 db = (q9.a_2) arg0;
                    // getClass makes a null database fail with NullPointerException before any
                    // statement is prepared.
                    db.getClass();
                    // The SELECT returns 23 columns, numbered 0 for id up to 22 for stop_reason.
                    // Every st getter below depends on that order, so adding or moving a column
                    // means renumbering them all. The subquery keeps only the ids that have a
                    // worktag row with the bound tag.
                    String raw = "SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)";
                    c_2 st = db.e1(raw);
                    List<pa.w_2.c_2> list;
                    // The try starts right after preparing, so the finally closes the statement on
                    // every path, including a failed bind or a failure in either pass.
                    try {
                        // Parameter indexes are 1-based, so index 1 fills the single ? in the
                        // subquery.
                        st.F(1, "NotificationWorker");
                        // Both maps are keyed by the id string. They are shared by the first pass,
                        // the two dao calls and the second pass.
                        r.a_2<String, List<String>> tagMap = new r.a_2<>();
                        r.a_2<String, List<androidx.work.b_2>> progressMap = new r.a_2<>();
                        // The first pass reads only column 0. The containsKey guards give each id
                        // exactly one empty list in each map even if the id repeats, so an id
                        // already present keeps its existing list.
                        while (st.Y0()) {
                            final String key = st.N0(0);
                            if (!tagMap.containsKey(key)) {
                                tagMap.put(key, new ArrayList<>());
                            }
                            final String key2 = st.N0(0);
                            if (!progressMap.containsKey(key2)) {
                                progressMap.put(key2, new ArrayList<>());
                            }
                        }
                        // Rewinds the statement so the second loop steps through the same rows
                        // again, from the first, with the bound tag still in place.
                        st.reset();
                        // These run only after every id is in both maps and before any row object
                        // is built, so they see the complete key set.
                        dao.D(db, tagMap);
                        dao.C(db, progressMap);
                        final ArrayList<pa.w_2.c_2> _tmpResult = new ArrayList<>();
                        // The second pass adds one result per row, in the order the query returns
                        // them.
                        while (st.Y0()) {
                            final String _tmpId;
                            _tmpId = st.N0(0);
                            final ha.b0_2.b_2 _tmpState;
                            // Integer-typed columns are read as long and narrowed with (int),
                            // which keeps only the low 32 bits. State, backoff policy and network
                            // type are then converted from that int by pa.p0_2 helpers.
                            _tmpState = pa.p0_2.e((int) st.getLong(1));
                            final androidx.work.b_2 _tmpOutput;
                            final byte[] _tmp;
                            _tmp = st.getBlob(2);
                            // The output blob from column 2 is turned into an androidx.work.b_2
                            // before it is stored in the row object.
                            _tmpOutput = androidx.work.b_2.b_3.a(_tmp);
                            final int _tmpRunAttemptCount;
                            _tmpRunAttemptCount = (int) st.getLong(3);
                            final int _tmpGeneration;
                            _tmpGeneration = (int) st.getLong(4);
                            final long _tmpInitialDelay;
                            _tmpInitialDelay = st.getLong(14);
                            final long _tmpIntervalDuration;
                            _tmpIntervalDuration = st.getLong(15);
                            final long _tmpFlexDuration;
                            _tmpFlexDuration = st.getLong(16);
                            final ha.a_2 _tmpBackoffPolicy;
                            _tmpBackoffPolicy = pa.p0_2.b((int) st.getLong(17));
                            final long _tmpBackoffDelayDuration;
                            _tmpBackoffDelayDuration = st.getLong(18);
                            final long _tmpLastEnqueueTime;
                            _tmpLastEnqueueTime = st.getLong(19);
                            final int _tmpPeriodCount;
                            _tmpPeriodCount = (int) st.getLong(20);
                            final long _tmpNextScheduleTimeOverride;
                            _tmpNextScheduleTimeOverride = st.getLong(21);
                            final int _tmpStopReason;
                            _tmpStopReason = (int) st.getLong(22);
                            final NetworkType _tmpRequiredNetworkType;
                            _tmpRequiredNetworkType = pa.p0_2.c((int) st.getLong(5));
                            final qa.l_2 _tmpRequiredNetworkRequest;
                            final byte[] _tmp_1;
                            _tmp_1 = st.getBlob(6);
                            _tmpRequiredNetworkRequest = pa.p0_2.g(_tmp_1);
                            final boolean _tmpRequiresCharging;
                            final int _tmp_2;
                            _tmp_2 = (int) st.getLong(7);
                            // The flag columns 7 to 10 use 0 for false and any nonzero value for
                            // true. For example, requires_charging stored as 1 or 2 both give
                            // true.
                            _tmpRequiresCharging = _tmp_2 != 0;
                            final boolean _tmpRequiresDeviceIdle;
                            final int _tmp_3;
                            _tmp_3 = (int) st.getLong(8);
                            _tmpRequiresDeviceIdle = _tmp_3 != 0;
                            final boolean _tmpRequiresBatteryNotLow;
                            final int _tmp_4;
                            _tmp_4 = (int) st.getLong(9);
                            _tmpRequiresBatteryNotLow = _tmp_4 != 0;
                            final boolean _tmpRequiresStorageNotLow;
                            final int _tmp_5;
                            _tmp_5 = (int) st.getLong(10);
                            _tmpRequiresStorageNotLow = _tmp_5 != 0;
                            final long _tmpTriggerContentUpdateDelay;
                            _tmpTriggerContentUpdateDelay = st.getLong(11);
                            final long _tmpTriggerMaxContentDelay;
                            _tmpTriggerMaxContentDelay = st.getLong(12);
                            final LinkedHashSet _tmpContentUriTriggers;
                            final byte[] _tmp_6;
                            _tmp_6 = st.getBlob(13);
                            _tmpContentUriTriggers = pa.p0_2.a(_tmp_6);
                            final Constraints _tmpConstraint;
                            // Built from columns 5 to 13, but the network request read from column
                            // 6 is passed before the network type read from column 5, so the
                            // argument order follows the Constraints constructor and not the
                            // SELECT.
                            _tmpConstraint = new Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
                            final List<String> _tmpTags;
                            final String _tmpKey;
                            _tmpKey = st.N0(0);
                            // The id is read again from column 0 and used to fetch this row's list
                            // from the map registered during the first pass. Progress is fetched
                            // the same way just below.
                            _tmpTags = (List<String>) wp.b0_2.e(_tmpKey, tagMap);
                            final List<androidx.work.b_2> _tmpProgress;
                            final String _tmpKey_1;
                            _tmpKey_1 = st.N0(0);
                            _tmpProgress = (List<androidx.work.b_2>) wp.b0_2.e(_tmpKey_1, progressMap);
                            // The argument order follows the pa.w_2.c_2 constructor, not the
                            // column order. For example, the delays from columns 14 to 16 come
                            // before the constraints, and the run attempt count from column 3
                            // comes after them.
                            _tmpResult.add(new pa.w_2.c_2(_tmpId, _tmpState, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraint, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpStopReason, _tmpTags, _tmpProgress));
                        }
                        // list is set only after the second pass finishes. If anything throws
                        // first, the finally still closes st and the exception reaches the outer
                        // catch.
                        list = _tmpResult;
                    } finally {
                        st.close();
                    }
                    yield list;
                }
            };
        } catch (Throwable t) {
            // rethrowUnchecked throws t itself and never returns. The throw keyword only lets the
            // compiler see that the catch block ends here.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * The cast to T is erased at run time, so t is thrown as it is, checked or not, without being
     * wrapped. The RuntimeException return type exists only so callers can write throw in front of
     * the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

}
