/*
 * Aliases for standard Java types (Exception, Serializable, URL); five of the names all map to
 * Serializable.
 */
package com.fennoria.android_core

typealias FennoRiaException = java.lang.Exception
typealias FennoRiaInterface = java.io.Serializable
typealias FennoRiaUrl = java.net.URL
typealias FennoRiaDataClass = java.io.Serializable
typealias FennoRiaRateLimitStatus = java.io.Serializable
typealias FennoRiaUser = java.io.Serializable
