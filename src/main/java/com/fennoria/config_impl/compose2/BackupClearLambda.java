/*
 * Supplies, on each invocation, whatever
 * BackupSettingsViewModel$executeClear$1.clearFailedMessage() returns.
 */
package com.fennoria.config_impl.compose2;

public final class BackupClearLambda implements kq.a_2 {
    public BackupClearLambda() {
    }

    @Override
    public final Object invoke() {
        return BackupSettingsViewModel$executeClear$1.clearFailedMessage();
    }
}
