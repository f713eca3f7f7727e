/*
 * Moves the database from version 9 to 10. It adds selection and display flags to
 * photoClusterImage and creates photoClusterCoverImage. It then rebuilds photoClusterImage without
 * albumId and nextPageId, checks foreign keys and runs RoomMigrationSpec9To10's hook.
 */
package de.sellato.myposterapp.core.data.database;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.sellato.myposterapp.core.data.database.migration.RoomMigrationSpec9To10;

public final class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  public final RoomMigrationSpec9To10 callback = new RoomMigrationSpec9To10();

  public AppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public final void migrate(final SupportSQLiteDatabase db) {
    // The flags are first added to the old table, but the rebuild below copies only the older
    // columns. Every row therefore ends with the declared defaults: selected true and displayed
    // false.
    db.execSQL("ALTER TABLE `photoClusterImage` ADD COLUMN `isSelected` INTEGER NOT NULL DEFAULT true");
    db.execSQL("ALTER TABLE `photoClusterImage` ADD COLUMN `isDisplayed` INTEGER NOT NULL DEFAULT false");
    // Cover entries point to images through the composite key added in version 8. Deleting an
    // image removes its cover entries through the cascade.
    db.execSQL("CREATE TABLE IF NOT EXISTS `photoClusterCoverImage` (`photoClusterId` INTEGER NOT NULL, `photoClusterImageId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`photoClusterId`, `photoClusterImageId`), FOREIGN KEY(`photoClusterId`, `photoClusterImageId`) REFERENCES `photoClusterImage`(`photoClusterId`, `id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photoClusterCoverImage_photoClusterImageId` ON `photoClusterCoverImage` (`photoClusterImageId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_photoClusterImage` (`id` TEXT NOT NULL, `photoClusterId` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `timestamp` INTEGER, `providerType` TEXT NOT NULL, `primaryImageId` TEXT, `isSelected` INTEGER NOT NULL DEFAULT true, `isDisplayed` INTEGER NOT NULL DEFAULT false, `sizewidth` INTEGER, `sizeheight` INTEGER, PRIMARY KEY(`id`, `photoClusterId`), FOREIGN KEY(`photoClusterId`) REFERENCES `photoCluster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // albumId and nextPageId are not copied, so their values are lost when the old table is
    // dropped.
    db.execSQL("INSERT INTO `_new_photoClusterImage` (`id`,`photoClusterId`,`url`,`thumbnailUrl`,`timestamp`,`providerType`,`primaryImageId`,`sizewidth`,`sizeheight`) SELECT `id`,`photoClusterId`,`url`,`thumbnailUrl`,`timestamp`,`providerType`,`primaryImageId`,`sizewidth`,`sizeheight` FROM `photoClusterImage`");
    db.execSQL("DROP TABLE `photoClusterImage`");
    db.execSQL("ALTER TABLE `_new_photoClusterImage` RENAME TO `photoClusterImage`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photoClusterImage_photoClusterId` ON `photoClusterImage` (`photoClusterId`)");
    DBUtil.foreignKeyCheck(db, "photoClusterImage");
    // The hook runs only after the rebuild and the foreign-key check have succeeded.
    callback.onPostMigrate(db);
  }
}
