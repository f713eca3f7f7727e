/*
 * Empty auto-migration spec, so Room applies its generated schema diff with no hooks.
 */
package de.sellato.myposterapp.core.data.database.migration

import androidx.room.migration.AutoMigrationSpec

class RoomMigrationSpec5To6 : AutoMigrationSpec
