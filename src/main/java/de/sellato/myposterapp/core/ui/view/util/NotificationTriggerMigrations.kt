/*
 * Supplies a Preferences DataStore with one SharedPreferencesMigration, which copies the shared
 * preferences file named below into the store. Implementing the function type lets an instance
 * serve directly as a producer of migrations from a Context.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

// Migrates all keys of the "NOTIFICATION_TRIGGER_MANAGER" shared preferences into the data store
class NotificationTriggerMigrations : (Context) -> List<DataMigration<Preferences>> {
    /**
     * Each call builds a new list whose migration is bound to the context it is given.
     */
    override fun invoke(context: Context): List<DataMigration<Preferences>> = listOf(
        SharedPreferencesMigration(
            context = context,
            sharedPreferencesName = "NOTIFICATION_TRIGGER_MANAGER",
        ),
    )
}
