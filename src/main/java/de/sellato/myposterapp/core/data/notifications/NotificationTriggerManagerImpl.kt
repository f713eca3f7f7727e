/*
 * Persists notification triggers as JSON strings in a Preferences DataStore, one key per trigger,
 * and on first use migrates a SharedPreferences file of the same name into it. Writes go through
 * setTrigger, which builds a "<TYPE>-<id>" key. Reads go back through getSerializer, which maps
 * the key's prefix to the serializer of the concrete subtype. When reading, keys with an unknown
 * prefix, non-string values and JSON that fails to decode are skipped instead of failing the call.
 */
package de.sellato.myposterapp.core.data.notifications

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString

private const val PREFERENCES_NAME = "NotificationTriggerManagerImpl"

/**
 * PREFERENCES_NAME is both the DataStore file name and the SharedPreferences source of the
 * migration, which runs before the first read or edit.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = PREFERENCES_NAME,
    produceMigrations = {
        listOf(
            SharedPreferencesMigration(it, PREFERENCES_NAME),
        )
    },
)

class NotificationTriggerManagerImpl(private val context: Context) : NotificationTriggerManager {
    // coroutineScope waits for the launched edit, so the call returns only after the trigger is
    // stored; a trigger with the same type and id overwrites the earlier one.
    override suspend fun addTrigger(trigger: NotificationTrigger) {
        coroutineScope {
            launch {
                context.dataStore.edit {
                    setTrigger(it, trigger)
                }
            }
        }
    }

    // Takes one snapshot of the preferences, decodes each key on its own and collects only the
    // successes, so an empty store yields an empty list.
    override suspend fun getTriggers(): List<NotificationTrigger> {
        return context.dataStore.data
            .map {
                val triggers = mutableListOf<NotificationTrigger>()
                for (key in it.asMap().keys) {
                    // For a key "ORDER_COMPLETED-42" this gives "ORDER_COMPLETED"; a key without a
                    // dash yields its whole name, which getSerializer rejects unless it equals a
                    // known type.
                    val type = key.name.substringBefore("-")
                    val serializer = getSerializer(type)

                    val trigger =
                        if (serializer != null) {
                            // Looks the key up in a newly collected snapshot; if the value is
                            // missing or not a String there, the key is skipped.
                            context.dataStore.data.map {
                                val value = it[key] as? String
                                if (value != null) {
                                    try {
                                        // The cast only narrows the out-projected serializer's
                                        // result; catching SerializationException keeps one
                                        // corrupt entry from failing the whole read.
                                        json.decodeFromString(serializer, value) as NotificationTrigger?
                                    } catch (_: SerializationException) {
                                        null
                                    }
                                } else {
                                    null
                                }
                            }.first()
                        } else {
                            null
                        }

                    if (trigger != null) {
                        triggers.add(trigger)
                    }
                }
                triggers
            }.first()
    }

    override suspend fun setTriggers(triggers: List<NotificationTrigger>) {
        context.dataStore.edit {
            // Clearing inside the same edit makes the stored set exactly the given list; two
            // triggers with equal type and id leave only the later one.
            it.clear()
            for (trigger in triggers) {
                setTrigger(it, trigger)
            }
        }
    }

    // Keys have the form "<TYPE>-<id>"; the type prefix selects the serializer when reading.
    private fun setTrigger(preferences: MutablePreferences, trigger: NotificationTrigger) {
        val type = when (trigger) {
            is NotificationTrigger.FirstOpen -> "FIRST_OPEN"
            is NotificationTrigger.OrderCompleted -> "ORDER_COMPLETED"
            is NotificationTrigger.CartInteraction -> "CART_INTERACTION"
            is NotificationTrigger.ProductDraftCreated -> "PRODUCT_DRAFT_CREATED"
        }
        // Example: an OrderCompleted trigger whose data.id is 42 is stored under
        // "ORDER_COMPLETED-42".
        val key = stringPreferencesKey("$type-${trigger.data.id}")
        preferences[key] = json.encodeToString(trigger)
    }

    // Must list the same type strings as setTrigger's when; a trigger stored under a type missing
    // here is never returned by getTriggers.
    private fun getSerializer(type: String): KSerializer<out NotificationTrigger>? {
        return when (type) {
            "FIRST_OPEN" -> NotificationTrigger.FirstOpen.serializer()
            "ORDER_COMPLETED" -> NotificationTrigger.OrderCompleted.serializer()
            "CART_INTERACTION" -> NotificationTrigger.CartInteraction.serializer()
            "PRODUCT_DRAFT_CREATED" -> NotificationTrigger.ProductDraftCreated.serializer()
            else -> null
        }
    }
}
