/*
 * Stores and reads the upload state of each image in the imageStatus table, one row per uploadId,
 * for Room. Most single-statement writes go through executeWrite, which compiles one statement and
 * runs it in a transaction. Bulk insert, delete and whole-row update use the three entity
 * adapters, each also inside a transaction. One-shot reads use selectOnce, which frees its
 * statement after one read. Observable reads use selectFlow, which reruns the query each time Room
 * reports that imageStatus changed. The class itself holds only the database and the adapters, and
 * every status lives in the table.
 */
package de.sellato.myposterapp.core.data.database.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus
import de.sellato.myposterapp.core.data.database.result.RoomImageStatusProgressResult

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Status values as the code and RoomImageDao_Impl number them: 1 persisting, 2 persisted, 3 uploading,
 * 4 connection error, 5 upload error, 6 uploaded, 7 and 8 persist errors. They are bound as parameters.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class RoomImageStatusDao_Impl(
  private val __db: RoomDatabase,
) : RoomImageStatusDao {
  /**
   * INSERT OR REPLACE means that inserting an existing uploadId replaces the whole row, including
   * its status, priority and progress.
   */
  private val __insertionAdapterOfRoomImageStatus: EntityInsertionAdapter<RoomImageStatus> =
      object : EntityInsertionAdapter<RoomImageStatus>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `imageStatus` (`uploadId`,`status`,`isHighPrio`,`uploadProgress`) VALUES (?,?,?,?)"

    // Parameter positions follow the column list in the query. The boolean is stored as 1 or 0.
    protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImageStatus) {
      statement.bindString(1, entity.uploadId)
      statement.bindLong(2, entity.status.toLong())
      statement.bindLong(3, if (entity.isHighPrio) 1L else 0L)
      statement.bindLong(4, entity.uploadProgress.toLong())
    }
  }

  /**
   * Matches rows by uploadId alone, so the other fields of the entity have no effect on what is
   * deleted.
   */
  private val __deletionAdapterOfRoomImageStatus: EntityDeletionOrUpdateAdapter<RoomImageStatus> =
      object : EntityDeletionOrUpdateAdapter<RoomImageStatus>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `imageStatus` WHERE `uploadId` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImageStatus) {
      statement.bindString(1, entity.uploadId)
    }
  }

  /**
   * The WHERE clause uses the uploadId of the same entity, so this adapter cannot move a row to a
   * new key. If no row has that uploadId, nothing changes.
   */
  private val __updateAdapterOfRoomImageStatus: EntityDeletionOrUpdateAdapter<RoomImageStatus> =
      object : EntityDeletionOrUpdateAdapter<RoomImageStatus>(__db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `imageStatus` SET `uploadId` = ?,`status` = ?,`isHighPrio` = ?,`uploadProgress` = ? WHERE `uploadId` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImageStatus) {
      statement.bindString(1, entity.uploadId)
      statement.bindLong(2, entity.status.toLong())
      statement.bindLong(3, if (entity.isHighPrio) 1L else 0L)
      statement.bindLong(4, entity.uploadProgress.toLong())
      // The fifth parameter fills the WHERE clause, not a column value.
      statement.bindString(5, entity.uploadId)
    }
  }

  /**
   * Runs one write statement in a transaction; bind fills its parameters.
   */
  private suspend fun executeWrite(sql: String, bind: (SupportSQLiteStatement) -> Unit = {}): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is compiled before the transaction starts, so a compile failure skips the
      // transaction entirely.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(sql)
      bind(_stmt)
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // If this line is not reached, endTransaction rolls back the statement's changes.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        // The statement is closed only after the transaction ends, and also on failure because
        // this runs in finally.
        _stmt.close()
      }
    }
  })

  /**
   * Reads the first column of every row; the statement is released after the read.
   */
  private suspend fun <T> selectOnce(sql: String, args: Int = 0, bind: (RoomSQLiteQuery) -> Unit = {}, read: (Cursor) -> T): T {
    // The args count must equal the number of ? placeholders in sql.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args)
    bind(_statement)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<T> {
      public override fun call(): T {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return read(_cursor)
        } finally {
          _cursor.close()
          // The statement goes back to Room's pool here, so each selectOnce call needs a freshly
          // acquired statement.
          _statement.release()
        }
      }
    })
  }

  /**
   * Reruns the query whenever imageStatus changes; the statement lives as long as the callable.
   */
  private fun <T> selectFlow(_statement: RoomSQLiteQuery, read: (Cursor) -> T): Flow<T> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("imageStatus"), object : Callable<T> {
    // A flow reruns the same bound statement, so it is released only when the callable is
    // collected as garbage, not after each query.
    protected fun finalize() {
      _statement.release()
    }

    public override fun call(): T {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        return read(_cursor)
      } finally {
        // Only the cursor is closed on each rerun; the statement stays open for the next one.
        _cursor.close()
      }
    }
  })

  /**
   * COUNT(*) always yields one row. The 0 fallback only covers a cursor with no rows at all.
   */
  private fun readCount(_cursor: Cursor): Int = if (_cursor.moveToFirst()) _cursor.getInt(0) else 0

  /**
   * All rows go in under one transaction, so a failure partway through leaves none of them
   * inserted.
   */
  public override suspend fun insert(statuses: ArrayList<RoomImageStatus>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Because of OR REPLACE, when the list holds the same uploadId twice, the later entry
        // wins.
        __insertionAdapterOfRoomImageStatus.insert(statuses)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Sets every row with status from to status to.
   */
  private suspend fun updateStatusFromTo(from: Int, to: Int): Unit =
      executeWrite("UPDATE imageStatus SET status = ? WHERE status = ?") {
        // Parameter 1 is the new status and parameter 2 is the filter. Swapping them would change
        // the wrong rows.
        it.bindLong(1, to.toLong())
        it.bindLong(2, from.toLong())
      }

  public override suspend fun updateAllToPersisted(): Unit = updateStatusFromTo(1, 2)

  /**
   * Only code 5 is reset here. Rows with connection error 4 keep their status.
   */
  public override suspend fun updateUploadErrorToPersisted(): Unit = updateStatusFromTo(5, 2)

  public override suspend fun updateUploadingToPersisted(): Unit = updateStatusFromTo(3, 2)

  /**
   * Example: with three rows at 3 and one at 6, the three rows become 4 and the row at 6 is
   * untouched.
   */
  public override suspend fun updateUploadingToConnectionError(): Unit = updateStatusFromTo(3, 4)

  /**
   * Removes every row. executeWrite still wraps the delete in a transaction.
   */
  public override suspend fun deleteAll(): Unit = executeWrite("DELETE FROM imageStatus")

  public override suspend fun delete(statuses: List<RoomImageStatus>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Deletes each entity by its uploadId. Entities with no matching row change nothing.
        __deletionAdapterOfRoomImageStatus.handleMultiple(statuses)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Values are read by position, so they must match the SELECT order: status, uploadProgress,
   * isHighPrio.
   */
  public override fun selectProgressFlow(): Flow<List<RoomImageStatusProgressResult>> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT status, uploadProgress, isHighPrio FROM imageStatus", 0)) { _cursor ->
    val _result: MutableList<RoomImageStatusProgressResult> = ArrayList(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(RoomImageStatusProgressResult(_cursor.getInt(0), _cursor.getInt(1), _cursor.getInt(2) != 0))
    }
    _result
  }

  /**
   * SELECT * is read by column name. getColumnIndexOrThrow throws if one of these four columns is
   * missing.
   */
  public override fun selectWithIdsFlow(): Flow<List<RoomImageStatus>> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT * FROM imageStatus", 0)) { _cursor ->
    val _cursorIndexOfUploadId: Int = getColumnIndexOrThrow(_cursor, "uploadId")
    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
    val _cursorIndexOfIsHighPrio: Int = getColumnIndexOrThrow(_cursor, "isHighPrio")
    val _cursorIndexOfUploadProgress: Int = getColumnIndexOrThrow(_cursor, "uploadProgress")
    val _result: MutableList<RoomImageStatus> = ArrayList(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(
        RoomImageStatus(
          _cursor.getString(_cursorIndexOfUploadId),
          _cursor.getInt(_cursorIndexOfStatus),
          _cursor.getInt(_cursorIndexOfIsHighPrio) != 0,
          _cursor.getInt(_cursorIndexOfUploadProgress),
        )
      )
    }
    _result
  }

  public override fun selectErrorsFlow(): Flow<List<Int>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT status FROM imageStatus WHERE status IN (?,?,?,?)", 4)
    // SQLite parameters start at 1, hence index + 1. The four placeholders receive the codes 4, 5,
    // 7 and 8.
    listOf(4, 5, 7, 8).forEachIndexed { _index, _status -> _statement.bindLong(_index + 1, _status.toLong()) }
    return selectFlow(_statement) { _cursor ->
      val _result: MutableList<Int> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // Each row adds one entry. Two rows with status 5 therefore give [5, 5].
        _result.add(_cursor.getInt(0))
      }
      _result
    }
  }

  public override fun selectCountWithStatus(status: Int): Flow<Int> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM imageStatus WHERE status = ?", 1)
    // The status is bound once, so it stays fixed for the whole life of the returned flow.
    _statement.bindLong(1, status.toLong())
    return selectFlow(_statement, ::readCount)
  }

  /**
   * A statement whose one parameter is the uploaded status 6.
   */
  private fun acquireWithUploaded(sql: String): RoomSQLiteQuery {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
    _statement.bindLong(1, 6)
    return _statement
  }

  public override suspend fun selectCount(): Int =
      selectOnce("SELECT COUNT(*) FROM imageStatus", read = ::readCount)

  /**
   * One-shot version of the uploaded count. The code 6 is bound inline because selectOnce frees
   * the statement after one read.
   */
  public override suspend fun selectCountUploaded(): Int =
      selectOnce("SELECT COUNT(*) FROM imageStatus WHERE status = ?", 1, { it.bindLong(1, 6) }, ::readCount)

  public override fun selectCountHighPrioFlow(): Flow<Int> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1", 0), ::readCount)

  /**
   * Status is NOT NULL, so each row is either = 6 or <> 6. Example: five high-priority rows, two
   * of them at 6, give 2 here and 3 in the flow below.
   */
  public override fun selectCountHighPrioUploadedFlow(): Flow<Int> =
      selectFlow(acquireWithUploaded("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND status = ?"), ::readCount)

  public override fun selectCountHighPrioNotUploadedFlow(): Flow<Int> =
      selectFlow(acquireWithUploaded("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND status <> ?"), ::readCount)

  public override suspend fun selectCountHighPrioNotUploaded(): Int =
      selectOnce("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND status <> ?", 1, { it.bindLong(1, 6) }, ::readCount)

  /**
   * Emits the uploadIds of all rows at status 6, in the order the query returns them.
   */
  public override fun selectUploadIdsOfUploadedImagesFlow(): Flow<List<String>> =
      selectFlow(acquireWithUploaded("SELECT uploadId FROM imageStatus WHERE status = ?")) { _cursor ->
    val _result: MutableList<String> = ArrayList(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(_cursor.getString(0))
    }
    _result
  }

  /**
   * An unknown uploadId matches no row, so nothing changes and no error is raised.
   */
  public override suspend fun setHighPrio(uploadId: String): Unit =
      executeWrite("UPDATE imageStatus SET isHighPrio = 1 WHERE uploadId = ?") { it.bindString(1, uploadId) }

  /**
   * No WHERE clause, so every row returns to normal priority.
   */
  public override suspend fun setAllToNormalPriority(): Unit =
      executeWrite("UPDATE imageStatus SET isHighPrio = 0")

  /**
   * Only moves a status forward (to a higher value); rows already uploaded (6) or above are never touched.
   */
  public override suspend fun updateStatus(uploadId: String, status: Int): Unit =
      executeWrite("UPDATE imageStatus SET status = ? WHERE uploadId = ? AND status < ? AND status < ?") {
        it.bindLong(1, status.toLong())
        it.bindString(2, uploadId)
        it.bindLong(3, 6)
        it.bindLong(4, status.toLong())
      }

  /**
   * Progress stops changing once a row is uploaded (6) or above.
   */
  public override suspend fun updateUploadProgress(uploadId: String, progress: Int): Unit =
      executeWrite("UPDATE imageStatus SET uploadProgress = ? WHERE uploadId = ? AND status < ?") {
        // Progress can still change while a row is at status 7 or 8, because only codes 6 and
        // above are excluded.
        it.bindLong(1, progress.toLong())
        it.bindString(2, uploadId)
        it.bindLong(3, 6)
      }

  /**
   * Sets 6 regardless of the current status, so it skips the forward-only check. After this,
   * updateStatus and updateUploadProgress leave the row alone.
   */
  public override suspend fun setUploaded(uploadId: String): Unit =
      executeWrite("UPDATE imageStatus SET status = ? WHERE uploadId = ?") {
        it.bindLong(1, 6)
        it.bindString(2, uploadId)
      }

  public override suspend fun update(status: RoomImageStatus): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Writes every column of status onto the row with the same uploadId.
        __updateAdapterOfRoomImageStatus.handle(status)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })
}
