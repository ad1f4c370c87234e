/*
 * Builds AndroidMigratePaneInfoUseCase with the caller's logger and runs its migrate() once,
 * synchronously.
 */
package com.fennoria.main_usecase_impl.usecase

import jp.quasatro.util.MyLogger

internal fun executeMigration(logger: MyLogger) {
    AndroidMigratePaneInfoUseCase(logger).migrate()
}
