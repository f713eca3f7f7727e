package de.sellato.myposterapp.core.data.database.migration

/**
 * Declares no members, so it adds no migration rules itself.
 */
class RoomMigrationSpec5To6
