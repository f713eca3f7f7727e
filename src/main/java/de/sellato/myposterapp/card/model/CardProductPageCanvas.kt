/*
 * Names one canvas on a page side; as a data class, equal names mean equal canvases.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardProductPageCanvas(val name: String) : Parcelable
