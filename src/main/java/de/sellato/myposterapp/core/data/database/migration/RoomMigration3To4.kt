/*
 * Manual Room migration that creates the photoCluster and photoClusterImage tables, taking its
 * version numbers from the caller.
 */
package de.sellato.myposterapp.core.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomMigration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step run on a database that already has the table without
        // failing, and Boolean flags are stored as INTEGER NOT NULL.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `photoCluster`
             (`id` INTEGER NOT NULL,
             `name` TEXT,
             `fromDate` INTEGER NOT NULL,
             `toDate` INTEGER NOT NULL,
             `wasCreatedManually` INTEGER NOT NULL,
             `isNew` INTEGER NOT NULL,
             PRIMARY KEY(`id`))
            """.trimIndent()
        )
        // This table has albumId and nextPageId but lacks isSelected and isDisplayed, and it has
        // no foreign key or index, unlike the current entity.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `photoClusterImage`
             (`id` TEXT NOT NULL,
             `photoClusterId` INTEGER NOT NULL,
             `url` TEXT NOT NULL,
             `thumbnailUrl` TEXT NOT NULL,
             `albumId` TEXT NOT NULL,
             `timestamp` INTEGER,
             `providerType` TEXT NOT NULL,
             `nextPageId` TEXT,
             `primaryImageId` TEXT,
             `sizewidth` INTEGER,
             `sizeheight` INTEGER,
             PRIMARY KEY(`id`))
            """.trimIndent()
        )
    }
}
