package de.sellato.myposterapp.core.data.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomMigration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The column history of these two tables before version 3 is not known, so they are built
        // again in the form later versions expect. They only hold the upload queue; images of the
        // order that are missing from it are added again by fixImagesWithMissingData.
        database.execSQL("DROP TABLE IF EXISTS `image`")
        database.execSQL("DROP TABLE IF EXISTS `imageStatus`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `image` (`uploadId` TEXT NOT NULL, `id` TEXT NOT NULL, `url` TEXT NOT NULL, `timestamp` INTEGER, `directoryId` TEXT, `collageKey` TEXT, `collageImage` INTEGER, `quantity` INTEGER NOT NULL, `providerType` TEXT NOT NULL, `imageEffect` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`uploadId`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `imageStatus` (`uploadId` TEXT NOT NULL, `status` INTEGER NOT NULL, `isHighPrio` INTEGER NOT NULL, `uploadProgress` INTEGER NOT NULL, PRIMARY KEY(`uploadId`))")
    }
}
