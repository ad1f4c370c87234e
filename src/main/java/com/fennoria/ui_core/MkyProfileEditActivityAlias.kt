/*
 * Declares a type that cannot be created, and its private constructor blocks subclassing from
 * outside.
 */
package com.fennoria.ui_core

abstract class MkyProfileEditActivityAlias private constructor()
