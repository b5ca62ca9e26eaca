/*
 * One entry read from a page's meta tags; it is Serializable so screens can pass it in a Bundle.
 */
package com.fenrotor.dev.robloxapp.domain.models

import java.io.Serializable

data class ShopItem(
    val title: String,
    val description: String,
    val author: String,
    val imageUrl: String?,
    val link: String,
    val price: String,
    val type: String,
) : Serializable
