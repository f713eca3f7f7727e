/*
 * Carries one article's id, number and quantity as a kotlinx-serializable value.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.Serializable

@Serializable
class RequestReorderedArticle(
	val id: String,
	val number: String,
	val quantity: Int
)
