/*
 * Keeps unfinished product drafts: payloads go to ObjectStorage under fixed string keys, and save
 * times go to a preferences DataStore. Five kinds (product, photobox, photoprint, photowall,
 * collage) share one slot and one DRAFT_TIMESTAMP, so saving any of them deletes the other four.
 * Photobook, calendar and card drafts each have their own payload key and timestamp key, and they
 * are saved and cleared independently of the shared slot. Every read returns null once the
 * matching timestamp is 30 days old or more, is missing, or the payload cannot be read. Every save
 * or clear bumps storageUpdates, which makes the exposed flows read storage again.
 */
package de.sellato.myposterapp.core.data.drafts

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.deleteSuspend
import de.sellato.myposterapp.core.data.getSuspend
import de.sellato.myposterapp.core.data.persistSuspend
import de.sellato.myposterapp.core.data.notifications.NotificationTriggerManager
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.model.domain.ProductDraft
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.order.model.PhotoboxProduct
import de.sellato.myposterapp.order.model.Product
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.Date
import kotlin.time.Duration.Companion.days

/**
 * The processLifecycleScope is used only to launch the notification trigger after the shared draft
 * timestamp is written.
 */
class ProductDraftStorageImpl(
    internal val context: Context,
    private val objectStorage: ObjectStorage,
    internal val notificationTriggerManager: NotificationTriggerManager,
    private val processLifecycleScope: CoroutineScope,
) : ProductDraftStorage {

    /**
     * Holds the time of the last change, in milliseconds, and starts at 0, so each collector gets
     * one emission straight away. A StateFlow drops a value equal to the current one, so two
     * changes in the same millisecond cause only one re-read.
     */
    private val storageUpdates = MutableStateFlow(0L)
    /**
     * These mapped flows are cold. Each collector runs its own getter on every storageUpdates
     * emission, so the draft is read from storage again each time rather than cached.
     */
    private val photobookConfigurationFlow: Flow<ProductDraft<PhotobookConfiguration>?> =
        storageUpdates.map { getPhotobookConfiguration() }
    private val calendarConfigurationFlow: Flow<ProductDraft<CalendarConfiguration>?> =
        storageUpdates.map { getCalendarConfiguration() }
    private val cardConfigurationFlow: Flow<ProductDraft<CardConfiguration>?> =
        storageUpdates.map { getCardConfiguration() }

    /**
     * Blocks the calling thread until DataStore gives its first snapshot. A missing key reads as
     * 0, which isFresh always treats as expired.
     */
    override val draftTimestamp: Long
        get() = runBlocking {
            context.dataStore.data.map { it[DRAFT_TIMESTAMP] ?: 0L }.first()
        }

    private val photobookDraftTimestamp: Date
        get() = runBlocking {
            context.dataStore.data.map { Date(it[PHOTOBOOK_DRAFT_TIMESTAMP] ?: 0L) }.first()
        }

    private val calendarDraftTimestamp: Date
        get() = runBlocking {
            context.dataStore.data.map { Date(it[CALENDAR_DRAFT_TIMESTAMP] ?: 0L) }.first()
        }

    /**
     * Unlike the photobook and calendar timestamps, this one is a Flow. It is read with first()
     * inside suspend functions instead of runBlocking.
     */
    private val cardDraftTimestamp: Flow<Date>
        get() = context.dataStore.data.map { Date(it[CARD_DRAFT_TIMESTAMP] ?: 0L) }

    /**
     * The timestamp is written before the launch, so the trigger carries the same value that
     * isFresh compares. The launch does not wait, so saving is not delayed by the notification
     * manager, and the work belongs to the process scope rather than the caller.
     */
    private suspend fun updateTimestamp() {
        val timestamp = System.currentTimeMillis()
        context.dataStore.edit { it[DRAFT_TIMESTAMP] = timestamp }
        processLifecycleScope.launch {
            notificationTriggerManager.addTrigger(NotificationTrigger.ProductDraftCreated(NotificationTrigger.Data(timestamp = timestamp)))
        }
    }

    /**
     * For example, a draft saved 31 days ago gives a timestamp below now minus 30 days, so this is
     * false and every shared-slot getter returns null.
     */
    private val isFresh: Boolean
        get() = draftTimestamp > System.currentTimeMillis() - CONFIGURATION_TTL

    /**
     * The order matters here. The other four shared-slot drafts are deleted first so at most one
     * remains, and the timestamp is written before the payload. The flows are told to re-read only
     * after both writes.
     */
    override suspend fun persistProductConfiguration(product: Product) {
        deleteConfiguration()
        updateTimestamp()
        objectStorage.persistSuspend(PRODUCT, product)
        triggerStorageUpdate()
    }

    /**
     * Any Throwable other than cancellation while reading counts as no draft, the same as an
     * expired or absent one.
     */
    override suspend fun getProductConfiguration(): Product? =
        if (isFresh) {
            try { objectStorage.getSuspend<Product>(PRODUCT) }
            catch (e: CancellationException) { throw e }
            catch (e: Throwable) { null }
        } else null

    /**
     * The log line is diagnostic only. It runs when no fresh, readable product draft exists but
     * objectStorage.contains() returns true, and the returned result is unchanged.
     */
    override suspend fun hasSavedProductConfiguration(): Boolean {
        val contains = getProductConfiguration() != null
        if (!contains) {
            if (objectStorage.contains())
                Timber.i("ProductDraftStorage contains a broken product configuration.")
        }
        return contains
    }

    /**
     * This follows the same delete, timestamp, save, notify order as persistProductConfiguration,
     * so a photobox draft replaces any product, photoprint, photowall or collage draft.
     */
    override suspend fun persistPhotoboxConfiguration(product: PhotoboxProduct) {
        deleteConfiguration()
        updateTimestamp()
        objectStorage.persistSuspend(PHOTOBOX, product)
        triggerStorageUpdate()
    }

    override suspend fun getPhotoboxProductConfiguration(): PhotoboxProduct? =
        if (isFresh) {
            try {
                objectStorage.getSuspend<PhotoboxProduct>(PHOTOBOX)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        } else null

    override suspend fun hasSavedPhotoboxConfiguration(): Boolean =
        getPhotoboxProductConfiguration() != null

    override suspend fun persistPhotoprintConfiguration(product: PhotoboxProduct) {
        deleteConfiguration()
        updateTimestamp()
        objectStorage.persistSuspend(PHOTOPRINT, product)
        triggerStorageUpdate()
    }

    override suspend fun getPhotoprintProductConfiguration(): PhotoboxProduct? =
        if (isFresh) {
            try {
                objectStorage.getSuspend<PhotoboxProduct>(PHOTOPRINT)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        } else null

    override suspend fun hasSavedPhotoprintConfiguration(): Boolean =
        getPhotoprintProductConfiguration() != null

    override suspend fun persistPhotowallConfiguration(configuration: PhotowallConfiguration) {
        deleteConfiguration()
        updateTimestamp()
        objectStorage.persistSuspend(PHOTOWALL, configuration)
        triggerStorageUpdate()
    }

    override suspend fun getPhotowallConfiguration(): PhotowallConfiguration? =
        if (isFresh) {
            try {
                objectStorage.getSuspend<PhotowallConfiguration>(PHOTOWALL)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        } else null

    override suspend fun hasSavedPhotowallConfiguration(): Boolean =
        getPhotowallConfiguration() != null

    override suspend fun persistCollageConfiguration(collage: Collage) {
        deleteConfiguration()
        updateTimestamp()
        objectStorage.persistSuspend(COLLAGE, collage)
        triggerStorageUpdate()
    }

    override suspend fun getCollageConfiguration(): Collage? =
        if (isFresh) {
            try {
                objectStorage.getSuspend<Collage>(COLLAGE)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        } else null

    override suspend fun hasSavedCollageConfiguration(): Boolean =
        getCollageConfiguration() != null

    /**
     * Checks only the five shared-slot drafts, and stops at the first one found. Photobook,
     * calendar and card drafts do not count.
     */
    suspend fun hasSavedConfiguration(): Boolean =
        hasSavedProductConfiguration() ||
            hasSavedPhotoboxConfiguration() ||
            hasSavedPhotoprintConfiguration() ||
            hasSavedPhotowallConfiguration() ||
            hasSavedCollageConfiguration()

    /**
     * Re-evaluated on every storageUpdates emission, including the first one, which means every
     * save or clear of any draft kind, even a photobook save that cannot change the answer.
     */
    override fun hasSavedConfigurationFlow(): Flow<Boolean> =
        storageUpdates.map { hasSavedConfiguration() }

    /**
     * Does not call deleteConfiguration or updateTimestamp. Saving a photobook leaves any
     * shared-slot draft in place and creates no notification trigger.
     */
    override suspend fun persistPhotobookConfiguration(
        configuration: PhotobookConfiguration
    ) {
        updateConfigurationTimestamp(PHOTOBOOK_DRAFT_TIMESTAMP)
        objectStorage.persistSuspend(PHOTOBOOK, configuration)
        triggerStorageUpdate()
    }

    override suspend fun getPhotobookConfiguration(): ProductDraft<PhotobookConfiguration>? {
        // Uses <=, the exact opposite of the > in isFresh. A missing timestamp becomes Date(0) and
        // counts as expired.
        if (photobookDraftTimestamp.time <= System.currentTimeMillis() - CONFIGURATION_TTL) return null

        return try {
            // The timestamp getter runs again here, so the draft reports the value read at this
            // moment from DataStore.
            objectStorage.getSuspend<PhotobookConfiguration>(PHOTOBOOK)
                ?.let { ProductDraft(photobookDraftTimestamp, it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun hasSavedPhotobookConfiguration(): Boolean =
        getPhotobookConfiguration() != null

    /**
     * Pushes the 30-day expiry forward without rewriting the stored photobook payload or emitting
     * a storage update.
     */
    override suspend fun updatePhotobookConfigurationTimestamp() {
        updateConfigurationTimestamp(PHOTOBOOK_DRAFT_TIMESTAMP)
    }

    override suspend fun persistCalendarConfiguration(configuration: CalendarConfiguration) {
        updateConfigurationTimestamp(CALENDAR_DRAFT_TIMESTAMP)
        objectStorage.persistSuspend(CALENDAR, configuration)
        triggerStorageUpdate()
    }

    override suspend fun updateCalendarConfigurationTimestamp() {
        updateConfigurationTimestamp(CALENDAR_DRAFT_TIMESTAMP)
    }

    override suspend fun persistCardConfiguration(configuration: CardConfiguration) {
        updateConfigurationTimestamp(CARD_DRAFT_TIMESTAMP)
        objectStorage.persistSuspend(CARD, configuration)
        triggerStorageUpdate()
    }

    /**
     * Shared by the photobook, calendar and card drafts. It writes only the given key and never
     * touches DRAFT_TIMESTAMP.
     */
    private suspend fun updateConfigurationTimestamp(key: Preferences.Key<Long>) {
        val currentTimeMillis = System.currentTimeMillis()
        context.dataStore.edit { it[key] = currentTimeMillis }
    }

    override suspend fun getCalendarConfiguration(): ProductDraft<CalendarConfiguration>? {
        if (calendarDraftTimestamp.time <= System.currentTimeMillis() - CONFIGURATION_TTL) return null

        return try {
            objectStorage.getSuspend<CalendarConfiguration>(CALENDAR)
                ?.let { ProductDraft(calendarDraftTimestamp, it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Example: with no card timestamp stored, the value is 0, which is never greater than now
     * minus 30 days, so the card counts as stale.
     */
    private suspend fun isCardFresh(): Boolean {
        val timestamp = cardDraftTimestamp.first().time

        return timestamp > System.currentTimeMillis() - CONFIGURATION_TTL
    }

    override suspend fun getCardConfiguration(): ProductDraft<CardConfiguration>? {
        if (!isCardFresh()) return null

        return try {
            objectStorage.getSuspend<CardConfiguration>(CARD)
                ?.let { ProductDraft(cardDraftTimestamp.first(), it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun hasSavedCalendarConfiguration(): Boolean =
        getCalendarConfiguration() != null

    /**
     * Removes only the five shared-slot payloads. It leaves DRAFT_TIMESTAMP in place, and callers
     * either overwrite it or remove it afterwards.
     */
    private suspend fun deleteConfiguration() {
        objectStorage.deleteSuspend(PRODUCT)
        objectStorage.deleteSuspend(PHOTOBOX)
        objectStorage.deleteSuspend(PHOTOPRINT)
        objectStorage.deleteSuspend(PHOTOWALL)
        objectStorage.deleteSuspend(COLLAGE)
    }

    /**
     * Removing DRAFT_TIMESTAMP makes isFresh false, so the shared-slot getters return null even if
     * a delete left a payload behind.
     */
    override suspend fun clear() {
        deleteConfiguration()
        context.dataStore.edit {
            it.remove(DRAFT_TIMESTAMP)
        }
        triggerStorageUpdate()
    }

    /**
     * Each step emits its own storage update, so collectors may re-read up to four times.
     */
    override suspend fun clearAll() {
        clear()
        clearPhotobook()
        clearCalendar()
        clearCard()
    }

    override suspend fun clearPhotobook() {
        objectStorage.deleteSuspend(PHOTOBOOK)
        context.dataStore.edit {
            it.remove(PHOTOBOOK_DRAFT_TIMESTAMP)
        }
        triggerStorageUpdate()
    }

    override suspend fun clearCalendar() {
        objectStorage.deleteSuspend(CALENDAR)
        context.dataStore.edit {
            it.remove(CALENDAR_DRAFT_TIMESTAMP)
        }
        triggerStorageUpdate()
    }

    override suspend fun clearCard() {
        objectStorage.deleteSuspend(CARD)
        context.dataStore.edit {
            it.remove(CARD_DRAFT_TIMESTAMP)
        }
        triggerStorageUpdate()
    }

    /**
     * The current time is used only as a changing value to wake up the flows; collectors ignore
     * the number itself.
     */
    private fun triggerStorageUpdate() {
        storageUpdates.value = System.currentTimeMillis()
    }

    override fun getPhotobookConfigurationFlow(): Flow<ProductDraft<PhotobookConfiguration>?> =
        photobookConfigurationFlow

    override fun getCalendarConfigurationFlow(): Flow<ProductDraft<CalendarConfiguration>?> =
        calendarConfigurationFlow

    override fun getCardConfigurationFlow(): Flow<ProductDraft<CardConfiguration>?> = cardConfigurationFlow

    companion object {
        internal val DRAFT_TIMESTAMP = longPreferencesKey("DRAFT_TIMESTAMP")
        internal val PHOTOBOOK_DRAFT_TIMESTAMP = longPreferencesKey("PHOTOBOOK_DRAFT_TIMESTAMP")
        internal val CALENDAR_DRAFT_TIMESTAMP = longPreferencesKey("CALENDAR_DRAFT_TIMESTAMP")
        internal val CARD_DRAFT_TIMESTAMP = longPreferencesKey("CARD_DRAFT_TIMESTAMP")

        private const val PRODUCT = "PRODUCT_DRAFT"
        private const val PHOTOBOX = "PHOTOBOX_DRAFT"
        private const val PHOTOPRINT = "PHOTOPRINT_DRAFT"
        private const val PHOTOWALL = "PHOTOWALL_DRAFT"
        private const val COLLAGE = "COLLAGE_DRAFT"
        private const val PHOTOBOOK = "PHOTOBOOK_DRAFT"
        private const val CALENDAR = "CALENDAR_DRAFT"
        private const val CARD = "CARD_DRAFT"

        // Drafts saved longer ago than this are treated as expired.
        private val CONFIGURATION_TTL = 30.days.inWholeMilliseconds
    }

    /**
     * Each getter applies its own freshness check, so expired or unreadable drafts add no images.
     * Images are listed in the order of the calls, and an image used by several drafts appears
     * once per use.
     */
    override suspend fun getUsedImages(): List<Image> = buildList<Image> {
        getProductConfiguration()?.let { product ->
            product.photo?.image?.let { add(it) }
        }

        getPhotoboxProductConfiguration()?.let { product ->
            product.photos?.let { photos -> addAll(photos.map { it.image }) }
        }

        getPhotoprintProductConfiguration()?.let { product ->
            product.photos?.let { photos -> addAll(photos.map { it.image }) }
        }

        getPhotowallConfiguration()?.let { config ->
            config.elements?.let { elements -> addAll(elements.mapNotNull { element -> element.photo?.image }) }
        }

        getCollageConfiguration()?.let { collage ->
            collage.tiles?.let { tiles -> addAll(tiles.mapNotNull { tile -> tile.image }) }
        }

        getPhotobookConfiguration()?.let { product ->
            product.configuration?.images?.let { addAll(it) }
        }

        // Calendar images are gathered from every slot on every page, and slots without a photo
        // are skipped.
        getCalendarConfiguration()?.let { calendar ->
            calendar.configuration?.pages?.forEach { page ->
                addAll(page.canvas.slots.mapNotNull { it.photo?.image })
            }
        }

        getCardConfiguration()?.let { card ->
            card.configuration?.images?.let { addAll(it) }
        }
    }
}

