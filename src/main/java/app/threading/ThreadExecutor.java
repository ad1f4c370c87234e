/*
 * A marker type that extends Executor without adding any methods.
 */
package app.threading;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {}
