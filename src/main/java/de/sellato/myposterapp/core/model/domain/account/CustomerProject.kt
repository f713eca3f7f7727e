/*
 * Read-only common shape of a saved customer project, made Parcelable so implementations can be
 * passed between Android components.
 */
package de.sellato.myposterapp.core.model.domain.account

import android.os.Parcelable
import java.util.Date

interface CustomerProject : Parcelable {
    val id: Long
    val name: String
    val previewSrc: String
    val dateLastSaved: Date
}
