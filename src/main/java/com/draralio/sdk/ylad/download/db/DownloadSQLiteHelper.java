/*
 * Keeps one record per app package for ad downloads in a local SQLite table, behind a single
 * helper shared by the whole process. Callers get the helper from getInstance, and every data
 * method first calls checkInitDB, so the writable database opens on first use and reopens after
 * close. insert reads the package's row through selectByPackage, then either inserts a new row or
 * rewrites the old one through updateValues. update, updateStateByName and deleteByPackage all
 * match rows on the package column. Each data method is synchronized on the helper, so calls from
 * different threads run one at a time against the shared db field.
 */
package com.draralio.sdk.ylad.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;

import static com.draralio.sdk.ylad.download.db.DownloadDBTable.*;

public class DownloadSQLiteHelper extends SQLiteOpenHelper {


    private static final String name = "ad_download_db";

    /**
     * Version passed to the open helper; raising it makes the framework call onUpgrade with the
     * stored and the new number.
     */
    private static int version = 1;

    private final String table = "ad_download_table";


    /**
     * Upgrade SQL keyed by "old|new" version text, read by onUpgrade.
     */
    private HashMap<String, String> updates;
    private DownloadSQLiteHelper(Context context) {
        super(context, name, null, version);
        updates = new HashMap<>();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // No column is a key and each one may be null, so one row per package holds only because
        // insert looks for an existing row first.
        String sql = "CREATE TABLE IF NOT EXISTS " + table + " (" +
                TABLE_ID.value + " TEXT," +
                TABLE_DOWN_DATA.value + " TEXT," +
                TABLE_URL.value + " TEXT," +
                TABLE_APP_NAME.value + " TEXT," +
                TABLE_PACKAGE.value + " TEXT," +
                TABLE_STATE.value + " INTEGER," +
                TABLE_DOWN_HASH.value + " TREXT," +
                TABLE_PATH.value + " TEXT)";

        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

        // For an upgrade from 1 to 2 the key is "1|2"; when no statement is mapped, the schema
        // stays as it is.
        String sql = updates.get(oldV  + "|" + newV);

        if (!TextUtils.isEmpty(sql))
            db.execSQL(sql);

    }

    private static volatile DownloadSQLiteHelper helper;

    /**
     * The context from the first call is the one kept; later calls get the same instance whatever
     * context they pass.
     */
    public static synchronized DownloadSQLiteHelper getInstance(Context context) {

        if (helper == null) {
            helper = new DownloadSQLiteHelper(context);
        }
        return helper;
    }

    /**
     * Shared writable handle, opened by checkInitDB and reused by every query.
     */
    private volatile SQLiteDatabase db;

