/*
 * Value holder for a product's display details; price and currency are plain strings.
 */
package com.fennoria.billing_repository_api

data class ProductDetailsInfo(
    val productId: String,
    val title: String,
    val description: String,
    val price: String,
    val currency: String
)
