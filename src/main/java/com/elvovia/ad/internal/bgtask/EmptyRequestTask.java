/*
 * A request with no type and no callback, whose execute always throws NullPointerException.
 */
package com.elvovia.ad.internal.bgtask;

public class EmptyRequestTask extends BackgroundRequest {
    protected EmptyRequestTask() {
        super(null, null);
    }

    @Override
    public final boolean execute() {
        throw new NullPointerException();
    }
}
