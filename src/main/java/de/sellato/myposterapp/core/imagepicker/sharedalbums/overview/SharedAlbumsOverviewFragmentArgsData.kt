/*
 * Holds a list of shared album infos as a Parcelable; the parceling code is generated by
 * @Parcelize.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo

import kotlinx.android.parcel.Parcelize

@Parcelize
class SharedAlbumsOverviewFragmentArgsData(
    val albums: List<SharedAlbumInfo>
) : Parcelable
