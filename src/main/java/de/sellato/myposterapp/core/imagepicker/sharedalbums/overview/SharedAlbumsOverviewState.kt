/*
 * Parcelable screen state holding the loaded album list and a loading phase, so it can be saved in
 * a Bundle.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class SharedAlbumsOverviewState(
    val albums: List<SharedAlbumInfo>,
    val loadingState: Loading,
) : Parcelable {
    enum class Loading { INITIAL, LOADING, SUCCESS }
}
