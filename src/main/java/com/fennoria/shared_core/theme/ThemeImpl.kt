/*
 * A concrete Theme subclass that adds no members; all of its state comes from Theme.
 */
package com.fennoria.shared_core.theme

import com.fennoria.domain.Theme

class ThemeImpl : Theme() {
}
