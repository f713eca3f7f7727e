/*
 * Holds a page side's canvases in list order, for kotlinx serialization and Android parceling.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class CardProductPageSide(val canvases: List<CardProductPageCanvas>) : Parcelable
