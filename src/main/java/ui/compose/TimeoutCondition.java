/*
 * Condition that drives a ComponentAccessor.Request: until the request is done, each evaluate
 * updates it, folds its elapsed time into the stored average and executes it against its deadline.
 */
package ui.compose;

import effects.Condition;

public final class TimeoutCondition implements Condition {
    public final ComponentAccessor.Request state;
    public final DurationStats clock;

    public TimeoutCondition(ComponentAccessor.Request request, DurationStats durationStats) {
        this.state = request;
        this.clock = durationStats;
    }

    @Override
    public final boolean evaluate() {
        ComponentAccessor.Request request = this.state;
        if (!request.done) {
            request.update();
            // the blended duration is stored back before it is used for the budget
            long blended = this.clock.average = DurationStats.blend(request.elapsed, this.clock.average);
            // A false result from execute marks the request done; after that, evaluate returns
            // true without further work.
            request.done = !request.execute(request.deadline, blended + this.clock.margin);
        }
        return request.done;
    }
}
