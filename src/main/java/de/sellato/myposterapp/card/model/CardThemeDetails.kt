/*
 * Carries a theme's id and name, passable via Parcelize and decodable by kotlinx.serialization.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CardThemeDetails(
    val id: Long,
    val name: String
) : Parcelable
