package de.sellato.myposterapp.core.ar

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Photo

import kotlinx.parcelize.Parcelize

/**
 * Sent as an intent extra under this class's name. Frame types are passed by their type key and
 * resolved against the products again in the store.
 */
@Parcelize
class ArConfiguratorActivityArgs(
    val photo: Photo,
    val formats: List<Format>,
    val frameTypeTypes: List<String>,
    val selectedFormat: Format,
    val flipped: Boolean,
    val selectedMaterialType: String,
    val selectedOptionType: String,
    val selectedFrameTypeType: String?,
    val selectedMat: Mat?,
    val selectedMatSize: Int,
) : Parcelable
