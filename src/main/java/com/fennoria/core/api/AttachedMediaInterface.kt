/*
 * Declares an empty interface with no members, usable only as a common type.
 */
package com.fennoria.core.api

interface AttachedMediaInterface
