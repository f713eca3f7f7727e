/*
 * Contract for saving, loading and clearing in-progress product drafts, with one group of calls
 * per product kind. Photobook, calendar and card drafts come back wrapped in ProductDraft and can
 * also be observed as flows. Collage, product, photowall, photobox and photoprint drafts come back
 * as bare nullable values. Photoprint drafts reuse the PhotoboxProduct type.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.model.domain.ProductDraft
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.order.model.PhotoboxProduct
import de.sellato.myposterapp.order.model.Product
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.coroutines.flow.Flow

import java.io.Serializable

interface ProductDraftStorage {

    /**
     * The nullable getter results allow for a photobook draft being absent, and the flow variant
     * exposes the same ProductDraft type as the suspend getter.
     */
    suspend fun hasSavedPhotobookConfiguration(): Boolean
    fun getPhotobookConfigurationFlow(): Flow<ProductDraft<PhotobookConfiguration>?>
    suspend fun getPhotobookConfiguration(): ProductDraft<PhotobookConfiguration>?
    suspend fun updatePhotobookConfigurationTimestamp()
    suspend fun persistPhotobookConfiguration(photoBookConfiguration: PhotobookConfiguration)
    suspend fun clearPhotobook()

    /**
     * This call is not tied to one product kind, unlike the grouped calls around it.
     */
    suspend fun getUsedImages(): List<Image>

    suspend fun hasSavedCalendarConfiguration(): Boolean
    fun getCalendarConfigurationFlow(): Flow<ProductDraft<CalendarConfiguration>?>
    suspend fun getCalendarConfiguration(): ProductDraft<CalendarConfiguration>?
    suspend fun updateCalendarConfigurationTimestamp()
    suspend fun persistCalendarConfiguration(calendarConfiguration: CalendarConfiguration)
    suspend fun clearCalendar()

    /**
     * Card has persist, get, flow and clear calls but no has-check or timestamp update, unlike
     * photobook and calendar.
     */
    suspend fun persistCardConfiguration(cardConfiguration: CardConfiguration)
    suspend fun getCardConfiguration(): ProductDraft<CardConfiguration>?
    fun getCardConfigurationFlow(): Flow<ProductDraft<CardConfiguration>?>
    suspend fun clearCard()

    /**
     * A single Boolean flow stands for saved drafts instead of one flow per product kind.
     */
    fun hasSavedConfigurationFlow(): Flow<Boolean>

    suspend fun hasSavedCollageConfiguration(): Boolean
    suspend fun persistCollageConfiguration(collage: Collage)
    suspend fun getCollageConfiguration(): Collage?
    suspend fun hasSavedProductConfiguration(): Boolean
    suspend fun persistProductConfiguration(product: Product)
    suspend fun getProductConfiguration(): Product?
    suspend fun hasSavedPhotowallConfiguration(): Boolean
    suspend fun persistPhotowallConfiguration(photowallConfiguration: PhotowallConfiguration)
    suspend fun getPhotowallConfiguration(): PhotowallConfiguration?
    suspend fun hasSavedPhotoboxConfiguration(): Boolean
    suspend fun persistPhotoboxConfiguration(photoboxProduct: PhotoboxProduct)
    suspend fun getPhotoboxProductConfiguration(): PhotoboxProduct?
    suspend fun hasSavedPhotoprintConfiguration(): Boolean
    suspend fun persistPhotoprintConfiguration(photoprintProduct: PhotoboxProduct)
    suspend fun getPhotoprintProductConfiguration(): PhotoboxProduct?
    suspend fun clear()
    /**
     * Sits beside clear(), and both take no arguments, so any difference in what they remove is
     * defined by the implementation.
     */
    suspend fun clearAll()
    /**
     * This is a plain property rather than a suspend call, so implementations must supply it
     * without a coroutine.
     */
    val draftTimestamp: Long
}
