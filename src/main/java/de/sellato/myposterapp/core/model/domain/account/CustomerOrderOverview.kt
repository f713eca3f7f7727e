/*
 * Holds one customer order summary, read from JSON by kotlinx.serialization and passed between
 * Android components as a Parcelable. The server state is kept raw in _status. status reinterprets
 * that raw state against the current clock using a fixed delivery window, and isCurrent depends on
 * the result, so both can change over time without any field changing.
 */
package de.sellato.myposterapp.core.model.domain.account

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CustomerOrderOverview(
    @SerialName("number") val number: String,
    @SerialName("currency") val currencyString: String,
    @SerialName("state") val _status: CustomerOrderStatus,
    @SerialName("date_ordered")
    @Serializable(with = DateSerializer::class)
    val date: Date,
    @SerialName("price") val priceCurrent: Float,
    @SerialName("article_count") val articleCount: Int,
    @SerialName("image_url") val imageUrl: String,
) : Parcelable {
    // A shipped order older than the maximum delivery duration is assumed to be delivered
    val status: CustomerOrderStatus get() = when {
        // An order shipped exactly 21 days ago stays SHIPPED, because the comparison is strict.
        _status == CustomerOrderStatus.SHIPPED && System.currentTimeMillis() - date.time > maxDeliveryDuration.inWholeMilliseconds -> CustomerOrderStatus.DELIVERED
        else -> _status
    }

    fun isCurrent() = status != CustomerOrderStatus.DELIVERED

    companion object {
        /**
         * Seven days times three is 21 days, which is 1,814,400,000 milliseconds.
         */
        private val maxDeliveryDuration = 7.days * 3
    }
}
