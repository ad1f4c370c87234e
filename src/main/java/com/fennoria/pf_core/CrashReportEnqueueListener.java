/*
 * Fills two unrelated callback roles. As an activity-result handler it forwards the ActivityResult
 * to PagerFragmentImpl.onGoogleTranslateResult. As a task continuation it logs whether a crash
 * report was enqueued, deletes the report file on success, and returns Boolean TRUE or FALSE to
 * match the enqueue outcome.
 */
package com.fennoria.pf_core;

import android.util.Log;

import androidx.activity.result.ActivityResult;

import java.io.File;
import java.util.NoSuchElementException;

import logging.ReportLogger;

import reports.QueuedReport;

import results.ActivityResultHandler;

import tasks.TaskContinuation;
import tasks.TaskResult;

public final class CrashReportEnqueueListener implements ActivityResultHandler, TaskContinuation {
    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    @Override
    public void onActivityResult(Object result) {
        PagerFragmentImpl.onGoogleTranslateResult((ActivityResult) result);
    }

    @Override
    public Object then(TaskResult task) {
        String message;
        if (task.isSuccessful()) {
            QueuedReport report = (QueuedReport) task.getResult();
            message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
            ReportLogger logger = ReportLogger.INSTANCE;
            logger.debug(message);
            File reportFile = report.getReportFile();
            // A failed delete is only logged as a warning, and both branches return TRUE, so the
            // caller sees only whether the enqueue succeeded.
            if (reportFile.delete()) {
                logger.debug("Deleted report file: " + reportFile.getPath());
                return Boolean.TRUE;
            }
            logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            return Boolean.TRUE;
        }
        message = "Crashlytics report could not be enqueued to DataTransport";
        // On failure the task's exception is attached to the log entry and FALSE is returned;
        // getResult is never called on this path.
        Log.w("FirebaseCrashlytics", message, task.getException());
        return Boolean.FALSE;
    }
}
