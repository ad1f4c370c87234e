/*
 * Defers one of two calls on a stored action context until invoke runs: selector 0 calls the
 * display-state helper, and any other value calls the JSON-dump helper.
 */
package com.fennoria.config_impl.compose2;

/**
 * Runs one of two single-call bodies, chosen by {@code selector}.
 */
public final class DebugMenuLambda implements functions.NoArgFunction {
    public final state.ActionContext host;
    public final int selector;

    /**
     * Takes selector before host, the reverse order of the sibling lambdas.
     */
    public DebugMenuLambda(int selector, state.ActionContext host) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0: {
                return TimelineDisplaySettingsScreenKt.displayStateAction(host);
            }
            default:
                return com.fennoria.pf_bsky.chat.BsChatListDebugMenuKt.showJsonDumpWithoutChat(host);
        }
    }
}
