/*
 * Supplies the IconProvider. The application object is cast to this type to reach it.
 */
package com.fennoria.icon_api.di

interface IconInstanceProvider {
    fun getProvideIconProvider(): IconProvider
}
