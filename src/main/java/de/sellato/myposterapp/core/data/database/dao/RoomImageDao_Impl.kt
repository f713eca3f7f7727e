/*
 * Maps RoomImage objects to rows of the image table and back, using Room's statement and cursor
 * helpers. Writes (upsert of a list, delete by id, delete all) run inside a database transaction
 * through CoroutinesRoom.execute. Reads return image rows whose uploadId appears in imageStatus
 * with chosen status values, either once as a suspend call or as a Flow that re-queries when
 * either table changes. Every write binds the same twelve columns in one fixed order and every
 * read rebuilds a RoomImage from them, so the column lists, bind positions and constructor
 * arguments must change together.
 */
package de.sellato.myposterapp.core.data.database.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.database.converter.RoomTypeConverters
import de.sellato.myposterapp.core.data.database.entity.RoomImage
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that all statements run against; the adapters and the shared statement
 * built in init are tied to that database.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class RoomImageDao_Impl(
  __db: RoomDatabase,
) : RoomImageDao {
  /**
   * Every read and write goes through this database: statement compilation, transactions and the
   * cursor query helper.
   */
  private val __db: RoomDatabase
  private val __roomTypeConverters: RoomTypeConverters = RoomTypeConverters()

  private val __deletionAdapterOfRoomImage: EntityDeletionOrUpdateAdapter<RoomImage>

  /**
   * Pairs an insert statement with an update statement; insert() relies on it to add new rows and
   * overwrite existing ones in one call.
   */
  private val __upsertionAdapterOfRoomImage: EntityUpsertionAdapter<RoomImage>

  /**
   * Holds one compiled DELETE FROM image statement, reused across deleteAll calls through acquire
   * and release rather than compiled each time.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  /**
   * The adapters are built only after __db is assigned, because each one needs the database to
   * compile its statement.
   */
  init {
    this.__db = __db
    this.__deletionAdapterOfRoomImage = object : EntityDeletionOrUpdateAdapter<RoomImage>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `image` WHERE `uploadId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImage) {
        statement.bindString(1, entity.uploadId)
      }
    }
    // Room's upsert runs the insert statement first and, when that fails on a unique constraint,
    // runs the update statement for the same entity instead, so an existing row with the same key
    // is overwritten.
    this.__upsertionAdapterOfRoomImage =
        EntityUpsertionAdapter<RoomImage>(object : EntityInsertionAdapter<RoomImage>(__db) {
      // The column order here is the bind order below: positions 1 to 12 must stay in step with
      // bind(), and width and height are the two halves of entity.size.
      protected override fun createQuery(): String =
          "INSERT INTO `image` (`uploadId`,`id`,`url`,`timestamp`,`directoryId`,`collageKey`,`collageImage`,`quantity`,`providerType`,`imageEffect`,`width`,`height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImage) {
        statement.bindString(1, entity.uploadId)
        statement.bindString(2, entity.id)
        statement.bindString(3, entity.url)
        // Null is bound explicitly because the same compiled statement is reused for every entity
        // in a list, so an unbound position could keep the previous entity's value.
        val _tmpTimestamp: Long? = entity.timestamp
        if (_tmpTimestamp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpTimestamp)
        }
        val _tmpDirectoryId: String? = entity.directoryId
        if (_tmpDirectoryId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDirectoryId)
        }
        val _tmpCollageKey: String? = entity.collageKey
        if (_tmpCollageKey == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpCollageKey)
        }
        // A Boolean? is stored as 1, 0 or NULL; for example collageImage = false binds 0, and null
        // binds NULL, so the column keeps all three states.
        val _tmp: Int? = entity.collageImage?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        // quantity is non-null and is widened to Long, the type the statement binds integers with.
        statement.bindLong(8, entity.quantity.toLong())
        __roomTypeConverters.run {
          // Enums are stored as the text of their constant name, and the readers turn it back with
          // valueOf, so renaming a constant makes rows written earlier fail to load.
          statement.bindString(9, entity.providerType.name)
        }
        __roomTypeConverters.run {
          statement.bindString(10, entity.imageEffect.name)
        }
        // Size is flattened into two integer columns; the readers rebuild it as Size(width,
        // height).
        statement.bindLong(11, entity.size.width.toLong())
        statement.bindLong(12, entity.size.height.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<RoomImage>(__db) {
      // Used by the upsert fallback, this rewrites all twelve columns of the row whose uploadId
      // matches, so uploadId is the key that decides whether an upsert updates or inserts.
      protected override fun createQuery(): String =
          "UPDATE `image` SET `uploadId` = ?,`id` = ?,`url` = ?,`timestamp` = ?,`directoryId` = ?,`collageKey` = ?,`collageImage` = ?,`quantity` = ?,`providerType` = ?,`imageEffect` = ?,`width` = ?,`height` = ? WHERE `uploadId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImage) {
        statement.bindString(1, entity.uploadId)
        statement.bindString(2, entity.id)
        statement.bindString(3, entity.url)
        val _tmpTimestamp: Long? = entity.timestamp
        if (_tmpTimestamp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpTimestamp)
        }
        val _tmpDirectoryId: String? = entity.directoryId
        if (_tmpDirectoryId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDirectoryId)
        }
        val _tmpCollageKey: String? = entity.collageKey
        if (_tmpCollageKey == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpCollageKey)
        }
        val _tmp: Int? = entity.collageImage?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        statement.bindLong(8, entity.quantity.toLong())
        __roomTypeConverters.run {
          statement.bindString(9, entity.providerType.name)
        }
        __roomTypeConverters.run {
          statement.bindString(10, entity.imageEffect.name)
        }
        statement.bindLong(11, entity.size.width.toLong())
        statement.bindLong(12, entity.size.height.toLong())
        // Position 13 fills the WHERE clause with the entity's own uploadId, so only the row with
        // that key is overwritten.
        statement.bindString(13, entity.uploadId)
      }
    })
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM image"
        return _query
      }
    }
  }

  /**
   * Deletes by the id column, not uploadId, so every row whose id is in the list is removed,
   * including several rows that share one id. The SQL is built per call with one placeholder per
   * element; for example three ids give IN (?,?,?), bound at positions 1 to 3.
   */
  public override suspend fun delete(imageIds: List<String>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM image WHERE id IN (")
      val _inputSize: Int = imageIds.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled fresh on each call because the number of placeholders changes with the list size.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: String in imageIds) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      // Only execution is wrapped in the transaction; if executeUpdateDelete throws,
      // endTransaction runs without setTransactionSuccessful and the delete is rolled back.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Empties the image table in one transaction; this statement does not touch imageStatus.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement, and the outer finally returns it with
      // release even when the transaction throws, so later deleteAll calls can reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * All images are upserted inside one transaction: if any row throws, setTransactionSuccessful is
   * skipped, endTransaction rolls back, and none of the list is kept.
   */
  public override suspend fun insert(images: ArrayList<RoomImage>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfRoomImage.upsert(images)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns image rows whose uploadId has an imageStatus row with any of the five listed status
   * codes; an image without an imageStatus row is never returned. Because the filter is an IN
   * subquery, each image row appears at most once even when imageStatus holds several matching
   * rows for it.
   */
  public override suspend fun selectAllAtLeastPersisted(): List<RoomImage> {
    val _sql: String = "SELECT *\n\t\t\tFROM image\n\t\t\tWHERE uploadId IN\n\t\t\t(SELECT uploadId FROM imageStatus\n\t\t\tWHERE status IN (2, \n\t\t\t\t\t\t\t 3,\n\t\t\t\t\t\t\t 6,\n\t\t\t\t\t\t\t 4,\n\t\t\t\t\t\t\t 5))"
    // Zero bind arguments, since the status codes are written into the SQL text.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The false argument runs this read without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RoomImage>> {
      public override fun call(): List<RoomImage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if SELECT * no longer returns a column with that name.
          val _cursorIndexOfUploadId: Int = getColumnIndexOrThrow(_cursor, "uploadId")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDirectoryId: Int = getColumnIndexOrThrow(_cursor,
              "directoryId")
          val _cursorIndexOfCollageKey: Int = getColumnIndexOrThrow(_cursor, "collageKey")
          val _cursorIndexOfCollageImage: Int = getColumnIndexOrThrow(_cursor,
              "collageImage")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _cursorIndexOfProviderType: Int = getColumnIndexOrThrow(_cursor,
              "providerType")
          val _cursorIndexOfImageEffect: Int = getColumnIndexOrThrow(_cursor,
              "imageEffect")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          // Capacity is preset to the row count so the list does not grow while filling; an empty
          // result gives an empty list, not null.
          val _result: MutableList<RoomImage> = ArrayList<RoomImage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RoomImage
            val _tmpUploadId: String
            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId)
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            // isNull is checked before getLong because Android's SQLite cursor returns 0 for NULL,
            // which would lose the difference between no timestamp and a timestamp of 0.
            val _tmpTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            }
            val _tmpDirectoryId: String?
            if (_cursor.isNull(_cursorIndexOfDirectoryId)) {
              _tmpDirectoryId = null
            } else {
              _tmpDirectoryId = _cursor.getString(_cursorIndexOfDirectoryId)
            }
            val _tmpCollageKey: String?
            if (_cursor.isNull(_cursorIndexOfCollageKey)) {
              _tmpCollageKey = null
            } else {
              _tmpCollageKey = _cursor.getString(_cursorIndexOfCollageKey)
            }
            val _tmpCollageImage: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCollageImage)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCollageImage)
            }
            // Any non-zero integer reads as true: 1 gives true, 0 gives false, and NULL stays
            // null.
            _tmpCollageImage = _tmp?.let { it != 0 }
            val _tmpQuantity: Int
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            val _tmpProviderType: ImageProviderType
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfProviderType)
            // valueOf throws IllegalArgumentException when the stored text matches no constant;
            // the exception leaves call(), and the finally still closes the cursor and releases
            // the statement.
            _tmpProviderType = __roomTypeConverters.run { ImageProviderType.valueOf(_tmp_1) }
            val _tmpImageEffect: ImageEffect
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfImageEffect)
            _tmpImageEffect = ImageEffect.valueOf(_tmp_2)
            val _tmpSize: Size
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            _tmpSize = Size(_tmpWidth, _tmpHeight)
            // The constructor order differs from the column order, with size fourth right after
            // url, so these positional arguments follow the RoomImage constructor, not the SELECT.
            _item = RoomImage(_tmpUploadId, _tmpId, _tmpUrl, _tmpSize, _tmpTimestamp, _tmpDirectoryId,
                _tmpCollageKey, _tmpCollageImage, _tmpQuantity, _tmpProviderType, _tmpImageEffect)
            _result.add(_item)
          }
          return _result
        } finally {
          // Both the cursor and the pooled query object are freed here, because this one-shot read
          // never runs the statement again.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Uses the same row mapping as selectAllAtLeastPersisted, but the status is a single value from
   * the caller, bound as a parameter; for example status 4 returns the images whose uploadId has
   * an imageStatus row with status 4.
   */
  public override suspend fun selectAllWithStatus(status: Int): List<RoomImage> {
    val _sql: String = "SELECT *\n\t\t\tFROM image\n\t\t\tWHERE uploadId IN\n\t\t\t(SELECT uploadId FROM imageStatus\n\t\t\tWHERE status = ?)"
    // One bind slot, filled at index 1 before the query runs; the Int is widened to Long for
    // binding.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, status.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Binding happens before execute, so call() only runs the already-bound query and maps the
    // rows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RoomImage>> {
      public override fun call(): List<RoomImage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUploadId: Int = getColumnIndexOrThrow(_cursor, "uploadId")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDirectoryId: Int = getColumnIndexOrThrow(_cursor,
              "directoryId")
          val _cursorIndexOfCollageKey: Int = getColumnIndexOrThrow(_cursor, "collageKey")
          val _cursorIndexOfCollageImage: Int = getColumnIndexOrThrow(_cursor,
              "collageImage")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _cursorIndexOfProviderType: Int = getColumnIndexOrThrow(_cursor,
              "providerType")
          val _cursorIndexOfImageEffect: Int = getColumnIndexOrThrow(_cursor,
              "imageEffect")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          // The loop builds one RoomImage per row in cursor order; the SQL has no ORDER BY, so
          // callers get whatever order SQLite returns.
          val _result: MutableList<RoomImage> = ArrayList<RoomImage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RoomImage
            val _tmpUploadId: String
            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId)
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            }
            val _tmpDirectoryId: String?
            if (_cursor.isNull(_cursorIndexOfDirectoryId)) {
              _tmpDirectoryId = null
            } else {
              _tmpDirectoryId = _cursor.getString(_cursorIndexOfDirectoryId)
            }
            val _tmpCollageKey: String?
            if (_cursor.isNull(_cursorIndexOfCollageKey)) {
              _tmpCollageKey = null
            } else {
              _tmpCollageKey = _cursor.getString(_cursorIndexOfCollageKey)
            }
            val _tmpCollageImage: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCollageImage)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCollageImage)
            }
            // As in the other readers, 0 reads as false and any other stored integer as true.
            _tmpCollageImage = _tmp?.let { it != 0 }
            val _tmpQuantity: Int
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            val _tmpProviderType: ImageProviderType
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfProviderType)
            _tmpProviderType = __roomTypeConverters.run { ImageProviderType.valueOf(_tmp_1) }
            val _tmpImageEffect: ImageEffect
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfImageEffect)
            // This also throws on text that matches no ImageEffect constant, aborting the whole
            // list rather than skipping the row.
            _tmpImageEffect = ImageEffect.valueOf(_tmp_2)
            val _tmpSize: Size
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            _tmpSize = Size(_tmpWidth, _tmpHeight)
            _item = RoomImage(_tmpUploadId, _tmpId, _tmpUrl, _tmpSize, _tmpTimestamp, _tmpDirectoryId,
                _tmpCollageKey, _tmpCollageImage, _tmpQuantity, _tmpProviderType, _tmpImageEffect)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Released here because a suspend read runs its statement exactly once.
          _statement.release()
        }
      }
    })
  }

  /**
   * Like selectAllAtLeastPersisted with a smaller status set: only images with an imageStatus row
   * of status 2, 4 or 5 qualify, so rows with 3 or 6 are left out.
   */
  public override suspend fun selectUploadQueue(): List<RoomImage> {
    val _sql: String = "SELECT *\n\t\t\tFROM image\n\t\t\tWHERE uploadId IN\n\t\t\t(SELECT uploadId FROM imageStatus\n\t\t\tWHERE status IN (\n\t\t\t2,\n\t\t\t4,\n\t\t\t5))"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Cancelling the caller's coroutine cancels this query through the signal.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RoomImage>> {
      public override fun call(): List<RoomImage> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUploadId: Int = getColumnIndexOrThrow(_cursor, "uploadId")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDirectoryId: Int = getColumnIndexOrThrow(_cursor,
              "directoryId")
          val _cursorIndexOfCollageKey: Int = getColumnIndexOrThrow(_cursor, "collageKey")
          val _cursorIndexOfCollageImage: Int = getColumnIndexOrThrow(_cursor,
              "collageImage")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _cursorIndexOfProviderType: Int = getColumnIndexOrThrow(_cursor,
              "providerType")
          val _cursorIndexOfImageEffect: Int = getColumnIndexOrThrow(_cursor,
              "imageEffect")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          // Sized from getCount before any row is read, so the list never reallocates.
          val _result: MutableList<RoomImage> = ArrayList<RoomImage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RoomImage
            val _tmpUploadId: String
            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId)
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            }
            val _tmpDirectoryId: String?
            if (_cursor.isNull(_cursorIndexOfDirectoryId)) {
              _tmpDirectoryId = null
            } else {
              _tmpDirectoryId = _cursor.getString(_cursorIndexOfDirectoryId)
            }
            val _tmpCollageKey: String?
            if (_cursor.isNull(_cursorIndexOfCollageKey)) {
              _tmpCollageKey = null
            } else {
              _tmpCollageKey = _cursor.getString(_cursorIndexOfCollageKey)
            }
            val _tmpCollageImage: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCollageImage)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCollageImage)
            }
            _tmpCollageImage = _tmp?.let { it != 0 }
            val _tmpQuantity: Int
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            val _tmpProviderType: ImageProviderType
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfProviderType)
            // The text is passed to ImageProviderType.valueOf, the reverse of the .name written by
            // the insert and update bindings.
            _tmpProviderType = __roomTypeConverters.run { ImageProviderType.valueOf(_tmp_1) }
            val _tmpImageEffect: ImageEffect
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfImageEffect)
            _tmpImageEffect = ImageEffect.valueOf(_tmp_2)
            val _tmpSize: Size
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            _tmpSize = Size(_tmpWidth, _tmpHeight)
            _item = RoomImage(_tmpUploadId, _tmpId, _tmpUrl, _tmpSize, _tmpTimestamp, _tmpDirectoryId,
                _tmpCollageKey, _tmpCollageImage, _tmpQuantity, _tmpProviderType, _tmpImageEffect)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the statement released even if mapping a row throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow with the same rows as selectUploadQueue; Room reruns call() and emits a new
   * list each time the image or imageStatus table is invalidated, so a status change alone
   * triggers a new emission.
   */
  public override fun selectUploadQueueFlow(): Flow<List<RoomImage>> {
    val _sql: String = "SELECT *\n\t\t\tFROM image\n\t\t\tWHERE uploadId IN\n\t\t\t(SELECT uploadId FROM imageStatus\n\t\t\tWHERE status IN (\n\t\t\t2,\n\t\t\t4,\n\t\t\t5))"
    // Acquired once and shared by every run of call(), so it is not released after each query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The invalidation tracker watches only the table names listed here; a table missing from this
    // array would not trigger a re-query when it changes.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("image","imageStatus"), object :
        Callable<List<RoomImage>> {
      // The statement is released only when this Callable is garbage collected, because the flow
      // may run the query any number of times while it is collected.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<RoomImage> {
        // Each emission reruns the query and reads a fresh cursor, so every list reflects the
        // tables at that moment.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUploadId: Int = getColumnIndexOrThrow(_cursor, "uploadId")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfDirectoryId: Int = getColumnIndexOrThrow(_cursor,
              "directoryId")
          val _cursorIndexOfCollageKey: Int = getColumnIndexOrThrow(_cursor, "collageKey")
          val _cursorIndexOfCollageImage: Int = getColumnIndexOrThrow(_cursor,
              "collageImage")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _cursorIndexOfProviderType: Int = getColumnIndexOrThrow(_cursor,
              "providerType")
          val _cursorIndexOfImageEffect: Int = getColumnIndexOrThrow(_cursor,
              "imageEffect")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          // A new list is built on every run, so an emitted list is not changed by later
          // emissions.
          val _result: MutableList<RoomImage> = ArrayList<RoomImage>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RoomImage
            val _tmpUploadId: String
            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId)
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTimestamp: Long?
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            }
            val _tmpDirectoryId: String?
            if (_cursor.isNull(_cursorIndexOfDirectoryId)) {
              _tmpDirectoryId = null
            } else {
              _tmpDirectoryId = _cursor.getString(_cursorIndexOfDirectoryId)
            }
            val _tmpCollageKey: String?
            if (_cursor.isNull(_cursorIndexOfCollageKey)) {
              _tmpCollageKey = null
            } else {
              _tmpCollageKey = _cursor.getString(_cursorIndexOfCollageKey)
            }
            val _tmpCollageImage: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCollageImage)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCollageImage)
            }
            // NULL stays null, 0 becomes false and any other value becomes true.
            _tmpCollageImage = _tmp?.let { it != 0 }
            val _tmpQuantity: Int
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            val _tmpProviderType: ImageProviderType
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfProviderType)
            _tmpProviderType = __roomTypeConverters.run { ImageProviderType.valueOf(_tmp_1) }
            val _tmpImageEffect: ImageEffect
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfImageEffect)
            _tmpImageEffect = ImageEffect.valueOf(_tmp_2)
            val _tmpSize: Size
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            _tmpSize = Size(_tmpWidth, _tmpHeight)
            _item = RoomImage(_tmpUploadId, _tmpId, _tmpUrl, _tmpSize, _tmpTimestamp, _tmpDirectoryId,
                _tmpCollageKey, _tmpCollageImage, _tmpQuantity, _tmpProviderType, _tmpImageEffect)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here; _statement stays bound to this Callable for the next
          // run, and finalize releases it.
          _cursor.close()
        }
      }
    })
  }
}
