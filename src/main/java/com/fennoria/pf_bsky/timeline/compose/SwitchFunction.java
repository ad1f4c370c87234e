/*
 * A one-argument function with three behaviours picked by kind. Kind 0 passes a Bluesky profile to
 * ignoreUserClick. Kind 1 takes a database connection and reads every workspec row with state 0
 * and a schedule_requested_at other than -1. It turns each row into a WorkSpecRecord whose
 * Constraints come from the network and requires-* columns, and returns the records as a list. Any
 * other kind turns a Map.Entry whose key is a WrappedKey into a KeyValue holding the unwrapped key
 * and the same value. Kind 1 owns the cursor it opens and closes it before returning or throwing.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.work.Data;

import connectivity.NetworkRequest;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

import mapping.KeyValue;
import mapping.WrappedKey;

import persistence.WorkSpecRecord;
import persistence.WorkTypeConverters;

import scheduling.BackoffKind;
import scheduling.Constraints;
import scheduling.NetworkType;
import scheduling.QuotaPolicy;
import scheduling.WorkStatus;

import sqlite.QueryCursor;
import sqlite.SupportDatabase;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * kind is fixed at construction and read on every invoke; any value other than 0 and 1 takes the
 * map-entry branch.
 */
public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                return BsRepostedUsersDialogPresenterKt.ignoreUserClick((ActorDefsProfileViewBasic) p0);
            case 1: {
                SupportDatabase connection = (SupportDatabase) p0;
                // The filter runs in SQL, so rows whose state is not 0, or whose
                // schedule_requested_at equals -1, never reach the loop; the query text is fixed
                // and binds no parameters.
                QueryCursor cursor = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
                // The try starts right after prepare, so the finally closes the cursor whether the
                // loop finishes or any read, conversion or constructor call throws.
                try {
                    // Each of these int values is computed once for the whole query and then
                    // reused for every row inside the loop, so the column names here must match
                    // the workspec table.
                    int idIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "id");
                    int stateIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "state");
                    int workerClassNameIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "worker_class_name");
                    int inputMergerClassNameIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "input_merger_class_name");
                    int inputIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "input");
                    int outputIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "output");
                    int initialDelayIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "initial_delay");
                    int intervalDurationIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "interval_duration");
                    int flexDurationIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "flex_duration");
                    int runAttemptCountIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "run_attempt_count");
                    int backoffPolicyIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "backoff_policy");
                    int backoffDelayDurationIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "last_enqueue_time");
                    int minimumRetentionDurationIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "schedule_requested_at");
                    int runInForegroundIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "run_in_foreground");
                    int outOfQuotaPolicyIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "out_of_quota_policy");
                    int periodCountIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "period_count");
                    int generationIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "generation");
                    int nextScheduleTimeOverrideIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "next_schedule_time_override_generation");
                    int stopReasonIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "stop_reason");
                    int traceTagIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "required_network_type");
                    int requiredNetworkRequestIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "required_network_request");
                    int requiresChargingIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "requires_charging");
                    int requiresDeviceIdleIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "requires_device_idle");
                    int requiresBatteryNotLowIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "trigger_max_content_delay");
                    int contentUriTriggersIndex = com.google.android.gms.internal.play_billing.w3_2.f(cursor, "content_uri_triggers");
                    // A raw list that stays empty when no row matches, so callers get an empty
                    // list rather than null.
                    ArrayList arrayList = new ArrayList();
                    // step moves to the next row and returns false after the last one, which ends
                    // the loop.
                    while (cursor.step()) {
                        String id = cursor.getText(idIndex);
                        // The state is stored as an integer and mapped back to its enum by the
                        // shared converter; backoff policy, quota policy and network type below
                        // follow the same pattern.
                        WorkStatus.State state = WorkTypeConverters.intToState((int) cursor.getLong(stateIndex));
                        String workerClassName = cursor.getText(workerClassNameIndex);
                        String inputMergerClassName = cursor.getText(inputMergerClassNameIndex);
                        byte[] blob = cursor.getBlob(inputIndex);
                        Data emptyData = Data.b_4;
                        Data input = Data.b_3.a(blob);
                        Data output = Data.b_3.a(cursor.getBlob(outputIndex));
                        long initialDelay = cursor.getLong(initialDelayIndex);
                        long intervalDuration = cursor.getLong(intervalDurationIndex);
                        long flexDuration = cursor.getLong(flexDurationIndex);
                        // Integer columns are read as long and narrowed with an int cast, so a
                        // stored value outside int range wraps; e.g. 4294967297 becomes 1.
                        int runAttemptCount = (int) cursor.getLong(runAttemptCountIndex);
                        BackoffKind backoffPolicy = WorkTypeConverters.intToBackoffKind((int) cursor.getLong(backoffPolicyIndex));
                        long backoffDelayDuration = cursor.getLong(backoffDelayDurationIndex);
                        long lastEnqueueTime = cursor.getLong(lastEnqueueTimeIndex);
                        long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationIndex);
                        long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtIndex);
                        // Any nonzero stored value, such as 1 or 2, becomes true, and only 0
                        // becomes false; the four requires flags below are read the same way.
                        boolean runInForeground = (int) cursor.getLong(runInForegroundIndex) != 0;
                        QuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToQuotaPolicy((int) cursor.getLong(outOfQuotaPolicyIndex));
                        int periodCount = (int) cursor.getLong(periodCountIndex);
                        int generation = (int) cursor.getLong(generationIndex);
                        long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) cursor.getLong(stopReasonIndex);
                        // The NULL check comes first, so a missing tag becomes a Java null instead
                        // of going through getText.
                        String traceTag = cursor.isNull(traceTagIndex) ? null : cursor.getText(traceTagIndex);
                        Integer backoffOnSystemInterruptionsValue;
                        // This column has three states: NULL stays null, 0 becomes false, and any
                        // other value becomes true, so an absent setting stays distinct from
                        // false.
                        if (cursor.isNull(backoffOnSystemInterruptionsIndex)) {
                            backoffOnSystemInterruptionsValue = null;
                        } else {
                            backoffOnSystemInterruptionsValue = (int) cursor.getLong(backoffOnSystemInterruptionsIndex);
                        }
                        Boolean backoffOnSystemInterruptions = null;
                        if (backoffOnSystemInterruptionsValue != null) {
                            backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue.intValue() != 0;
                        }
                        NetworkType networkType = WorkTypeConverters.intToNetworkType((int) cursor.getLong(requiredNetworkTypeIndex));
                        // The network request is rebuilt from a blob by WorkTypeConverters, as are
                        // the content URI triggers below.
                        NetworkRequest networkRequest = WorkTypeConverters.toNetworkRequest(cursor.getBlob(requiredNetworkRequestIndex));
                        boolean requiresCharging = (int) cursor.getLong(requiresChargingIndex) != 0;
                        boolean requiresDeviceIdle = (int) cursor.getLong(requiresDeviceIdleIndex) != 0;
                        boolean requiresBatteryNotLow = (int) cursor.getLong(requiresBatteryNotLowIndex) != 0;
                        boolean requiresStorageNotLow = (int) cursor.getLong(requiresStorageNotLowIndex) != 0;
                        long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayIndex);
                        LinkedHashSet contentUriTriggers = WorkTypeConverters.toContentUriTriggers(cursor.getBlob(contentUriTriggersIndex));
                        // The arguments are positional: network request, network type, the four
                        // requires flags, the two trigger delays, then the triggers. Swapping two
                        // booleans or two longs would still compile.
                        Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        // The constructor takes many values of the same primitive types in a fixed
                        // order. A reordered pair, such as initialDelay and intervalDuration,
                        // compiles without error and stores wrong timings.
                        WorkSpecRecord workSpecRecord = new WorkSpecRecord(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                        arrayList.add(workSpecRecord);
                    }
                    return arrayList;
                } finally {
                    // Runs on every exit path. If an exception is thrown partway through a row,
                    // the partly built list is dropped.
                    cursor.close();
                }
            }
            default: {
                Map.Entry entry = (Map.Entry) p0;
                // The entry's key must be a WrappedKey, or a ClassCastException is thrown; the
                // wrapper's key field becomes the new key, and the value is passed on as the same
                // object.
                return new KeyValue<>(((WrappedKey) entry.getKey()).key, entry.getValue());
            }
        }
    }
}
