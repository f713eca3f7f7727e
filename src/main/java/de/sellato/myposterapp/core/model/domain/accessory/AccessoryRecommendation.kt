/*
 * Wraps an accessory and an optional final price as a `Parcelable` that can be passed between
 * Android components. A null price means no price is attached.
 */
package de.sellato.myposterapp.core.model.domain.accessory

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.price.Price
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessoryRecommendation(
    @JvmField val accessory: Accessory,
    @JvmField val price: Price.FinalPrice?
) : Parcelable
