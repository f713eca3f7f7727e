package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.properties.ReadOnlyProperty

/**
 * A named preferences DataStore that takes over the listed keys from the default preferences
 * store. Keys are matched by name only.
 */
fun preferencesDataStore(name: String, keys: Set<String>): ReadOnlyProperty<Context, DataStore<Preferences>> =
    preferencesDataStore(name, keys.mapTo(mutableSetOf()) { stringPreferencesKey(it) })

@JvmName("preferencesDataStoreWithKeys")
fun preferencesDataStore(
    name: String,
    keysToMigrate: Set<Preferences.Key<*>>
): ReadOnlyProperty<Context, DataStore<Preferences>> =
    androidx.datastore.preferences.preferencesDataStore(
        name = name,
        produceMigrations = { context -> listOf(DefaultDataStoreMigration(context, keysToMigrate)) }
    )