    @Override
    public synchronized void close() {

        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public synchronized void checkInitDB() {

        // After close() the handle is no longer open, so the next data call opens a fresh one.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }

    }

    /**
     * 插入，已存在同包名记录时更新
     * @param entity 实体
     */
    public synchronized void insert(DBEntity entity) {

        checkInitDB();
        DBEntity db_entity = selectByPackage(entity.getPackageName());
        ContentValues v = new ContentValues();
        v.put(TABLE_APP_NAME.value, entity.getAppName());
        v.put(TABLE_DOWN_DATA.value, entity.getAdDownData());
        v.put(TABLE_URL.value, entity.getUrl());
        v.put(TABLE_ID.value, entity.getReqID());
        v.put(TABLE_PACKAGE.value, entity.getPackageName());
        v.put(TABLE_STATE.value, entity.getState());
        v.put(TABLE_PATH.value, entity.getApkPath());
        v.put(TABLE_DOWN_HASH.value, entity.getDownHash());

        // selectByPackage returns an entity with no request id when no row matches or the query
        // throws, so an empty id means the record is new and gets inserted; otherwise the
        // package's row is overwritten.
        if (TextUtils.isEmpty(db_entity.getReqID())) {

            db.insert(table, null, v);
        } else {

            // Passing the package column makes updateValues match on the package value just put
            // into v.
            updateValues(v, TABLE_PACKAGE.value);
        }
    }

    /**
     * 根据包名查询
     * @param packageName 包名
     * @return 查询到的实体，无记录时为空实体
     */
    public synchronized DBEntity selectByPackage(String packageName){

        checkInitDB();
        Cursor cursor = null;
        DBEntity entity = new DBEntity();
        try {

            String[] query = new String[]{
                    TABLE_URL.value,
                    TABLE_APP_NAME.value,
                    TABLE_DOWN_HASH.value,
                    TABLE_ID.value,
                    TABLE_DOWN_DATA.value,
                    TABLE_PACKAGE.value,
                    TABLE_STATE.value,
                    TABLE_PATH.value
            };

            cursor = db.query(table, query, TABLE_PACKAGE.value + "=?", new String[]{packageName}, null, null, null);

            int hashIndex = cursor.getColumnIndex(TABLE_DOWN_HASH.value);
            int idIndex = cursor.getColumnIndex(TABLE_ID.value);
            int urlIndex = cursor.getColumnIndex(TABLE_URL.value);
            int dataIndex = cursor.getColumnIndex(TABLE_DOWN_DATA.value);
            int nameIndex = cursor.getColumnIndex(TABLE_APP_NAME.value);
            int packageIndex = cursor.getColumnIndex(TABLE_PACKAGE.value);
            int stateIndex = cursor.getColumnIndex(TABLE_STATE.value);
            int pathIndex = cursor.getColumnIndex(TABLE_PATH.value);

            // Only the first matching row is read; with no match the entity keeps its default
            // fields.
            if (cursor.moveToNext()) {
                entity.setReqID(cursor.getString(idIndex));
                entity.setUrl(cursor.getString(urlIndex));
                entity.setAdDownData(cursor.getString(dataIndex));
                entity.setDownHash(cursor.getString(hashIndex));
                entity.setAppName(cursor.getString(nameIndex));
                entity.setPackageName(cursor.getString(packageIndex));
                entity.setState(cursor.getInt(stateIndex));
                entity.setApkPath(cursor.getString(pathIndex));
            }

        } catch (Throwable t) {

            // Errors are only printed, so callers cannot tell a failed query from a missing row.
            t.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return entity;
    }

    /**
     * 更新
     * @param values 数据
     * @param columnName 取包名值所用的列
     */
    public synchronized void updateValues(ContentValues values, String columnName) {

        checkInitDB();

        String whereClause = TABLE_PACKAGE.value + "=?";
        // values must hold columnName with a non-null value, or toString throws; every row whose
        // package equals that value is updated.
        db.update(table, values, whereClause, new String[]{values.get(columnName).toString()});
    }

    /**
     * 根据包名更新整条记录
     * @param entity 实体
     */
    public synchronized void update(DBEntity entity) {
        checkInitDB();
        ContentValues v = new ContentValues();
        v.put(TABLE_APP_NAME.value, entity.getAppName());
        v.put(TABLE_PACKAGE.value, entity.getPackageName());
        v.put(TABLE_STATE.value, entity.getState());
        v.put(TABLE_PATH.value, entity.getApkPath());
        v.put(TABLE_DOWN_HASH.value, entity.getDownHash());
        v.put(TABLE_ID.value, entity.getReqID());
        v.put(TABLE_URL.value, entity.getUrl());
        v.put(TABLE_DOWN_DATA.value, entity.getAdDownData());
        String whereClause = TABLE_PACKAGE.value + "=?";
        db.update(table, v, whereClause, new String[]{entity.getPackageName()});
    }

    /**
     * 更新本地状态
     * @param state 状态
     * @param packageName 包名
     */
    public synchronized void updateStateByName(int state, String packageName) {
        checkInitDB();
        ContentValues values = new ContentValues();
        String whereClause = TABLE_PACKAGE.value + "=?";
        values.put(TABLE_STATE.value, state);
        // Only the state column changes; a package with no row updates nothing.
        db.update(table, values, whereClause, new String[]{packageName});
    }

    /**
     * 删除
     * @param packageName 包名
     */
    public synchronized void deleteByPackage(String packageName) {

        checkInitDB();
        String where = TABLE_PACKAGE.value + "=?";
        db.delete(table, where, new String[]{packageName});
    }
}
