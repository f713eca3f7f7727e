/*
 * Serializable response that carries only a single integer id.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.Serializable

@Serializable
class CreateCustomerProductResponse(val id: Int)
