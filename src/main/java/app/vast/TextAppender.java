/*
 * One captured value serves two interfaces. accept appends the value, cast to String, to the texts
 * of a CompanionAd builder. buildConfig returns TaskFactory.forResult of the value cast to a_2.
 */
package app.vast;

import qp.MaybeValue;
import sp.CompanionAd;

import xf.TaskContinuation;
import xf.TaskFactory;
import xf.TaskHandle;

public final class TextAppender implements MaybeValue.ResultConsumer, TaskContinuation {
    public final Object value;

    public TextAppender(Object obj) {
        this.value = obj;
    }

    @Override
    public TaskHandle buildConfig(Object obj) {
        return TaskFactory.forResult((com.google.firebase.remoteconfig.internal.c_2.a_2) this.value);
    }

    @Override
    public void accept(Object obj) {
        ((CompanionAd.CompanionAdBuilder) obj).texts.add((String) this.value);
    }
}
