/*
 * Lets this module refer to CoreRS through an internal alias.
 */
package com.fennoria.login_common

internal typealias LoginCommonRS = CoreRS
