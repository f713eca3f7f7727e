package de.sellato.myposterapp.core.data

/**
 * Has no members or state of its own. The settings DataStore it stands for is built in
 * SingletonCImpl from Context.settingsDataStore.
 */
class DataStoreModule
