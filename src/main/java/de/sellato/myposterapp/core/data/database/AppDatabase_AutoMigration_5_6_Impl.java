/*
 * Moves the database from version 5 to 6 by rebuilding both photo-cluster tables in place, then
 * runs RoomMigrationSpec5To6's post-migration hook. Each table is rebuilt the same way: a _new_
 * copy is created with the target schema, every listed column is copied, the old table is dropped
 * and the copy is renamed. This is needed because SQLite's ALTER TABLE cannot change keys or
 * constraints.
 */
package de.sellato.myposterapp.core.data.database;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.sellato.myposterapp.core.data.database.migration.RoomMigrationSpec5To6;

public final class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public final RoomMigrationSpec5To6 callback = new RoomMigrationSpec5To6();

  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public final void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_photoClusterImage` (`id` TEXT NOT NULL, `photoClusterId` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timestamp` INTEGER, `providerType` TEXT NOT NULL, `nextPageId` TEXT, `primaryImageId` TEXT, `sizewidth` INTEGER, `sizeheight` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`photoClusterId`) REFERENCES `photoCluster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_photoClusterImage` (`id`,`photoClusterId`,`url`,`thumbnailUrl`,`albumId`,`timestamp`,`providerType`,`nextPageId`,`primaryImageId`,`sizewidth`,`sizeheight`) SELECT `id`,`photoClusterId`,`url`,`thumbnailUrl`,`albumId`,`timestamp`,`providerType`,`nextPageId`,`primaryImageId`,`sizewidth`,`sizeheight` FROM `photoClusterImage`");
    db.execSQL("DROP TABLE `photoClusterImage`");
    db.execSQL("ALTER TABLE `_new_photoClusterImage` RENAME TO `photoClusterImage`");
    // Dropping the old table also dropped its index, so the index is created again on the renamed
    // table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photoClusterImage_photoClusterId` ON `photoClusterImage` (`photoClusterId`)");
    // Checks the rebuilt image rows against photoCluster and fails the migration if any row points
    // to a cluster that does not exist.
    DBUtil.foreignKeyCheck(db, "photoClusterImage");
    // The cluster rebuild copies the same id values, so the image references checked above still
    // match after the rename.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_photoCluster` (`requestId` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `wasCreatedManually` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    db.execSQL("INSERT INTO `_new_photoCluster` (`requestId`,`id`,`name`,`wasCreatedManually`,`isNew`) SELECT `requestId`,`id`,`name`,`wasCreatedManually`,`isNew` FROM `photoCluster`");
    db.execSQL("DROP TABLE `photoCluster`");
    db.execSQL("ALTER TABLE `_new_photoCluster` RENAME TO `photoCluster`");
    // Runs after every schema change, so the hook works on the finished version 6 tables.
    callback.onPostMigrate(db);
  }
}
