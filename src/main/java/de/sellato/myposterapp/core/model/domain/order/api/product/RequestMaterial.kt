/*
 * Serializable request entry giving a material name with a nullable list of option strings.
 */
package de.sellato.myposterapp.core.model.domain.order.api.product

import kotlinx.serialization.Serializable

@Serializable
data class RequestMaterial(val material: String, val options: List<String>?)
