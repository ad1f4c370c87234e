/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.fennoria.pf_api

interface MisskeyFragmentViewModelInterface {
}
