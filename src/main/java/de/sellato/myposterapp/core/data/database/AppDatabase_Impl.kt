/*
 * Implements the Room database declared by AppDatabase: it creates, checks and opens a schema of
 * six app tables at version 10, hands out one DAO per interface, and can empty every table.
 * createOpenHelper wraps a RoomOpenHelper delegate whose hooks run when the file is first created,
 * on each open, and around migrations. onOpen stores the connection, turns foreign keys on and
 * starts invalidation tracking before any user callback runs. Validation compares the expected
 * description of each table with the one read from disk and stops at the first mismatch.
 * Auto-migrations take an existing database from version 5 to 10 one step at a time.
 */
package de.sellato.myposterapp.core.data.database

import android.os.Build

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.query
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import de.sellato.myposterapp.core.data.database.dao.PhotoClusterDao
import de.sellato.myposterapp.core.data.database.dao.PhotoClusterDao_Impl
import de.sellato.myposterapp.core.data.database.dao.RoomImageDao
import de.sellato.myposterapp.core.data.database.dao.RoomImageDao_Impl
import de.sellato.myposterapp.core.data.database.dao.RoomImageStatusDao
import de.sellato.myposterapp.core.data.database.dao.RoomImageStatusDao_Impl
import de.sellato.myposterapp.core.data.database.dao.RoomPhotoClusterImageDao
import de.sellato.myposterapp.core.data.database.dao.RoomPhotoClusterImageDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still build exactly one
   * RoomImageDao_Impl. Later calls to imageDao return that same object. The other three DAO fields
   * follow the same pattern.
   */
  private val _roomImageDao: Lazy<RoomImageDao> = lazy {
    RoomImageDao_Impl(this)
  }

  private val _roomImageStatusDao: Lazy<RoomImageStatusDao> = lazy {
    RoomImageStatusDao_Impl(this)
  }

  private val _photoClusterDao: Lazy<PhotoClusterDao> = lazy {
    PhotoClusterDao_Impl(this)
  }

  private val _roomPhotoClusterImageDao: Lazy<RoomPhotoClusterImageDao> = lazy {
    RoomPhotoClusterImageDao_Impl(this)
  }

  /**
   * Room calls this once while building the database. The returned helper opens the file only when
   * a readable or writable database is first requested.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 10 is the schema version the delegate describes. RoomOpenHelper writes the first string
    // into room_master_table on creation and compares it on every open to detect a schema that
    // differs from this code.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(10) {
      // This runs only when no database file exists yet. IF NOT EXISTS keeps a repeated call from
      // failing.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // The single primary key is uploadId, so two rows may share the same id if their uploadId
        // values differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`uploadId` TEXT NOT NULL, `id` TEXT NOT NULL, `url` TEXT NOT NULL, `timestamp` INTEGER, `directoryId` TEXT, `collageKey` TEXT, `collageImage` INTEGER, `quantity` INTEGER NOT NULL, `providerType` TEXT NOT NULL, `imageEffect` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`uploadId`))")
        // imageStatus is keyed by uploadId like image, but no foreign key links the two tables.
        // Deleting an image row leaves its status row in place, and the reverse also holds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `imageStatus` (`uploadId` TEXT NOT NULL, `status` INTEGER NOT NULL, `isHighPrio` INTEGER NOT NULL, `uploadProgress` INTEGER NOT NULL, PRIMARY KEY(`uploadId`))")
        // The defaults must match the ones declared in onValidateSchema. Those are the text "NULL"
        // for creationDateTimestamp and "0" for isChangedByUser; a different default would make
        // validation fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photoCluster` (`requestId` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `creationDateTimestamp` INTEGER DEFAULT NULL, `wasCreatedManually` INTEGER NOT NULL, `isChangedByUser` INTEGER NOT NULL DEFAULT 0, `isNew` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The key (id, photoClusterId) lets the same image id appear once in each cluster.
        // Deleting a photoCluster row deletes its images through ON DELETE CASCADE, but only while
        // foreign keys are on, which onOpen ensures.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photoClusterImage` (`id` TEXT NOT NULL, `photoClusterId` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `timestamp` INTEGER, `providerType` TEXT NOT NULL, `primaryImageId` TEXT, `isSelected` INTEGER NOT NULL DEFAULT true, `isDisplayed` INTEGER NOT NULL DEFAULT false, `sizewidth` INTEGER, `sizeheight` INTEGER, PRIMARY KEY(`id`, `photoClusterId`), FOREIGN KEY(`photoClusterId`) REFERENCES `photoCluster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing the child column lets the cascade from photoCluster find matching image rows
        // without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photoClusterImage_photoClusterId` ON `photoClusterImage` (`photoClusterId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `photoClusterPhotobookTemplate` (`photoClusterId` INTEGER NOT NULL, `templateId` INTEGER NOT NULL, PRIMARY KEY(`photoClusterId`))")
        // The composite foreign key points at photoClusterImage's (photoClusterId, id) pair. For
        // example, deleting cluster 3 removes its images, and that removal in turn removes their
        // cover rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photoClusterCoverImage` (`photoClusterId` INTEGER NOT NULL, `photoClusterImageId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`photoClusterId`, `photoClusterImageId`), FOREIGN KEY(`photoClusterId`, `photoClusterImageId`) REFERENCES `photoClusterImage`(`photoClusterId`, `id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // photoClusterImageId gets its own index because the primary key already starts with
        // photoClusterId, and that leading column cannot serve lookups by image id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photoClusterCoverImage_photoClusterImageId` ON `photoClusterCoverImage` (`photoClusterImageId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row. The hash must equal
        // the identity string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91308801a9d4a2d9d154de281e389458')")
      }

      // Used for destructive migrations. room_master_table is not dropped; createAllTables later
      // overwrites its single row.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `image`")
        db.execSQL("DROP TABLE IF EXISTS `imageStatus`")
        db.execSQL("DROP TABLE IF EXISTS `photoCluster`")
        db.execSQL("DROP TABLE IF EXISTS `photoClusterImage`")
        db.execSQL("DROP TABLE IF EXISTS `photoClusterPhotobookTemplate`")
        db.execSQL("DROP TABLE IF EXISTS `photoClusterCoverImage`")
        // Callbacks run only after all six tables are gone, so they see the emptied schema.
        if (mCallbacks != null) {
          for (_i in mCallbacks) {
            _i.onDestructiveMigration(db)
          }
        }
      }

      // RoomOpenHelper calls this on a new file after createAllTables, so callbacks can seed data
      // into existing tables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks) {
            _i.onCreate(db)
          }
        }
      }

      // mDatabase must be set before the invalidation tracker starts and before callbacks run,
      // because both may use it.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // SQLite turns foreign key enforcement off for each new connection. Without this line the
        // CASCADE rules on the two child tables would not fire.
        db.execSQL("PRAGMA foreign_keys = ON")
        // The tracker must be ready before callbacks run, so that writes they make notify
        // observers of the six tracked tables.
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks) {
            _i.onOpen(db)
          }
        }
      }

      // This runs before any migration step, so triggers that could interfere with altered tables
      // are removed first.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Each block builds the expected TableInfo, reads the actual one from the database and
      // returns a failing result for the first table that differs. The tables are checked in the
      // same order as createAllTables. A success result is returned only if all six match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsImage: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (0
        // means not part of it) and default value text. uploadId at position 1 is the whole key.
        _columnsImage.put("uploadId", TableInfo.Column("uploadId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("timestamp", TableInfo.Column("timestamp", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("directoryId", TableInfo.Column("directoryId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("collageKey", TableInfo.Column("collageKey", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("collageImage", TableInfo.Column("collageImage", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("providerType", TableInfo.Column("providerType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("imageEffect", TableInfo.Column("imageEffect", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("width", TableInfo.Column("width", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImage.put("height", TableInfo.Column("height", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImage: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesImage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoImage: TableInfo = TableInfo("image", _columnsImage, _foreignKeysImage,
            _indicesImage)
        // TableInfo.read builds the description from the live schema, so any hand-made change to
        // the table shows up as a mismatch.
        val _existingImage: TableInfo = TableInfo.read(db, "image")
        // The message holds the expected and the found description so the failing column, key or
        // index can be seen side by side.
        if (!_infoImage.equals(_existingImage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |image(de.sellato.myposterapp.core.data.database.entity.RoomImage).
              | Expected:
              |""".trimMargin() + _infoImage + """
              |
              | Found:
              |""".trimMargin() + _existingImage)
        }
        val _columnsImageStatus: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsImageStatus.put("uploadId", TableInfo.Column("uploadId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageStatus.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageStatus.put("isHighPrio", TableInfo.Column("isHighPrio", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageStatus.put("uploadProgress", TableInfo.Column("uploadProgress", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImageStatus: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesImageStatus: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoImageStatus: TableInfo = TableInfo("imageStatus", _columnsImageStatus,
            _foreignKeysImageStatus, _indicesImageStatus)
        val _existingImageStatus: TableInfo = TableInfo.read(db, "imageStatus")
        if (!_infoImageStatus.equals(_existingImageStatus)) {
          return RoomOpenHelper.ValidationResult(false, """
              |imageStatus(de.sellato.myposterapp.core.data.database.entity.RoomImageStatus).
              | Expected:
              |""".trimMargin() + _infoImageStatus + """
              |
              | Found:
              |""".trimMargin() + _existingImageStatus)
        }
        val _columnsPhotoCluster: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(7)
        _columnsPhotoCluster.put("requestId", TableInfo.Column("requestId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoCluster.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoCluster.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as text, so "NULL" here must match DEFAULT NULL in the create
        // statement.
        _columnsPhotoCluster.put("creationDateTimestamp", TableInfo.Column("creationDateTimestamp",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoCluster.put("wasCreatedManually", TableInfo.Column("wasCreatedManually",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoCluster.put("isChangedByUser", TableInfo.Column("isChangedByUser", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoCluster.put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoCluster: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesPhotoCluster: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPhotoCluster: TableInfo = TableInfo("photoCluster", _columnsPhotoCluster,
            _foreignKeysPhotoCluster, _indicesPhotoCluster)
        val _existingPhotoCluster: TableInfo = TableInfo.read(db, "photoCluster")
        if (!_infoPhotoCluster.equals(_existingPhotoCluster)) {
          return RoomOpenHelper.ValidationResult(false, """
              |photoCluster(de.sellato.myposterapp.core.data.database.entity.RoomPhotoCluster).
              | Expected:
              |""".trimMargin() + _infoPhotoCluster + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoCluster)
        }
        val _columnsPhotoClusterImage: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(11)
        // The positions 1 and 2 give the primary key order (id, photoClusterId), which matches
        // PRIMARY KEY(`id`, `photoClusterId`) in the DDL.
        _columnsPhotoClusterImage.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("photoClusterId", TableInfo.Column("photoClusterId",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("timestamp", TableInfo.Column("timestamp", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("providerType", TableInfo.Column("providerType", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("primaryImageId", TableInfo.Column("primaryImageId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The defaults "true" and "false" are compared as literal text against DEFAULT true and
        // DEFAULT false in the create statement, not as numbers.
        _columnsPhotoClusterImage.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true,
            0, "true", TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("isDisplayed", TableInfo.Column("isDisplayed", "INTEGER",
            true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("sizewidth", TableInfo.Column("sizewidth", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterImage.put("sizeheight", TableInfo.Column("sizeheight", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoClusterImage: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns.
        _foreignKeysPhotoClusterImage.add(TableInfo.ForeignKey("photoCluster", "CASCADE",
            "NO ACTION", listOf("photoClusterId"), listOf("id")))
        val _indicesPhotoClusterImage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The index arguments are name, unique flag (false), columns and sort orders. The name
        // must equal the one used in CREATE INDEX.
        _indicesPhotoClusterImage.add(TableInfo.Index("index_photoClusterImage_photoClusterId",
            false, listOf("photoClusterId"), listOf("ASC")))
        val _infoPhotoClusterImage: TableInfo = TableInfo("photoClusterImage",
            _columnsPhotoClusterImage, _foreignKeysPhotoClusterImage, _indicesPhotoClusterImage)
        val _existingPhotoClusterImage: TableInfo = TableInfo.read(db, "photoClusterImage")
        if (!_infoPhotoClusterImage.equals(_existingPhotoClusterImage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |photoClusterImage(de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage).
              | Expected:
              |""".trimMargin() + _infoPhotoClusterImage + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoClusterImage)
        }
        val _columnsPhotoClusterPhotobookTemplate: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        _columnsPhotoClusterPhotobookTemplate.put("photoClusterId", TableInfo.Column("photoClusterId",
            "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterPhotobookTemplate.put("templateId", TableInfo.Column("templateId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoClusterPhotobookTemplate: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesPhotoClusterPhotobookTemplate: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        val _infoPhotoClusterPhotobookTemplate: TableInfo = TableInfo("photoClusterPhotobookTemplate",
            _columnsPhotoClusterPhotobookTemplate, _foreignKeysPhotoClusterPhotobookTemplate,
            _indicesPhotoClusterPhotobookTemplate)
        val _existingPhotoClusterPhotobookTemplate: TableInfo =
            TableInfo.read(db, "photoClusterPhotobookTemplate")
        if (!_infoPhotoClusterPhotobookTemplate.equals(_existingPhotoClusterPhotobookTemplate)) {
          return RoomOpenHelper.ValidationResult(false, """
              |photoClusterPhotobookTemplate(de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate).
              | Expected:
              |""".trimMargin() + _infoPhotoClusterPhotobookTemplate + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoClusterPhotobookTemplate)
        }
        val _columnsPhotoClusterCoverImage: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsPhotoClusterCoverImage.put("photoClusterId", TableInfo.Column("photoClusterId",
            "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterCoverImage.put("photoClusterImageId",
            TableInfo.Column("photoClusterImageId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoClusterCoverImage.put("position", TableInfo.Column("position", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoClusterCoverImage: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        // The child columns (photoClusterId, photoClusterImageId) map pairwise onto the parent's
        // (photoClusterId, id). Reordering either list would no longer match the schema on disk.
        _foreignKeysPhotoClusterCoverImage.add(TableInfo.ForeignKey("photoClusterImage", "CASCADE",
            "NO ACTION", listOf("photoClusterId", "photoClusterImageId"), listOf("photoClusterId",
            "id")))
        val _indicesPhotoClusterCoverImage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesPhotoClusterCoverImage.add(TableInfo.Index("index_photoClusterCoverImage_photoClusterImageId",
            false, listOf("photoClusterImageId"), listOf("ASC")))
        val _infoPhotoClusterCoverImage: TableInfo = TableInfo("photoClusterCoverImage",
            _columnsPhotoClusterCoverImage, _foreignKeysPhotoClusterCoverImage,
            _indicesPhotoClusterCoverImage)
        val _existingPhotoClusterCoverImage: TableInfo =
            TableInfo.read(db, "photoClusterCoverImage")
        if (!_infoPhotoClusterCoverImage.equals(_existingPhotoClusterCoverImage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |photoClusterCoverImage(de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage).
              | Expected:
              |""".trimMargin() + _infoPhotoClusterCoverImage + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoClusterCoverImage)
        }
        // This point is reached only when all six tables matched their expected descriptions.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "91308801a9d4a2d9d154de281e389458", "e1def24b9ad688b4e308db69e6381b69")
    // The helper uses the context, file name and callback from the configuration.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the DatabaseConfiguration, so the SQLite implementation used is
    // chosen wherever Room is set up.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The shadow table map and view map are empty, so the tracker watches only the six listed
   * tables.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Observers of any DAO query are notified after a write to one of these table names. A new
    // table must be added here, or its changes will go unnoticed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "image", "imageStatus",
        "photoCluster", "photoClusterImage", "photoClusterPhotobookTemplate",
        "photoClusterCoverImage")
  }

  /**
   * Deletes every row of the six tables in one transaction, then compacts the file.
   */
  public override fun clearAllTables() {
    // Room throws if this is called on the main thread, because the deletes and the VACUUM block
    // the caller.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    val _supportsDeferForeignKeys: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    try {
      // This must run before beginTransaction for the same reason.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        // With checks deferred, the delete order does not matter: at commit every table is empty,
        // so no reference is left dangling.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      _db.execSQL("DELETE FROM `image`")
      _db.execSQL("DELETE FROM `imageStatus`")
      // While foreign keys are enabled, this delete cascades into photoClusterImage and through it
      // into photoClusterCoverImage. The two later deletes then find no rows left.
      _db.execSQL("DELETE FROM `photoCluster`")
      _db.execSQL("DELETE FROM `photoClusterImage`")
      _db.execSQL("DELETE FROM `photoClusterPhotobookTemplate`")
      _db.execSQL("DELETE FROM `photoClusterCoverImage`")
      // If any delete throws, this is skipped, and endTransaction rolls back all deletes.
      super.setTransactionSuccessful()
    } finally {
      // Foreign keys are switched back on only after the transaction ends, mirroring the order
      // used to turn them off.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // The FULL checkpoint copies the write-ahead log into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so the step is skipped when the caller still
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO maps to an empty list, so none requires a type converter to be supplied at build
   * time.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RoomImageDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(RoomImageStatusDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(PhotoClusterDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(RoomPhotoClusterImageDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * The empty set means no auto-migration needs a spec class supplied through the database
   * builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The list runs from version 5 to 10 in consecutive steps, so a version-7 database passes
   * through 7→8, 8→9 and 9→10.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(AppDatabase_AutoMigration_5_6_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl(6, 7))
    _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl(7, 8))
    _autoMigrations.add(AppDatabase_AutoMigration_8_9_Impl(8, 9))
    _autoMigrations.add(AppDatabase_AutoMigration_9_10_Impl())
    return _autoMigrations
  }

  /**
   * The same DAO instance is returned on every call.
   */
  public override fun imageDao(): RoomImageDao = _roomImageDao.value

  public override fun imageStatusDao(): RoomImageStatusDao = _roomImageStatusDao.value

  public override fun photoClusterDao(): PhotoClusterDao = _photoClusterDao.value

  public override fun photoClusterImageDao(): RoomPhotoClusterImageDao =
      _roomPhotoClusterImageDao.value
}
