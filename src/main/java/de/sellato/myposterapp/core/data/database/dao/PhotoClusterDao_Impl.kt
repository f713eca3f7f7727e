/*
 * Implements the photo cluster data access object on a Room database. Each write goes through an
 * insertion or update adapter, or a shared prepared statement, inside its own transaction, and
 * runs on Room's executor via CoroutinesRoom.execute. A cluster read first queries photoCluster
 * rows and collects their ids in a LongSparseArray. The first relation helper then fills each id's
 * image list from photoClusterImage, and the second helper fills each image's nested list from
 * rows whose primaryImageId equals that image's id. Flow reads are re-run whenever their listed
 * tables change and release their query object in finalize, while suspend reads release it after
 * their single run.
 */
package de.sellato.myposterapp.core.data.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoCluster
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.core.data.database.result.RoomPhotoClusterImageResult
import de.sellato.myposterapp.core.data.database.result.RoomPhotoClusterResult
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Holds one reusable adapter or statement per write operation, each built once in init against the
 * same database, so every call reuses the compiled SQL instead of preparing it again.
 */
public class PhotoClusterDao_Impl(
  __db: RoomDatabase,
) : PhotoClusterDao {
  /**
   * Database that every adapter, statement, transaction and query in this class is bound to.
   */
  val __db: RoomDatabase

  /**
   * Inserts full photoCluster rows with ABORT conflict handling, so a duplicate key raises an
   * error instead of being silently skipped.
   */
  val __insertionAdapterOfRoomPhotoCluster: EntityInsertionAdapter<RoomPhotoCluster>

  /**
   * Writes cluster-to-template links; REPLACE semantics let a conflicting row be overwritten
   * rather than rejected.
   */
  val __insertionAdapterOfRoomPhotoClusterPhotobookTemplate:
      EntityInsertionAdapter<RoomPhotoClusterPhotobookTemplate>

  /**
   * Writes cover image rows (cluster id, image id, position) with REPLACE semantics.
   */
  val __insertionAdapterOfRoomPhotoClusterCoverImage:
      EntityInsertionAdapter<RoomPhotoClusterCoverImage>

  /**
   * Updates an existing photoCluster row matched by its id; every column is rewritten, not only
   * the changed ones.
   */
  val __updateAdapterOfRoomPhotoCluster: EntityDeletionOrUpdateAdapter<RoomPhotoCluster>

  /**
   * Reusable DELETE for one cover image row, bound by cluster id and image id in that order.
   */
  val __preparedStmtOfDeletePhotoClusterCoverImage: SharedSQLiteStatement

  /**
   * Reusable UPDATE that sets wasCreatedManually to 1 for one cluster id.
   */
  private val __preparedStmtOfSetWasCreatedManually: SharedSQLiteStatement

  /**
   * Reusable UPDATE that clears isNew for one cluster id.
   */
  val __preparedStmtOfSetIsNotNew: SharedSQLiteStatement

  /**
   * Reusable DELETE that empties the photoCluster table; it touches no other table.
   */
  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Reusable DELETE for a single photoCluster row by id.
   */
  val __preparedStmtOfDeleteById: SharedSQLiteStatement
  /**
   * Builds every adapter and statement up front; each one only supplies its SQL text and binding,
   * and Room compiles the statement when it is first acquired.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfRoomPhotoCluster = object :
        EntityInsertionAdapter<RoomPhotoCluster>(__db) {
      // Placeholder order here must match the bind indices below: requestId is 1, id is 2, and so
      // on up to isNew at 7.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `photoCluster` (`requestId`,`id`,`name`,`creationDateTimestamp`,`wasCreatedManually`,`isChangedByUser`,`isNew`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomPhotoCluster) {
        // Nullable columns bind SQL NULL explicitly, because a null String cannot be handed to
        // bindString.
        if (entity.requestId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.requestId)
        }
        statement.bindLong(2, entity.id)
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name)
        }
        if (entity.creationDateTimestamp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.creationDateTimestamp)
        }
        // Booleans are stored as integers 1 or 0; the read paths below turn any nonzero value back
        // into true.
        val _tmp: Int = if (entity.wasCreatedManually) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isChangedByUser) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isNew) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
      }
    }
    this.__insertionAdapterOfRoomPhotoClusterPhotobookTemplate = object :
        EntityInsertionAdapter<RoomPhotoClusterPhotobookTemplate>(__db) {
      // With OR REPLACE, a new row that clashes on a unique or primary key deletes the old row and
      // takes its place.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `photoClusterPhotobookTemplate` (`photoClusterId`,`templateId`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: RoomPhotoClusterPhotobookTemplate) {
        statement.bindLong(1, entity.photoClusterId)
        statement.bindLong(2, entity.templateId)
      }
    }
    this.__insertionAdapterOfRoomPhotoClusterCoverImage = object :
        EntityInsertionAdapter<RoomPhotoClusterCoverImage>(__db) {
      // position is stored as a long even though the entity holds an Int; reads convert it back
      // with getInt.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `photoClusterCoverImage` (`photoClusterId`,`photoClusterImageId`,`position`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: RoomPhotoClusterCoverImage) {
        statement.bindLong(1, entity.photoClusterId)
        statement.bindString(2, entity.photoClusterImageId)
        statement.bindLong(3, entity.position.toLong())
      }
    }
    this.__updateAdapterOfRoomPhotoCluster = object :
        EntityDeletionOrUpdateAdapter<RoomPhotoCluster>(__db) {
      // The id appears twice, once in SET and once in WHERE, so the bind below needs eight values
      // for seven columns.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `photoCluster` SET `requestId` = ?,`id` = ?,`name` = ?,`creationDateTimestamp` = ?,`wasCreatedManually` = ?,`isChangedByUser` = ?,`isNew` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomPhotoCluster) {
        if (entity.requestId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.requestId)
        }
        statement.bindLong(2, entity.id)
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name)
        }
        if (entity.creationDateTimestamp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.creationDateTimestamp)
        }
        val _tmp: Int = if (entity.wasCreatedManually) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isChangedByUser) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isNew) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        // Index 8 feeds the WHERE clause. Using the entity's own id means the row is found by the
        // same id it is rewritten with, so this update never moves a row to another id.
        statement.bindLong(8, entity.id)
      }
    }
    // The literal tab and newline characters are only whitespace inside the SQL and do not change
    // the statement.
    this.__preparedStmtOfDeletePhotoClusterCoverImage = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM photoClusterCoverImage\n\t\tWHERE photoClusterId = ?\n\t\tAND photoClusterImageId = ?"
    }
    this.__preparedStmtOfSetWasCreatedManually = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE photoCluster SET wasCreatedManually = 1 WHERE id = ?"
    }
    this.__preparedStmtOfSetIsNotNew = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE photoCluster SET isNew = 0 WHERE id = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM photoCluster"
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM photoCluster WHERE id = ?"
    }
  }

  /**
   * The whole list is written in one transaction. If any row trips the ABORT conflict,
   * setTransactionSuccessful is skipped and endTransaction rolls back every row of the list, not
   * only the failing one.
   */
  public override suspend fun insert(photoClusters: ArrayList<RoomPhotoCluster>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Each element is bound and executed in turn on the same compiled statement held by the
        // adapter.
        __insertionAdapterOfRoomPhotoCluster.insert(photoClusters)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Single-row write, wrapped in a transaction like the other writes so it runs on Room's
   * transaction path.
   */
  public override suspend fun insertPhotoClusterPhotobookTemplate(photoClusterPhotobookTemplate: RoomPhotoClusterPhotobookTemplate): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRoomPhotoClusterPhotobookTemplate.insert(photoClusterPhotobookTemplate)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserting a cover image whose key already exists replaces the stored row, for example updating
   * its position.
   */
  public override suspend fun insertPhotoClusterCoverImage(photoClusterCoverImage: RoomPhotoClusterCoverImage): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRoomPhotoClusterCoverImage.insert(photoClusterCoverImage)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handle reports how many rows it changed, but that count is dropped here; an entity whose id is
   * not in the table changes nothing and raises no error.
   */
  public override suspend fun update(photoCluster: RoomPhotoCluster): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfRoomPhotoCluster.handle(photoCluster)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes one cover image row, matching both the cluster id and the image id.
   */
  public override suspend fun deletePhotoClusterCoverImage(photoClusterId: Long,
      photoClusterImageId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared statement, and the outer finally must return it with release,
      // even when binding or executing throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePhotoClusterCoverImage.acquire()
      var _argIndex: Int = 1
      // Bind indices follow the order of the placeholders in the SQL: cluster id first, image id
      // second.
      _stmt.bindLong(_argIndex, photoClusterId)
      _argIndex = 2
      _stmt.bindString(_argIndex, photoClusterImageId)
      try {
        // The transaction starts only after binding, so a failed bind never leaves a transaction
        // open.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePhotoClusterCoverImage.release(_stmt)
      }
    }
  })

  /**
   * Clears the isNew flag for one cluster. An id with no row updates nothing and raises no error.
   */
  public override suspend fun setIsNotNew(clusterId: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetIsNotNew.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, clusterId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetIsNotNew.release(_stmt)
      }
    }
  })

  /**
   * Removes every photoCluster row in one statement. The statement has no parameters, so nothing
   * is bound before it executes.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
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
   * Deletes one cluster row by id; a missing id is a no-op.
   */
  public override suspend fun deleteById(clusterId: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, clusterId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  })

  // Runs the interface's default implementation inside a single transaction
  public override suspend fun deleteById(clusterIds: ArrayList<Long>): Unit = __db.withTransaction {
    // Database writes that the inherited body makes through this DAO join the surrounding
    // withTransaction block, so they commit or roll back together.
    super@PhotoClusterDao_Impl.deleteById(clusterIds)
  }

  /**
   * Returns a Flow that re-runs the query whenever photoClusterImage or photoCluster changes. It
   * emits the cluster with its images, or null when no row has that id.
   */
  public override fun select(clusterId: Long): Flow<RoomPhotoClusterResult?> {
    val _sql: String = "SELECT * FROM photoCluster WHERE id = ?"
    // The query object is acquired with room for one argument and is bound once here. It stays
    // bound for every later re-run of the flow.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, clusterId)
    // The table list tells Room which invalidations should trigger a new emission. Changes to
    // other tables, such as cover images, do not re-query this flow.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("photoClusterImage","photoCluster"), object : Callable<RoomPhotoClusterResult?> {
      public override fun call(): RoomPhotoClusterResult? {
        // The cluster query and both relation queries run in one transaction, so the parent row
        // and its image rows are read from the same database state.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true)
          try {
            // These lookups throw if a column is missing, instead of silently reading a wrong
            // index later.
            val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "requestId")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCreationDateTimestamp: Int =
                getColumnIndexOrThrow(_cursor, "creationDateTimestamp")
            val _cursorIndexOfWasCreatedManually: Int =
                getColumnIndexOrThrow(_cursor, "wasCreatedManually")
            val _cursorIndexOfIsChangedByUser: Int = getColumnIndexOrThrow(_cursor, "isChangedByUser")
            val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "isNew")
            // Maps each cluster id to the list that will hold its images; the relation helper
            // fills these lists in place.
            val _collectionphotoClusterImage:
                LongSparseArray<ArrayList<RoomPhotoClusterImageResult>> = LongSparseArray<ArrayList<RoomPhotoClusterImageResult>>()
            // This pre-pass adds one empty list per distinct cluster id, so the helper knows which
            // ids to query and each cluster later finds a list even when it has no images.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionphotoClusterImage.containsKey(_tmpKey)) {
                _collectionphotoClusterImage.put(_tmpKey, ArrayList<RoomPhotoClusterImageResult>())
              }
            }
            // Rewinds to before the first row; without this the reading pass below would start
            // past the end and find nothing.
            _cursor.moveToPosition(-1)
            // Fills the lists in the map with images from photoClusterImage, including each
            // image's nested list.
            __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseResultRoomPhotoClusterImageResult(_collectionphotoClusterImage)
            // Only the first row becomes the result, and an empty cursor yields null.
            val _result: RoomPhotoClusterResult?
            if (_cursor.moveToFirst()) {
              val _tmpCluster: RoomPhotoCluster
              val _tmpRequestId: String?
              if (_cursor.isNull(_cursorIndexOfRequestId)) {
                _tmpRequestId = null
              } else {
                _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
              }
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpName: String?
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName)
              }
              val _tmpCreationDateTimestamp: Long?
              if (_cursor.isNull(_cursorIndexOfCreationDateTimestamp)) {
                _tmpCreationDateTimestamp = null
              } else {
                _tmpCreationDateTimestamp = _cursor.getLong(_cursorIndexOfCreationDateTimestamp)
              }
              val _tmpWasCreatedManually: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfWasCreatedManually)
              // Any nonzero stored value reads as true, for example 1 and 2 both give true, and
              // only 0 gives false.
              _tmpWasCreatedManually = _tmp != 0
              val _tmpIsChangedByUser: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsChangedByUser)
              _tmpIsChangedByUser = _tmp_1 != 0
              val _tmpIsNew: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
              _tmpIsNew = _tmp_2 != 0
              _tmpCluster = RoomPhotoCluster(_tmpRequestId, _tmpId, _tmpName, _tmpCreationDateTimestamp,
                  _tmpWasCreatedManually, _tmpIsChangedByUser, _tmpIsNew)
              // The image list is looked up by the row's id. The pre-pass put a list for every id,
              // so the non-null assertion below holds for every row this query returns.
              val _tmpPhotoClusterImageCollection: ArrayList<RoomPhotoClusterImageResult>?
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              _tmpPhotoClusterImageCollection = _collectionphotoClusterImage.get(_tmpKey_1)
              _result = RoomPhotoClusterResult(_tmpCluster, _tmpPhotoClusterImageCollection!!)
            } else {
              _result = null
            }
            // Marking success before returning makes endTransaction commit; a read-only
            // transaction has nothing to roll back, but the pattern matches the writes.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // The query object must outlive each call because the flow re-runs call() on every
      // invalidation. It is handed back only when this callable is garbage collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot version of select: it runs the same query and relation fill once and returns, with a
   * CancellationSignal tied to the calling coroutine.
   */
  public override suspend fun selectSuspend(clusterId: Long): RoomPhotoClusterResult? {
    val _sql: String = "SELECT * FROM photoCluster WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, clusterId)
    // Room uses the CancellationSignal to abort the running query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, CancellationSignal(), object : Callable<RoomPhotoClusterResult?> {
      public override fun call(): RoomPhotoClusterResult? {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true)
          try {
            val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "requestId")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCreationDateTimestamp: Int =
                getColumnIndexOrThrow(_cursor, "creationDateTimestamp")
            val _cursorIndexOfWasCreatedManually: Int =
                getColumnIndexOrThrow(_cursor, "wasCreatedManually")
            val _cursorIndexOfIsChangedByUser: Int = getColumnIndexOrThrow(_cursor, "isChangedByUser")
            val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "isNew")
            // Same id-to-list map as in select, filled in place by the relation helper.
            val _collectionphotoClusterImage:
                LongSparseArray<ArrayList<RoomPhotoClusterImageResult>> = LongSparseArray<ArrayList<RoomPhotoClusterImageResult>>()
            // One empty list per distinct id, so the later lookup cannot return null for a row
            // that exists.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionphotoClusterImage.containsKey(_tmpKey)) {
                _collectionphotoClusterImage.put(_tmpKey, ArrayList<RoomPhotoClusterImageResult>())
              }
            }
            // Rewind before reading; the row pass below starts with moveToFirst.
            _cursor.moveToPosition(-1)
            __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseResultRoomPhotoClusterImageResult(_collectionphotoClusterImage)
            // Null when no cluster has the given id; otherwise only the first row is read.
            val _result: RoomPhotoClusterResult?
            if (_cursor.moveToFirst()) {
              val _tmpCluster: RoomPhotoCluster
              val _tmpRequestId: String?
              if (_cursor.isNull(_cursorIndexOfRequestId)) {
                _tmpRequestId = null
              } else {
                _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
              }
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpName: String?
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName)
              }
              val _tmpCreationDateTimestamp: Long?
              if (_cursor.isNull(_cursorIndexOfCreationDateTimestamp)) {
                _tmpCreationDateTimestamp = null
              } else {
                _tmpCreationDateTimestamp = _cursor.getLong(_cursorIndexOfCreationDateTimestamp)
              }
              val _tmpWasCreatedManually: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfWasCreatedManually)
              _tmpWasCreatedManually = _tmp != 0
              val _tmpIsChangedByUser: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsChangedByUser)
              _tmpIsChangedByUser = _tmp_1 != 0
              val _tmpIsNew: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
              _tmpIsNew = _tmp_2 != 0
              _tmpCluster = RoomPhotoCluster(_tmpRequestId, _tmpId, _tmpName, _tmpCreationDateTimestamp,
                  _tmpWasCreatedManually, _tmpIsChangedByUser, _tmpIsNew)
              val _tmpPhotoClusterImageCollection: ArrayList<RoomPhotoClusterImageResult>?
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              _tmpPhotoClusterImageCollection = _collectionphotoClusterImage.get(_tmpKey_1)
              // The non-null assertion holds because the pre-pass created a list for this id.
              _result = RoomPhotoClusterResult(_tmpCluster, _tmpPhotoClusterImageCollection!!)
            } else {
              _result = null
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            // This query runs only once, so the query object is released right after use instead
            // of waiting for finalize.
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Flow of every cluster with its images, re-emitted when photoCluster or photoClusterImage
   * changes.
   */
  public override fun selectAll(): Flow<List<RoomPhotoClusterResult>> {
    val _sql: String = "SELECT * FROM photoCluster"
    // Zero arguments, since the SQL has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("photoClusterImage","photoCluster"), object : Callable<List<RoomPhotoClusterResult>> {
      public override fun call(): List<RoomPhotoClusterResult> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true)
          try {
            val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_cursor, "requestId")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCreationDateTimestamp: Int =
                getColumnIndexOrThrow(_cursor, "creationDateTimestamp")
            val _cursorIndexOfWasCreatedManually: Int =
                getColumnIndexOrThrow(_cursor, "wasCreatedManually")
            val _cursorIndexOfIsChangedByUser: Int = getColumnIndexOrThrow(_cursor, "isChangedByUser")
            val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "isNew")
            // Keys are the ids of all returned clusters. On an empty table the map stays empty and
            // the helper returns without querying.
            val _collectionphotoClusterImage:
                LongSparseArray<ArrayList<RoomPhotoClusterImageResult>> = LongSparseArray<ArrayList<RoomPhotoClusterImageResult>>()
            // The first pass over the cursor only collects ids; a second pass builds the results.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionphotoClusterImage.containsKey(_tmpKey)) {
                _collectionphotoClusterImage.put(_tmpKey, ArrayList<RoomPhotoClusterImageResult>())
              }
            }
            // Without this rewind, the moveToNext loop below would return false at once and the
            // list would come out empty.
            _cursor.moveToPosition(-1)
            __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseResultRoomPhotoClusterImageResult(_collectionphotoClusterImage)
            // Pre-sized to the row count, so adding every row never grows the list.
            val _result: ArrayList<RoomPhotoClusterResult> =
                ArrayList<RoomPhotoClusterResult>(_cursor.getCount())
            // Builds one result per row in cursor order. For example, three cluster rows give a
            // list of three results, each with its own image list.
            while (_cursor.moveToNext()) {
              val _item: RoomPhotoClusterResult
              val _tmpCluster: RoomPhotoCluster
              val _tmpRequestId: String?
              if (_cursor.isNull(_cursorIndexOfRequestId)) {
                _tmpRequestId = null
              } else {
                _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId)
              }
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpName: String?
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName)
              }
              val _tmpCreationDateTimestamp: Long?
              if (_cursor.isNull(_cursorIndexOfCreationDateTimestamp)) {
                _tmpCreationDateTimestamp = null
              } else {
                _tmpCreationDateTimestamp = _cursor.getLong(_cursorIndexOfCreationDateTimestamp)
              }
              val _tmpWasCreatedManually: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfWasCreatedManually)
              _tmpWasCreatedManually = _tmp != 0
              val _tmpIsChangedByUser: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsChangedByUser)
              _tmpIsChangedByUser = _tmp_1 != 0
              val _tmpIsNew: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew)
              _tmpIsNew = _tmp_2 != 0
              _tmpCluster = RoomPhotoCluster(_tmpRequestId, _tmpId, _tmpName, _tmpCreationDateTimestamp,
                  _tmpWasCreatedManually, _tmpIsChangedByUser, _tmpIsNew)
              val _tmpPhotoClusterImageCollection: ArrayList<RoomPhotoClusterImageResult>?
              val _tmpKey_1: Long
              // The list for this row's id was created in the pre-pass, so the non-null assertion
              // below holds.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              _tmpPhotoClusterImageCollection = _collectionphotoClusterImage.get(_tmpKey_1)
              _item = RoomPhotoClusterResult(_tmpCluster, _tmpPhotoClusterImageCollection!!)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // Released on garbage collection because the flow may keep re-running the same query.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of all cover image rows, with no joined relations; only photoCluster cover image changes
   * re-trigger it.
   */
  public override fun selectAllPhotoClusterCoverImages(): Flow<List<RoomPhotoClusterCoverImage>> {
    val _sql: String = "SELECT * FROM photoClusterCoverImage"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("photoClusterCoverImage"), object : Callable<List<RoomPhotoClusterCoverImage>> {
      public override fun call(): List<RoomPhotoClusterCoverImage> {
        __db.beginTransaction()
        try {
          // No relation query follows, so the plain query is used with no cursor copy requested.
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            val _cursorIndexOfPhotoClusterId: Int = getColumnIndexOrThrow(_cursor, "photoClusterId")
            val _cursorIndexOfPhotoClusterImageId: Int =
                getColumnIndexOrThrow(_cursor, "photoClusterImageId")
            val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
            // Each row maps directly to one RoomPhotoClusterCoverImage, in the order the cursor
            // returns them.
            val _result: ArrayList<RoomPhotoClusterCoverImage> =
                ArrayList<RoomPhotoClusterCoverImage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: RoomPhotoClusterCoverImage
              val _tmpPhotoClusterId: Long
              _tmpPhotoClusterId = _cursor.getLong(_cursorIndexOfPhotoClusterId)
              val _tmpPhotoClusterImageId: String
              _tmpPhotoClusterImageId = _cursor.getString(_cursorIndexOfPhotoClusterImageId)
              val _tmpPosition: Int
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
              _item = RoomPhotoClusterCoverImage(_tmpPhotoClusterId, _tmpPhotoClusterImageId,
                  _tmpPosition)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of the cover image rows of one cluster; an unknown id emits an empty list, not null.
   */
  public override fun selectPhotoClusterCoverImages(clusterId: Long):
      Flow<List<RoomPhotoClusterCoverImage>> {
    val _sql: String = "SELECT * FROM photoClusterCoverImage WHERE photoClusterId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The cluster id is bound once and reused on every re-emission of the flow.
    _statement.bindLong(_argIndex, clusterId)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("photoClusterCoverImage"), object : Callable<List<RoomPhotoClusterCoverImage>> {
      public override fun call(): List<RoomPhotoClusterCoverImage> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            val _cursorIndexOfPhotoClusterId: Int = getColumnIndexOrThrow(_cursor, "photoClusterId")
            val _cursorIndexOfPhotoClusterImageId: Int =
                getColumnIndexOrThrow(_cursor, "photoClusterImageId")
            val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
            val _result: ArrayList<RoomPhotoClusterCoverImage> =
                ArrayList<RoomPhotoClusterCoverImage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: RoomPhotoClusterCoverImage
              val _tmpPhotoClusterId: Long
              _tmpPhotoClusterId = _cursor.getLong(_cursorIndexOfPhotoClusterId)
              val _tmpPhotoClusterImageId: String
              _tmpPhotoClusterImageId = _cursor.getString(_cursorIndexOfPhotoClusterImageId)
              val _tmpPosition: Int
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
              _item = RoomPhotoClusterCoverImage(_tmpPhotoClusterId, _tmpPhotoClusterImageId,
                  _tmpPosition)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads the template link of one cluster once; null when the cluster has none.
   */
  public override suspend fun selectPhotoClusterPhotobookTemplate(clusterId: Long):
      RoomPhotoClusterPhotobookTemplate? {
    val _sql: String = "SELECT * FROM photoClusterPhotobookTemplate WHERE photoClusterId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, clusterId)
    return CoroutinesRoom.execute(__db, true, CancellationSignal(), object : Callable<RoomPhotoClusterPhotobookTemplate?> {
      public override fun call(): RoomPhotoClusterPhotobookTemplate? {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            // The column indexes are resolved once, before any row is read.
            val _cursorIndexOfPhotoClusterId: Int = getColumnIndexOrThrow(_cursor, "photoClusterId")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "templateId")
            // Only the first matching row is read; if more rows share the cluster id, the rest are
            // ignored.
            val _result: RoomPhotoClusterPhotobookTemplate?
            if (_cursor.moveToFirst()) {
              val _tmpPhotoClusterId: Long
              _tmpPhotoClusterId = _cursor.getLong(_cursorIndexOfPhotoClusterId)
              val _tmpTemplateId: Long
              _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId)
              _result = RoomPhotoClusterPhotobookTemplate(_tmpPhotoClusterId, _tmpTemplateId)
            } else {
              _result = null
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            // The query object is released in the same finally that closes the cursor, because
            // this read happens only once.
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Flow of all cluster-to-template links, re-emitted when photoClusterPhotobookTemplate changes.
   */
  public override fun selectPhotoClusterPhotobookTemplates():
      Flow<List<RoomPhotoClusterPhotobookTemplate>> {
    val _sql: String = "SELECT * FROM photoClusterPhotobookTemplate"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("photoClusterPhotobookTemplate"), object : Callable<List<RoomPhotoClusterPhotobookTemplate>> {
      public override fun call(): List<RoomPhotoClusterPhotobookTemplate> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            val _cursorIndexOfPhotoClusterId: Int = getColumnIndexOrThrow(_cursor, "photoClusterId")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "templateId")
            // The list is sized to the cursor's row count, and each row adds one link.
            val _result: ArrayList<RoomPhotoClusterPhotobookTemplate> =
                ArrayList<RoomPhotoClusterPhotobookTemplate>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: RoomPhotoClusterPhotobookTemplate
              val _tmpPhotoClusterId: Long
              _tmpPhotoClusterId = _cursor.getLong(_cursorIndexOfPhotoClusterId)
              val _tmpTemplateId: Long
              _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId)
              _item = RoomPhotoClusterPhotobookTemplate(_tmpPhotoClusterId, _tmpTemplateId)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Fills each list in the map, keyed by cluster id, with image results whose photoClusterId
   * matches, including each image's nested list. It runs inside the caller's transaction and
   * cursor work, and it changes the lists in place instead of returning anything.
   */
  fun __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseResultRoomPhotoClusterImageResult(_map: LongSparseArray<ArrayList<RoomPhotoClusterImageResult>>) {
    // An empty map means no clusters were found, so no query is issued and there is nothing to
    // fill.
    if (_map.isEmpty()) {
      return
    }
    // With more keys than the bind limit, the keys are split into batches and this method calls
    // itself once per batch. For example, with a limit of 999 and 2,500 keys, the batches hold
    // 999, 999 and 502 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay within the SQLite bind parameter limit
      val _tmpInnerMap: LongSparseArray<ArrayList<RoomPhotoClusterImageResult>> =
          LongSparseArray<ArrayList<RoomPhotoClusterImageResult>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
      val _limit: Int = _map.size()
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as the caller's map, so rows added during a
        // batch land directly in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Each full batch is fetched at once; clear then drops only the references in the batch
          // map, not the filled lists.
          __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseResultRoomPhotoClusterImageResult(_tmpInnerMap)
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      if (_tmpIndex > 0) {
        // Fetches the final partial batch; when the key count is an exact multiple of the limit,
        // this is skipped.
        __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseResultRoomPhotoClusterImageResult(_tmpInnerMap)
      }
      return
    }
    // The column order in this SELECT fixes the index reads below: 0 is id, 1 photoClusterId, 2
    // url, 3 thumbnailUrl, 4 timestamp, 5 providerType, 6 isSelected, 8 and 9 the two size
    // columns.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`photoClusterId`,`url`,`thumbnailUrl`,`timestamp`,`providerType`,`isSelected`,`isDisplayed`,`sizewidth`,`sizeheight` FROM `photoClusterImage` WHERE `photoClusterId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one placeholder per key; for example, three keys give "?,?,?".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds keys in the map's index order, one per placeholder, starting at index 1.
    for (i in 0..(_map.size() - 1)) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(this.__db, _stmt, true)
    try {
      // A missing key column yields -1, and the method returns, leaving every list empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "photoClusterId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Maps each image id to the list of images that point at it through primaryImageId; it is
      // filled by the second helper.
      val _collectionPrimaryImages: ArrayMap<String, ArrayList<RoomPhotoClusterImage>> =
          ArrayMap<String, ArrayList<RoomPhotoClusterImage>>()
      while (_cursor.moveToNext()) {
        // Column 0 is the image id; an empty list is created for each distinct id.
        val _tmpKey = _cursor.getString(0)
        if (!_collectionPrimaryImages.containsKey(_tmpKey)) {
          _collectionPrimaryImages.put(_tmpKey, ArrayList<RoomPhotoClusterImage>())
        }
      }
      // Rewinds so the result pass below sees every row again after the nested fetch.
      _cursor.moveToPosition(-1)
      // Runs the nested query for all image ids of this batch at once, instead of once per image.
      __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseEntityRoomPhotoClusterImage(_collectionPrimaryImages)
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Rows whose cluster id is not a key of this map are skipped.
        val _tmpRelation: ArrayList<RoomPhotoClusterImageResult>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _tmpId = _cursor.getString(0)
          val _tmpUrl = _cursor.getString(2)
          val _tmpThumbnailUrl = _cursor.getString(3)
          val _tmpTimestamp: Long = _cursor.getLong(4)
          val _tmpProviderType = _cursor.getString(5)
          val _tmpIsSelected: Boolean = _cursor.getInt(6) != 0
          // The size is null only when both width and height are NULL. For example, 800 and 600
          // give Size(800, 600).
          val _tmpSize: Size?
          if (_cursor.isNull(8) && _cursor.isNull(9)) {
            _tmpSize = null
          } else {
            val _tmpWidth: Int = _cursor.getInt(8)
            val _tmpHeight: Int = _cursor.getInt(9)
            _tmpSize = Size(_tmpWidth, _tmpHeight)
          }
          // The pre-pass created a list for every image id in the cursor, so the non-null
          // assertion below holds for rows read here.
          val _tmpPrimaryImages: ArrayList<RoomPhotoClusterImage>? =
              _collectionPrimaryImages.get(_cursor.getString(0))
          _tmpRelation.add(RoomPhotoClusterImageResult(_tmpId, _tmpUrl, _tmpThumbnailUrl,
              _tmpTimestamp, _tmpProviderType, _tmpSize, _tmpPrimaryImages!!, _tmpIsSelected))
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills each list in the map, keyed by image id, with image rows whose primaryImageId equals
   * that key. It uses the same batching and in-place filling as the cluster-level helper.
   */
  fun __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseEntityRoomPhotoClusterImage(_map: ArrayMap<String, ArrayList<RoomPhotoClusterImage>>) {
    // The key set is a live view of the map's keys; it is read only during binding, after any
    // batching has returned.
    val __mapKeySet: Set<String> = _map.keys
    if (_map.isEmpty()) {
      return
    }
    // Oversized key sets are split into batches within the bind limit, and each batch shares its
    // lists with the caller's map.
    if (_map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay within the SQLite bind parameter limit
      val _tmpInnerMap: ArrayMap<String, ArrayList<RoomPhotoClusterImage>> =
          ArrayMap<String, ArrayList<RoomPhotoClusterImage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
      val _limit: Int = _map.size
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      while (_mapIndex < _limit) {
        // The batch map reuses the caller's list objects, so each batch's rows land in the
        // caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseEntityRoomPhotoClusterImage(_tmpInnerMap)
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipphotoClusterImageAsdeSellatoMyposterappCoreDataDatabaseEntityRoomPhotoClusterImage(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The column order fixes the indices read below: 0 id, 1 photoClusterId, 2 url, 3
    // thumbnailUrl, 4 timestamp, 5 providerType, 6 primaryImageId, 7 isSelected, 8 isDisplayed, 9
    // and 10 the size columns.
    _stringBuilder.append("SELECT `id`,`photoClusterId`,`url`,`thumbnailUrl`,`timestamp`,`providerType`,`primaryImageId`,`isSelected`,`isDisplayed`,`sizewidth`,`sizeheight` FROM `photoClusterImage` WHERE `primaryImageId` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds each string key once, in the key set's iteration order; the number of placeholders
    // equals the set size, so each placeholder gets exactly one key.
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // The nested rows are read once and mapped directly, so the plain query is used with no cursor
    // copy requested.
    val _cursor: Cursor = query(this.__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "primaryImageId")
      // Without a primaryImageId column the lists stay empty and the method returns early.
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        // A NULL primaryImageId gives a null key, and that row is skipped.
        val _tmpKey: String?
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          // Only keys present in this map get rows appended; a row referencing another id is
          // ignored.
          val _tmpRelation: ArrayList<RoomPhotoClusterImage>? = _map.get(_tmpKey)
          if (_tmpRelation != null) {
            val _tmpId = _cursor.getString(0)
            val _tmpPhotoClusterId: Long = _cursor.getLong(1)
            val _tmpUrl = _cursor.getString(2)
            val _tmpThumbnailUrl = _cursor.getString(3)
            // Here timestamp may be NULL and becomes a null Long, unlike the cluster-level helper,
            // which reads it as a non-null long.
            val _tmpTimestamp: Long? = if (_cursor.isNull(4)) null else _cursor.getLong(4)
            val _tmpProviderType = _cursor.getString(5)
            val _tmpPrimaryImageId: String? = if (_cursor.isNull(6)) null else _cursor.getString(6)
            val _tmpIsSelected: Boolean = _cursor.getInt(7) != 0
            val _tmpIsDisplayed: Boolean = _cursor.getInt(8) != 0
            // As in the cluster-level helper, the size is null only when both size columns are
            // NULL.
            val _tmpSize: Size?
            if (_cursor.isNull(9) && _cursor.isNull(10)) {
              _tmpSize = null
            } else {
              val _tmpWidth: Int = _cursor.getInt(9)
              val _tmpHeight: Int = _cursor.getInt(10)
              _tmpSize = Size(_tmpWidth, _tmpHeight)
            }
            // The nested images are created without any further nested list, so the relation stops
            // at this second level.
            _tmpRelation.add(RoomPhotoClusterImage(_tmpId, _tmpPhotoClusterId, _tmpUrl,
                _tmpThumbnailUrl, _tmpTimestamp, _tmpProviderType, _tmpSize, _tmpPrimaryImageId,
                _tmpIsSelected, _tmpIsDisplayed))
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }
}
