/*
 * Models a card page as a list of sides; plain class, so equality compares references.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class CardProductPage(val sides: List<CardProductPageSide>) : Parcelable
