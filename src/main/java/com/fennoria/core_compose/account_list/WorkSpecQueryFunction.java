/*
 * Selects by kind: kind 0 maps a ServiceType through PublishAccountListViewModel.mapServiceType,
 * kind 1 maps an Integer to a cross-post option label, and every other kind reads rows from the
 * workspec table of a SupportDatabase. The query path binds its row limit, resolves each column
 * index once, then turns each row into a WorkSpecRecord with a Constraints object built from the
 * constraint columns. The cursor is closed before the list is returned, and any throwable from the
 * query is rethrown unchanged.
 */
package com.fennoria.core_compose.account_list;

import androidx.work.Data;

import com.google.android.gms.internal.play_billing.w3_2;
import com.fennoria.domain.ServiceType;
import com.fennoria.publish_cross.compose.CrossPostOptionContentKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import network.NetworkRequestValue;

import sqlite.QueryCursor;
import sqlite.SupportDatabase;

import workconfig.Constraints;
import workconfig.NetworkType;
import workconfig.QuotaPolicy;
import workconfig.RetryPolicy;
import workconfig.WorkStatus;

import workspec.WorkSpecConverters;
import workspec.WorkSpecRecord;

// Shared lambda class: kind selects which body runs.
public final class WorkSpecQueryFunction implements Function1 {
    public final int kind;

