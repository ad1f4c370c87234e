package com.fennoria.core.api;

import com.fennoria.domain.Edition;
import com.fennoria.domain.EditionWithPlan;
import com.fennoria.domain.EditionWithPlanKt;

/**
 * Tells the edition of this app and its paid plan. A Java interface, so that its callers may read
 * the edition as edition or as getEdition().
 */
public interface EditionDetector {
    EditionWithPlan getEditionWithPlan(boolean force);

    default Edition getEdition() {
        return EditionWithPlanKt.toEdition(getEditionWithPlan(false));
    }
}
