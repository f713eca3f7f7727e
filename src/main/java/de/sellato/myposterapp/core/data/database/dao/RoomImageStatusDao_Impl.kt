package de.sellato.myposterapp.core.data.database.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus
import de.sellato.myposterapp.core.data.database.result.RoomImageStatusProgressResult

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class RoomImageStatusDao_Impl(
  private val __db: RoomDatabase,
) : RoomImageStatusDao {
  private val __insertionAdapterOfRoomImageStatus: EntityInsertionAdapter<RoomImageStatus> =
      object : EntityInsertionAdapter<RoomImageStatus>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `imageStatus` (`uploadId`,`status`,`isHighPrio`,`uploadProgress`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImageStatus) {
      statement.bindString(1, entity.uploadId)
      statement.bindLong(2, entity.status.toLong())
      statement.bindLong(3, if (entity.isHighPrio) 1L else 0L)
      statement.bindLong(4, entity.uploadProgress.toLong())
    }
  }

  private val __updateAdapterOfRoomImageStatus: EntityDeletionOrUpdateAdapter<RoomImageStatus> =
      object : EntityDeletionOrUpdateAdapter<RoomImageStatus>(__db) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `imageStatus` SET `uploadId` = ?,`status` = ?,`isHighPrio` = ?,`uploadProgress` = ? WHERE `uploadId` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: RoomImageStatus) {
      statement.bindString(1, entity.uploadId)
      statement.bindLong(2, entity.status.toLong())
      statement.bindLong(3, if (entity.isHighPrio) 1L else 0L)
      statement.bindLong(4, entity.uploadProgress.toLong())
      statement.bindString(5, entity.uploadId)
    }
  }

  /**
   * Runs one write statement in a transaction; bind fills its parameters.
   */
  private suspend fun executeWrite(sql: String, bind: (SupportSQLiteStatement) -> Unit = {}): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __db.compileStatement(sql)
      bind(_stmt)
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
   * Reads the first column of every row; the statement is released after the read.
   */
  private suspend fun <T> selectOnce(sql: String, read: (Cursor) -> T): T {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<T> {
      public override fun call(): T {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return read(_cursor)
        } finally {
          _cursor.close()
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
    protected fun finalize() {
      _statement.release()
    }

    public override fun call(): T {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        return read(_cursor)
      } finally {
        _cursor.close()
      }
    }
  })

  private fun readCount(_cursor: Cursor): Int = if (_cursor.moveToFirst()) _cursor.getInt(0) else 0

  public override suspend fun insert(statuses: ArrayList<RoomImageStatus>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRoomImageStatus.insert(statuses)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateAllToPersisted(): Unit =
      executeWrite("UPDATE imageStatus SET status = 2 WHERE status = 6")

  public override suspend fun updateUploadErrorToPersisted(): Unit =
      executeWrite("UPDATE imageStatus SET status = 2 WHERE status = 5")

  public override suspend fun updateUploadingToPersisted(): Unit =
      executeWrite("UPDATE imageStatus SET status = 2 WHERE status = 3")

  public override suspend fun updateUploadingToConnectionError(): Unit =
      executeWrite("UPDATE imageStatus SET status = 4 WHERE status = 3")

  public override suspend fun deleteAll(): Unit = executeWrite("DELETE FROM imageStatus")

  public override suspend fun delete(uploadIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM imageStatus WHERE uploadId IN (")
    appendPlaceholders(_stringBuilder, uploadIds.size)
    _stringBuilder.append(")")
    executeWrite(_stringBuilder.toString()) { _stmt ->
      uploadIds.forEachIndexed { _index, _item -> _stmt.bindString(_index + 1, _item) }
    }
  }

  public override fun selectProgressFlow(): Flow<List<RoomImageStatusProgressResult>> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT uploadId, uploadProgress FROM imageStatus", 0)) { _cursor ->
    val _result: MutableList<RoomImageStatusProgressResult> = ArrayList(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(RoomImageStatusProgressResult(_cursor.getString(0), _cursor.getInt(1)))
    }
    _result
  }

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

  public override fun selectErrorsFlow(): Flow<List<Int>> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT status FROM imageStatus WHERE status IN (4, 5, 7, 8)", 0)) { _cursor ->
    val _result: MutableList<Int> = ArrayList(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(_cursor.getInt(0))
    }
    _result
  }

  public override fun selectCountWithStatus(status: Int): Flow<Int> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM imageStatus WHERE status = ?", 1)
    _statement.bindLong(1, status.toLong())
    return selectFlow(_statement, ::readCount)
  }

  public override suspend fun selectCount(): Int =
      selectOnce("SELECT COUNT(*) FROM imageStatus", ::readCount)

  public override suspend fun selectCountUploaded(): Int =
      selectOnce("SELECT COUNT(*) FROM imageStatus WHERE status = 6", ::readCount)

  public override fun selectCountHighPrioFlow(): Flow<Int> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1", 0), ::readCount)

  public override fun selectCountHighPrioUploadedFlow(): Flow<Int> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND status = 6", 0), ::readCount)

  public override fun selectCountHighPrioNotUploadedFlow(): Flow<Int> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND status <> 6", 0), ::readCount)

  public override suspend fun selectCountHighPrioNotUploaded(): Int =
      selectOnce("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND status <> 6", ::readCount)

  public override fun selectUploadIdsOfUploadedImagesFlow(): Flow<List<String>> =
      selectFlow(RoomSQLiteQuery.acquire("SELECT uploadId FROM imageStatus WHERE status = 6", 0)) { _cursor ->
    val _result: MutableList<String> = ArrayList(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(_cursor.getString(0))
    }
    _result
  }

  public override suspend fun setHighPrio(uploadId: String): Unit =
      executeWrite("UPDATE imageStatus SET isHighPrio = 1 WHERE uploadId = ?") { it.bindString(1, uploadId) }

  public override suspend fun setAllToNormalPriority(): Unit =
      executeWrite("UPDATE imageStatus SET isHighPrio = 0")

  public override suspend fun updateStatus(uploadId: String, status: Int): Unit =
      executeWrite("UPDATE imageStatus SET status = ? WHERE uploadId = ? AND status <> 6") {
        it.bindLong(1, status.toLong())
        it.bindString(2, uploadId)
      }

  public override suspend fun updateUploadProgress(uploadId: String, progress: Int): Unit =
      executeWrite("UPDATE imageStatus SET uploadProgress = ? WHERE uploadId = ? AND status <> 6") {
        it.bindLong(1, progress.toLong())
        it.bindString(2, uploadId)
      }

  public override suspend fun setUploaded(uploadId: String): Unit =
      executeWrite("UPDATE imageStatus SET status = 6 WHERE uploadId = ?") { it.bindString(1, uploadId) }

  public override suspend fun update(status: RoomImageStatus): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfRoomImageStatus.handle(status)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })
}
