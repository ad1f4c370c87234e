/*
 * Stateless; each invoke() returns a fresh result of VacuumDBUseCase$start$1.doneLogText().
 */
package com.fennoria.db_impl;

public final class VacuumDbIdleThunk implements kq.a_2 {
    @Override
    public final Object invoke() {
        return VacuumDBUseCase$start$1.doneLogText();
    }
}
