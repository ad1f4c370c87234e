/*
 * Declares an empty class with no members, state or behavior.
 */
package com.fennoria.shared_core

class SharedCoreStringKt
