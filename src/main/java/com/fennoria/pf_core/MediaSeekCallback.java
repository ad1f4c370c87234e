/*
 * One stored target serves two roles, so its runtime type must match the call that is made:
 * toTargetTime casts it to StreamMetadata, and onActivityResult casts it to PagerFragmentImpl.
 */
package com.fennoria.pf_core;

import androidx.activity.result.ActivityResult;

import numeric.MathUtil;

import results.ActivityResultHandler;

import seeking.StreamMetadata;
import seeking.TargetSeeker;

public final class MediaSeekCallback implements ActivityResultHandler, TargetSeeker.TimestampConverter {
    public final Object target;

    public MediaSeekCallback(Object target) {
        this.target = target;
    }

    // Converts a time in microseconds to a position clamped to the stream's sample range.
    @Override
    public long toTargetTime(long timeUs) {
        StreamMetadata metadata = (StreamMetadata) this.target;
        // For example, timeUs 2,500,000 at sampleRate 44100 gives 110,250, which is clamped to
        // 99,999 when totalSamples is 100,000. The multiplication comes before the division, so
        // the fraction is dropped only once, at the end.
        return MathUtil.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    @Override
    public void onActivityResult(Object result) {
        PagerFragmentImpl.onSelectInstanceResult((PagerFragmentImpl) this.target, (ActivityResult) result);
    }
}
