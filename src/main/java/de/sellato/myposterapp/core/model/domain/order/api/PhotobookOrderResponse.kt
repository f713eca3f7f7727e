/*
 * Holds the article_number field of an order response, mapped by kotlinx.serialization.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookOrderResponse(@SerialName("article_number") val articleNumber: String)
