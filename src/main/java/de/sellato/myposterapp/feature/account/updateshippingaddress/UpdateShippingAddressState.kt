package de.sellato.myposterapp.feature.account.updateshippingaddress

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the store can write it into saved state; isUpdating is set while the request runs.
 */
@Parcelize
data class UpdateShippingAddressState(
    val isUpdating: Boolean,
) : Parcelable
