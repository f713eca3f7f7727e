/*
 * Holds a customer account that kotlinx.serialization reads from and writes to JSON under the keys
 * "firstname", "lastname" and "has_password", with the birthday passed through DateSerializer;
 * @Parcelize lets it be passed between Android components.
 */
package de.sellato.myposterapp.core.model.domain.account

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * If the JSON leaves out title, birthday or has_password, decoding uses NONE, null or true;
 * leaving out id, firstname, lastname or email makes decoding fail.
 */
@Parcelize
@Serializable
data class Customer(
    val id: Long,
    val title: CustomerTitle = CustomerTitle.NONE,
    @SerialName("firstname")
    val firstName: String,
    @SerialName("lastname")
    val lastName: String,
    val email: String,
    @Serializable(with = DateSerializer::class)
    val birthday: Date? = null,
    @SerialName("has_password")
    val hasPassword: Boolean = true,
) : Parcelable
