/*
 * A checked exception with no extra state, caught separately by MoatTaskRunner.
 */
package com.elvovia.ad.internal.moat;

public class MoatException extends Exception {}
