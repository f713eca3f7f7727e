/*
 * Writes, replaces and reads rows of the photoClusterImage table through Room. Each operation is a
 * suspend-style method that takes a Continuation and hands a Callable to CoroutinesRoom.execute.
 * Each write wraps its work in beginTransaction, setTransactionSuccessful and endTransaction, so
 * an exception thrown mid-write rolls it back. Delete methods reuse cached compiled statements
 * held in fields and always release them in a finally block. Upserts pair an insert adapter with
 * an update adapter keyed on id plus photoClusterId, and selectAll maps every row back into a
 * RoomPhotoClusterImage, rebuilding nullable fields and the Size from its two columns.
 */
package de.sellato.myposterapp.core.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.sellato.myposterapp.core.common.util.Size;
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RoomPhotoClusterImageDao_Impl implements RoomPhotoClusterImageDao {
  /**
   * Every cached statement and adapter is built on this same database instance, and every
   * transaction below begins and ends on it.
   */
  public final RoomDatabase __db;

  /**
   * Shared compiled statement: acquire hands out the cached copy when it is free, and release
   * marks it free again for the next caller.
   */
  public final DeleteByIdStatement __preparedStmtOfDeleteById;

  public final DeleteAllStatement __preparedStmtOfDeleteAll;

  public final DeleteImagesFromClusterStatement __preparedStmtOfDeleteImagesFromCluster;

  /**
   * Upsert first tries the insert adapter and, on a unique-constraint conflict, falls back to the
   * update adapter for the same entity.
   */
  public final EntityUpsertionAdapter<RoomPhotoClusterImage> __upsertionAdapterOfRoomPhotoClusterImage;

  public RoomPhotoClusterImageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteById = new DeleteByIdStatement(__db);
    this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
    new DeleteByIdAndPhotoClusterIdStatement(__db);
    this.__preparedStmtOfDeleteImagesFromCluster = new DeleteImagesFromClusterStatement(__db);
    // Both adapters bind columns in the same order as the entity's getters, so any new column must
    // be added to both queries and both bind methods.
    this.__upsertionAdapterOfRoomPhotoClusterImage = new EntityUpsertionAdapter<RoomPhotoClusterImage>(new InsertionAdapter(__db), new UpdateAdapter(__db));
  }

  @Override
  @Nullable
  public Object deleteById(@NonNull final String id,
      @NonNull final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a write on its transaction dispatcher, and the
    // Continuation resumes once the delete finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound before the transaction starts. Index 1 is the only placeholder in "WHERE
        // id = ?", so the same id is deleted in every cluster that holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
          // rolls the delete back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement to the cache even when the
          // transaction fails. Otherwise it stays marked in use and later calls compile a fresh
          // one each time.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object deleteById(@NonNull final ArrayList<String> ids,
      @NonNull final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside a single transaction
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> RoomPhotoClusterImageDao.DefaultImpls.deleteById(RoomPhotoClusterImageDao_Impl.this, ids, continuation), $completion);
  }

  @Override
  @Nullable
  public Object deleteAll(
      @NonNull final Continuation<? super Unit> $completion) {
    // There are no arguments to bind, so this clears every row regardless of cluster, and an empty
    // table is a no-op that still commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object deleteImagesFromCluster(final long photoClusterId,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImagesFromCluster.acquire();
        int _argIndex = 1;
        // A value such as 42 removes every image whose photoClusterId is 42. When no row matches,
        // zero rows change and the transaction still commits.
        _stmt.bindLong(_argIndex, photoClusterId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteImagesFromCluster.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object upsert(@NonNull final ArrayList<RoomPhotoClusterImage> photoClusterImages,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is upserted in one transaction, so a failure on any element undoes the
        // earlier ones. An empty list commits without touching the table.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfRoomPhotoClusterImage.upsert(photoClusterImages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object selectAll(
      @NonNull final Continuation<? super List<RoomPhotoClusterImage>> $completion) {
    final String _sql = "SELECT * FROM photoClusterImage";
    // Zero bind arguments. The query object is pooled, so it must be released, which the finally
    // block near the end does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means this read runs outside a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RoomPhotoClusterImage>>() {
      @Override
      @NonNull
      public List<RoomPhotoClusterImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved once before the loop. A schema without one of these
          // columns fails here instead of returning partial rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhotoClusterId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoClusterId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfProviderType = CursorUtil.getColumnIndexOrThrow(_cursor, "providerType");
          final int _cursorIndexOfPrimaryImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryImageId");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfIsDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisplayed");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "sizewidth");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeheight");
          // The list is pre-sized with the row count, so it never grows while rows are added.
          final List<RoomPhotoClusterImage> _result = new ArrayList<RoomPhotoClusterImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomPhotoClusterImage _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpPhotoClusterId;
            _tmpPhotoClusterId = _cursor.getLong(_cursorIndexOfPhotoClusterId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final Long _tmpTimestamp;
            // A primitive getLong has no null result, so the isNull check is what keeps a missing
            // timestamp as null instead of a number.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final String _tmpProviderType;
            _tmpProviderType = _cursor.getString(_cursorIndexOfProviderType);
            final String _tmpPrimaryImageId;
            if (_cursor.isNull(_cursorIndexOfPrimaryImageId)) {
              _tmpPrimaryImageId = null;
            } else {
              _tmpPrimaryImageId = _cursor.getString(_cursorIndexOfPrimaryImageId);
            }
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
            // Booleans are stored as integers: 1 reads as true, 0 as false, and any other nonzero
            // value also as true.
            _tmpIsSelected = _tmp != 0;
            final boolean _tmpIsDisplayed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisplayed);
            _tmpIsDisplayed = _tmp_1 != 0;
            final Size _tmpSize;
            // Size is null only when both columns are null. With width 800 and height NULL, both
            // are still read through getInt, and a Size is built from 800 and whatever getInt
            // yields for NULL.
            if (_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
              _tmpSize = null;
            } else {
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              _tmpSize = new Size(_tmpWidth, _tmpHeight);
            }
            // The constructor takes size before primaryImageId, which is a different order from
            // the columns, so arguments are matched by name here and not by position.
            _item = new RoomPhotoClusterImage(_tmpId,_tmpPhotoClusterId,_tmpUrl,_tmpThumbnailUrl,_tmpTimestamp,_tmpProviderType,_tmpSize,_tmpPrimaryImageId,_tmpIsSelected,_tmpIsDisplayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Binds one entity into the INSERT below. The upsertion adapter runs it first for each element.
   */
  private static  class InsertionAdapter extends EntityInsertionAdapter<RoomPhotoClusterImage> {
    public InsertionAdapter(@NonNull RoomDatabase database) {
      super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
      // Eleven placeholders in fixed column order. The Size is flattened into sizewidth and
      // sizeheight.
      return "INSERT INTO `photoClusterImage` (`id`,`photoClusterId`,`url`,`thumbnailUrl`,`timestamp`,`providerType`,`primaryImageId`,`isSelected`,`isDisplayed`,`sizewidth`,`sizeheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement,
        @NonNull RoomPhotoClusterImage value) {
      // Indices 1 to 11 must line up with the column list in createQuery. A mismatch would store
      // values in the wrong columns without any error.
      int _argIndex = 1;
      statement.bindString(_argIndex, value.getId());
      _argIndex = 2;
      statement.bindLong(_argIndex, value.getPhotoClusterId());
      _argIndex = 3;
      statement.bindString(_argIndex, value.getUrl());
      _argIndex = 4;
      statement.bindString(_argIndex, value.getThumbnailUrl());
      _argIndex = 5;
      // A null timestamp is written as SQL NULL, which selectAll turns back into a null Long.
      if (value.getTimestamp() == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindLong(_argIndex, value.getTimestamp());
      }
      _argIndex = 6;
      statement.bindString(_argIndex, value.getProviderType());
      _argIndex = 7;
      if (value.getPrimaryImageId() == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, value.getPrimaryImageId());
      }
      _argIndex = 8;
      final int _tmp;
      // true becomes 1 and false becomes 0, the inverse of the != 0 test used when reading.
      _tmp = value.isSelected() ? 1 : 0;
      statement.bindLong(_argIndex, _tmp);
      _argIndex = 9;
      final int _tmp_1;
      _tmp_1 = value.isDisplayed() ? 1 : 0;
      statement.bindLong(_argIndex, _tmp_1);
      _argIndex = 10;
      // A null Size writes NULL into both columns, which is exactly the case selectAll maps back
      // to a null Size.
      if (value.getSize() != null) {
        statement.bindLong(_argIndex, value.getSize().getWidth());
        _argIndex = 11;
        statement.bindLong(_argIndex, value.getSize().getHeight());
      } else {
        statement.bindNull(_argIndex);
        _argIndex = 11;
        statement.bindNull(_argIndex);
      }
    }
  }

  /**
   * Runs only after an insert conflicts. It rewrites every column of the row that has the same id
   * and photoClusterId.
   */
  private static final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<RoomPhotoClusterImage> {
    UpdateAdapter(@NonNull final RoomDatabase database) {
      super(database);
    }

    @NonNull
    @Override
    protected String createQuery() {
      // Thirteen placeholders: the first eleven set every column, and the last two select the row
      // by id and photoClusterId.
      return "UPDATE `photoClusterImage` SET `id` = ?,`photoClusterId` = ?,`url` = ?,`thumbnailUrl` = ?,`timestamp` = ?,`providerType` = ?,`primaryImageId` = ?,`isSelected` = ?,`isDisplayed` = ?,`sizewidth` = ?,`sizeheight` = ? WHERE `id` = ? AND `photoClusterId` = ?";
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final RoomPhotoClusterImage entity) {
      int _argIndex = 1;
      statement.bindString(_argIndex, entity.getId());
      _argIndex = 2;
      statement.bindLong(_argIndex, entity.getPhotoClusterId());
      _argIndex = 3;
      statement.bindString(_argIndex, entity.getUrl());
      _argIndex = 4;
      statement.bindString(_argIndex, entity.getThumbnailUrl());
      _argIndex = 5;
      if (entity.getTimestamp() == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindLong(_argIndex, entity.getTimestamp());
      }
      _argIndex = 6;
      statement.bindString(_argIndex, entity.getProviderType());
      _argIndex = 7;
      if (entity.getPrimaryImageId() == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, entity.getPrimaryImageId());
      }
      _argIndex = 8;
      final int _tmp;
      _tmp = entity.isSelected() ? 1 : 0;
      statement.bindLong(_argIndex, _tmp);
      _argIndex = 9;
      final int _tmp_1;
      _tmp_1 = entity.isDisplayed() ? 1 : 0;
      statement.bindLong(_argIndex, _tmp_1);
      _argIndex = 10;
      if (entity.getSize() != null) {
        statement.bindLong(_argIndex, entity.getSize().getWidth());
        _argIndex = 11;
        statement.bindLong(_argIndex, entity.getSize().getHeight());
      } else {
        statement.bindNull(_argIndex);
        _argIndex = 11;
        statement.bindNull(_argIndex);
      }
      // The WHERE key is taken from the same entity as the SET values, so a matched row keeps its
      // key and only its other columns change. An entity with no matching row updates nothing.
      _argIndex = 12;
      statement.bindString(_argIndex, entity.getId());
      _argIndex = 13;
      statement.bindLong(_argIndex, entity.getPhotoClusterId());
    }
  }

  /**
   * Removes the rows with a given id across all clusters.
   */
  private static  class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(@NonNull RoomDatabase database) {
      super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
      return "DELETE FROM photoClusterImage WHERE id = ?";
    }
  }

  /**
   * Clears every row in the table.
   */
  private static  class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(@NonNull RoomDatabase database) {
      super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
      return "DELETE FROM photoClusterImage";
    }
  }

  /**
   * Deletes only the row matching both id and photoClusterId.
   */
  private static  class DeleteByIdAndPhotoClusterIdStatement extends SharedSQLiteStatement {
    public DeleteByIdAndPhotoClusterIdStatement(@NonNull RoomDatabase database) {
      super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
      return "DELETE FROM photoClusterImage WHERE id = ? AND photoClusterId = ?";
    }
  }

  /**
   * Removes all images belonging to one cluster.
   */
  private static  class DeleteImagesFromClusterStatement extends SharedSQLiteStatement {
    public DeleteImagesFromClusterStatement(@NonNull RoomDatabase database) {
      super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
      return "DELETE FROM photoClusterImage WHERE photoClusterId = ?";
    }
  }
}
