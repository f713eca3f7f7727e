/*
 * Describes a saved customer calendar project that can be both serialized and passed as an Android
 * Parcelable; dateLastSaved goes through DateSerializer.
 */
package de.sellato.myposterapp.core.model.domain.calendar.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The overridden id, name and dateLastSaved satisfy CustomerProject; the remaining fields hold the
 * calendar's chosen options.
 */
@Serializable
@Parcelize
data class CustomerCalendar(
    override val id: Int,
    override val name: String,
    @Serializable(with = DateSerializer::class)
    override val dateLastSaved: Date,
    val previewSrc: String,
    val calendarType: String,
    val formatType: String,
    val paperType: String,
    val mountingType: String,
    val accessoryTypes: List<String>
) : CustomerProject