    public WorkSpecQueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return PublishAccountListViewModel.mapServiceType((ServiceType)arg);
            case 1: return CrossPostOptionContentKt.optionLabel((Integer)arg);
            default: return queryEnqueuedWorkSpecs((SupportDatabase)arg);
        }
    }

    // Reads up to 200 enqueued work specs, oldest enqueue time first.
    private static Object queryEnqueuedWorkSpecs(SupportDatabase db) {
        // Everything inside this try, including the prepare call and each row conversion, is
        // covered by the catch below.
        try {
            // The filter keeps only rows whose state column is 0; ascending last_enqueue_time puts
            // the earliest first, and rows with equal times have no fixed order.
            QueryCursor cursor = db.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
            ArrayList list;
            try {
                // Binds 200 to the single placeholder at position 1, so at most 200 records come
                // back even when more rows match.
                cursor.bindLong(1, 200);
                // Column positions are looked up by name once, before the loop, through w3_2.f;
                // the loop then reads each row by these stored indices.
                int idIndex = w3_2.f(cursor, "id");
                int stateIndex = w3_2.f(cursor, "state");
                int workerClassNameIndex = w3_2.f(cursor, "worker_class_name");
                int inputMergerClassNameIndex = w3_2.f(cursor, "input_merger_class_name");
                int inputIndex = w3_2.f(cursor, "input");
                int outputIndex = w3_2.f(cursor, "output");
                int initialDelayIndex = w3_2.f(cursor, "initial_delay");
                int intervalDurationIndex = w3_2.f(cursor, "interval_duration");
                int flexDurationIndex = w3_2.f(cursor, "flex_duration");
                int runAttemptCountIndex = w3_2.f(cursor, "run_attempt_count");
                int backoffPolicyIndex = w3_2.f(cursor, "backoff_policy");
                int backoffDelayDurationIndex = w3_2.f(cursor, "backoff_delay_duration");
                int lastEnqueueTimeIndex = w3_2.f(cursor, "last_enqueue_time");
                int minimumRetentionDurationIndex = w3_2.f(cursor, "minimum_retention_duration");
                int scheduleRequestedAtIndex = w3_2.f(cursor, "schedule_requested_at");
                int runInForegroundIndex = w3_2.f(cursor, "run_in_foreground");
                int outOfQuotaPolicyIndex = w3_2.f(cursor, "out_of_quota_policy");
                int periodCountIndex = w3_2.f(cursor, "period_count");
                int generationIndex = w3_2.f(cursor, "generation");
                int nextScheduleTimeOverrideIndex = w3_2.f(cursor, "next_schedule_time_override");
                int nextScheduleTimeOverrideGenerationIndex = w3_2.f(cursor, "next_schedule_time_override_generation");
                int stopReasonIndex = w3_2.f(cursor, "stop_reason");
                int traceTagIndex = w3_2.f(cursor, "trace_tag");
                int backoffOnSystemInterruptionsIndex = w3_2.f(cursor, "backoff_on_system_interruptions");
                int requiredNetworkTypeIndex = w3_2.f(cursor, "required_network_type");
                int requiredNetworkRequestIndex = w3_2.f(cursor, "required_network_request");
                int requiresChargingIndex = w3_2.f(cursor, "requires_charging");
                int requiresDeviceIdleIndex = w3_2.f(cursor, "requires_device_idle");
                int requiresBatteryNotLowIndex = w3_2.f(cursor, "requires_battery_not_low");
                int requiresStorageNotLowIndex = w3_2.f(cursor, "requires_storage_not_low");
                int triggerContentUpdateDelayIndex = w3_2.f(cursor, "trigger_content_update_delay");
                int triggerMaxContentDelayIndex = w3_2.f(cursor, "trigger_max_content_delay");
                int contentUriTriggersIndex = w3_2.f(cursor, "content_uri_triggers");
                // The list starts empty, so a query that matches no rows returns an empty list
                // rather than null.
                list = new ArrayList<>();
                // One WorkSpecRecord is added for each row the cursor steps onto.
                while (cursor.step()) {
                    String id = cursor.getText(idIndex);
                    // Integer columns are read as long and narrowed with an int cast, which keeps
                    // only the low 32 bits; for example a stored 4294967301 would become 5. The
                    // state, backoff policy, quota policy and network type codes go through
                    // WorkSpecConverters.
                    WorkStatus.State state = WorkSpecConverters.toState((int) cursor.getLong(stateIndex));
                    String workerClassName = cursor.getText(workerClassNameIndex);
                    String inputMergerClassName = cursor.getText(inputMergerClassNameIndex);
                    byte[] inputBlob = cursor.getBlob(inputIndex);
                    Data empty = Data.EMPTY;
                    // The input and output blobs each go through Data.b_3.a to become the Data
                    // values passed to the record.
                    Data input = Data.b_3.a(inputBlob);
                    Data output = Data.b_3.a(cursor.getBlob(outputIndex));
                    long initialDelay = cursor.getLong(initialDelayIndex);
                    long intervalDuration = cursor.getLong(intervalDurationIndex);
                    long flexDuration = cursor.getLong(flexDurationIndex);
                    int runAttemptCount = (int) cursor.getLong(runAttemptCountIndex);
                    RetryPolicy backoffPolicy = WorkSpecConverters.toRetryPolicy((int) cursor.getLong(backoffPolicyIndex));
                    long backoffDelayDuration = cursor.getLong(backoffDelayDurationIndex);
                    long lastEnqueueTime = cursor.getLong(lastEnqueueTimeIndex);
                    long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationIndex);
                    long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtIndex);
                    // Flag columns map to true for any nonzero value, so 1 and 2 both give true
                    // and only 0 gives false.
                    boolean runInForeground = (int) cursor.getLong(runInForegroundIndex) != 0;
                    QuotaPolicy outOfQuotaPolicy = WorkSpecConverters.toQuotaPolicy((int) cursor.getLong(outOfQuotaPolicyIndex));
                    int periodCount = (int) cursor.getLong(periodCountIndex);
                    int generation = (int) cursor.getLong(generationIndex);
                    long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideIndex);
                    int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationIndex);
                    int stopReason = (int) cursor.getLong(stopReasonIndex);
                    // trace_tag is nullable, so its text is read only when the column holds a
                    // value; otherwise the record gets a null tag.
                    boolean traceTagIsNull = cursor.isNull(traceTagIndex);
                    Boolean backoffOnSystemInterruptions = null;
                    String traceTag = traceTagIsNull ? null : cursor.getText(traceTagIndex);
                    Number backoffOnSystemInterruptionsValue;
                    // backoff_on_system_interruptions has three states: SQL NULL stays a null
                    // Boolean, 0 becomes false, and any other number, for example 1, becomes true.
                    if (cursor.isNull(backoffOnSystemInterruptionsIndex)) {
                        backoffOnSystemInterruptionsValue = null;
                    } else {
                        backoffOnSystemInterruptionsValue = (int) cursor.getLong(backoffOnSystemInterruptionsIndex);
                    }
                    if (backoffOnSystemInterruptionsValue != null) {
                        backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue.intValue() != 0;
                    }
                    NetworkType requiredNetworkType = WorkSpecConverters.toNetworkType((int) cursor.getLong(requiredNetworkTypeIndex));
                    // The network request blob is decoded by WorkSpecConverters.toNetworkRequest,
                    // and content_uri_triggers below is decoded into a LinkedHashSet by
                    // toTriggers.
                    NetworkRequestValue requiredNetworkRequest = WorkSpecConverters.toNetworkRequest(cursor.getBlob(requiredNetworkRequestIndex));
                    boolean requiresCharging = (int) cursor.getLong(requiresChargingIndex) != 0;
                    boolean requiresDeviceIdle = (int) cursor.getLong(requiresDeviceIdleIndex) != 0;
                    boolean requiresBatteryNotLow = (int) cursor.getLong(requiresBatteryNotLowIndex) != 0;
                    boolean requiresStorageNotLow = (int) cursor.getLong(requiresStorageNotLowIndex) != 0;
                    long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayIndex);
                    long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayIndex);
                    LinkedHashSet contentUriTriggers = WorkSpecConverters.toTriggers(cursor.getBlob(contentUriTriggersIndex));
                    // Constraints gathers the network, device-state, content-delay and trigger
                    // columns; its arguments are positional, so their order must match the
                    // constructor exactly, and two swapped booleans or longs would still compile.
                    Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging,
                            requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay,
                            triggerMaxContentDelay, contentUriTriggers);
                    // WorkSpecRecord also takes its arguments by position, with the Constraints
                    // object placed after flex duration and before the run attempt count.
                    list.add(new WorkSpecRecord(id, state, workerClassName, inputMergerClassName, input, output,
                            initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                            backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                            runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                            nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                }
            } finally {
                // Closing in finally releases the cursor whether the loop finishes or a row
                // conversion throws.
                cursor.close();
            }
            // Reached only after the cursor has been closed.
            return list;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword lets the compiler see that
            // this branch ends without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as it is, and because T is inferred as an unchecked type at the call site, callers need
        // no throws clause.
        throw (T) thrown;
    }
}
