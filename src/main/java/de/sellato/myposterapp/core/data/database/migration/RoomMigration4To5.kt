/*
 * Manual migration that adds a nullable requestId text column to photoCluster.
 */
package de.sellato.myposterapp.core.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomMigration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get NULL, so no data has to be backfilled.
        database.execSQL("ALTER TABLE photoCluster ADD COLUMN requestId TEXT DEFAULT NULL")
    }
}
