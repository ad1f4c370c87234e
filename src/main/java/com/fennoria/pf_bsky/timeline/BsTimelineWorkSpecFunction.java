/*
 * Dispatches a one-argument call by kind to a post click handler, a mention click handler or a
 * reply image click handler; any other kind loads a single work spec row by id from a
 * SupportDatabase. In that loading case, target is the id and obj the database. The statement is
 * prepared, the id is bound, column positions are resolved by name, and at most one row is read
 * and mapped into a WorkSpecRecord with a nested Constraints. The statement is closed whether the
 * mapping succeeds, returns null or throws.
 */
package com.fennoria.pf_bsky.timeline;

import androidx.work.Data;

import com.google.android.gms.internal.play_billing.StatementColumns;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function1;

import persistence.WorkSpecRecord;
import persistence.WorkTypeConverters;

import requests.NetworkRequestSpec;

import scheduling.BackoffPolicy;
import scheduling.Constraints;
import scheduling.DoneLogMessage;
import scheduling.NetworkType;
import scheduling.WorkInfo;

import sqlite.QueryCursor;
import sqlite.SupportDatabase;

import java.util.LinkedHashSet;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class BsTimelineWorkSpecFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BsTimelineWorkSpecFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // These locals hold the two nullable columns; each is assigned on every path before the
        // row mapping uses it.
        String traceTag;
        Integer interruptionsFlag;
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineScreenKt.onPostClick((BsTimelineViewModel) target, (FeedDefsFeedViewPost) obj);
            case 1:
                // The mention string comes first and the captured Function1 second.
                return MstProfileScreenKt.onMentionClick((String) obj, (Function1) target);
            case 2:
                // The Integer argument goes straight to the reply image handler together with the
                // captured view model.
                return BlueskyPublishScreenKt.replyPostImageClickAction((BlueskyPublishViewModel) target, (Integer) obj);
            default:
                // Any kind above 2 reaches here, so target must be the work spec id and obj the
                // database.
                String id = (String) target;
                SupportDatabase db = (SupportDatabase) obj;
                QueryCursor statement = db.prepare("SELECT * FROM workspec WHERE id=?");
                try {
                    // SQLite parameters are 1-based, so index 1 fills the single ? placeholder.
                    statement.bindText(1, id);
                    // Columns are located by name instead of by fixed position, so the mapping
                    // below does not depend on the column order that SELECT * returns. Each index
                    // is resolved once, before stepping.
                    int idIndex = StatementColumns.getColumnIndex(statement, "id");
                    int stateIndex = StatementColumns.getColumnIndex(statement, "state");
                    int workerClassNameIndex = StatementColumns.getColumnIndex(statement, "worker_class_name");
                    int inputMergerClassNameIndex = StatementColumns.getColumnIndex(statement, "input_merger_class_name");
                    int inputIndex = StatementColumns.getColumnIndex(statement, "input");
                    int outputIndex = StatementColumns.getColumnIndex(statement, "output");
                    int initialDelayIndex = StatementColumns.getColumnIndex(statement, "initial_delay");
                    int intervalDurationIndex = StatementColumns.getColumnIndex(statement, "interval_duration");
                    int flexDurationIndex = StatementColumns.getColumnIndex(statement, "flex_duration");
                    int runAttemptCountIndex = StatementColumns.getColumnIndex(statement, "run_attempt_count");
                    int backoffPolicyIndex = StatementColumns.getColumnIndex(statement, "backoff_policy");
                    int backoffDelayDurationIndex = StatementColumns.getColumnIndex(statement, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = StatementColumns.getColumnIndex(statement, "last_enqueue_time");
                    int minimumRetentionDurationIndex = StatementColumns.getColumnIndex(statement, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = StatementColumns.getColumnIndex(statement, "schedule_requested_at");
                    int runInForegroundIndex = StatementColumns.getColumnIndex(statement, "run_in_foreground");
                    int outOfQuotaPolicyIndex = StatementColumns.getColumnIndex(statement, "out_of_quota_policy");
                    int periodCountIndex = StatementColumns.getColumnIndex(statement, "period_count");
                    int generationIndex = StatementColumns.getColumnIndex(statement, "generation");
                    int nextScheduleTimeOverrideIndex = StatementColumns.getColumnIndex(statement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = StatementColumns.getColumnIndex(statement, "next_schedule_time_override_generation");
                    int stopReasonIndex = StatementColumns.getColumnIndex(statement, "stop_reason");
                    int traceTagIndex = StatementColumns.getColumnIndex(statement, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = StatementColumns.getColumnIndex(statement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = StatementColumns.getColumnIndex(statement, "required_network_type");
                    int requiredNetworkRequestIndex = StatementColumns.getColumnIndex(statement, "required_network_request");
                    int requiresChargingIndex = StatementColumns.getColumnIndex(statement, "requires_charging");
                    int requiresDeviceIdleIndex = StatementColumns.getColumnIndex(statement, "requires_device_idle");
                    int requiresBatteryNotLowIndex = StatementColumns.getColumnIndex(statement, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = StatementColumns.getColumnIndex(statement, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = StatementColumns.getColumnIndex(statement, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = StatementColumns.getColumnIndex(statement, "trigger_max_content_delay");
                    int contentUriTriggersIndex = StatementColumns.getColumnIndex(statement, "content_uri_triggers");
                    // This stays null when no row is found or when its
                    // backoff_on_system_interruptions column is SQL NULL, which leaves three
                    // possible outcomes: null, true or false.
                    Boolean backoffOnSystemInterruptions = null;
                    // step advances to the first result. With no matching id it yields false and
                    // the method returns null. Only the first row is ever read.
                    if (statement.step()) {
                        String workId = statement.getText(idIndex);
                        // Integer columns are read as long and narrowed to int. Enum-like fields
                        // go through WorkTypeConverters, which map the stored integer back to its
                        // type.
                        WorkInfo.State state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                        String workerClassName = statement.getText(workerClassNameIndex);
                        String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                        byte[] blob = statement.getBlob(inputIndex);
                        Data empty = Data.EMPTY;
                        // The input and output blobs are deserialized into Data objects through
                        // Data.Companion.fromByteArray.
                        Data input = Data.Companion.fromByteArray(blob);
                        Data output = Data.Companion.fromByteArray(statement.getBlob(outputIndex));
                        // The timing fields (delays, durations, enqueue and schedule times) are
                        // kept as raw longs with no unit conversion.
                        long initialDelay = statement.getLong(initialDelayIndex);
                        long intervalDuration = statement.getLong(intervalDurationIndex);
                        long flexDuration = statement.getLong(flexDurationIndex);
                        int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                        BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                        long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                        long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                        long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                        long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                        // Booleans are stored as integers: any nonzero value, such as 1 or 2,
                        // reads as true, and 0 reads as false.
                        boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                        DoneLogMessage outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                        int periodCount = (int) statement.getLong(periodCountIndex);
                        int generation = (int) statement.getLong(generationIndex);
                        long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) statement.getLong(stopReasonIndex);
                        // trace_tag may be SQL NULL, so it is checked before being read as text.
                        if (statement.isNull(traceTagIndex)) {
                            traceTag = null;
                        } else {
                            traceTag = statement.getText(traceTagIndex);
                        }
                        // The same null check applies to the interruption flag, which is held as
                        // an Integer so that a missing value stays distinct from 0.
                        if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                            interruptionsFlag = null;
                        } else {
                            interruptionsFlag = Integer.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex));
                        }
                        // A stored 0 becomes Boolean false and 1 becomes true; a NULL column
                        // leaves the earlier null in place.
                        if (interruptionsFlag != null) {
                            backoffOnSystemInterruptions = Boolean.valueOf(interruptionsFlag.intValue() != 0);
                        }
                        // The network type and the network request blob are converted separately,
                        // and both are passed into Constraints.
                        NetworkType networkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                        NetworkRequestSpec networkRequest = WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex));
                        boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                        // The two content trigger delays stay raw longs. The content URI trigger
                        // blob is decoded into a LinkedHashSet, which keeps insertion order.
                        long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                        LinkedHashSet contentUriTriggers = WorkTypeConverters.toContentUriTriggers(statement.getBlob(contentUriTriggersIndex));
                        // The argument order must match WorkSpecRecord and Constraints exactly.
                        // Several neighbouring arguments share a type (long, int, boolean), so a
                        // swap would still compile and silently misplace values. Note that
                        // Constraints takes networkRequest before networkType.
                        return new WorkSpecRecord(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers), runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                    }
                    // Reached only when step found no row for the id.
                    return null;
                } finally {
                    // Closing in finally releases the statement even when a column read or
                    // converter throws, or when the method returns early.
                    statement.close();
                }
        }
    }
}
