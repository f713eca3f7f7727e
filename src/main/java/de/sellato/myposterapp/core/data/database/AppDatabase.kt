/*
 * Room database that exposes four DAO accessors, one each for images, image statuses, photo
 * clusters and cluster images. Room generates the concrete class. The companion keeps one shared
 * instance in a field readable from any thread.
 */
package de.sellato.myposterapp.core.data.database

import androidx.room.RoomDatabase

import de.sellato.myposterapp.core.data.database.dao.PhotoClusterDao
import de.sellato.myposterapp.core.data.database.dao.RoomImageDao
import de.sellato.myposterapp.core.data.database.dao.RoomImageStatusDao
import de.sellato.myposterapp.core.data.database.dao.RoomPhotoClusterImageDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun imageDao(): RoomImageDao

    abstract fun imageStatusDao(): RoomImageStatusDao

    abstract fun photoClusterDao(): PhotoClusterDao

    abstract fun photoClusterImageDao(): RoomPhotoClusterImageDao

    companion object {
        @JvmField
        @Volatile
        var instance: AppDatabase? = null
    }
}
