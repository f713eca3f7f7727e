/*
 * Customer update request body for kotlinx.serialization in which every field is nullable and has
 * no default, so callers must pass each one explicitly.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The birthday is encoded by DateSerializer, and the two password properties go on the wire as
 * password_old and password_new.
 */
@Serializable
data class PutCustomerRequestBody(
    val title: CustomerTitle?,
    val firstname: String?,
    val lastname: String?,
    val email: String?,
    @Serializable(with = DateSerializer::class)
    val birthday: Date?,
    @SerialName("password_old")
    val oldPassword: String?,
    @SerialName("password_new")
    val newPassword: String?,
)
