package com.fennoria.domain

/**
 * Feature Flags for experimental features
 */
object FeatureFlags
