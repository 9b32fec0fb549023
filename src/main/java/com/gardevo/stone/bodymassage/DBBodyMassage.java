/*
 * Wraps one SQLite database holding three tables: vibration patterns, the vibration steps of each
 * pattern linked by pattern_id, and a music list. Each list read or insert first runs CREATE TABLE
 * IF NOT EXISTS on its table, so first use on a fresh database works. Cursor rows become library
 * objects by fixed column position, matching the column order of those CREATE statements. The
 * connection comes from DBHelper.getDatabase and is shared with other instances while it stays
 * open.
 */
package com.gardevo.stone.bodymassage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardevo.stone.mylibrary.APatternVibration;
import com.gardevo.stone.mylibrary.APatternVibrationList;
import com.gardevo.stone.mylibrary.ASong;
import com.gardevo.stone.mylibrary.ASongList;
import com.gardevo.stone.mylibrary.AVibrationItem;
import com.gardevo.stone.mylibrary.AVibrationItemList;

import java.sql.Timestamp;

public class DBBodyMassage {

    /**
     * Must match the name DBHelper opens, or DropDataBase deletes a different file.
     */
    static final String DBName = "bodymassage.db";
    final String m_strPatternVibrationTable = "PatternVibrationList";
    final String m_strVibrationItemTable = "VibrationItemList";
    final String m_str_music_table = "music_list";
    private SQLiteDatabase m_sqLiteDatabase;
    Context m_context;

    public DBBodyMassage(Context context) {
        m_context   = context;
        m_sqLiteDatabase = DBHelper.getDatabase(context, m_strPatternVibrationTable, m_strVibrationItemTable, m_str_music_table);
    }

    public boolean DropDataBase() {
        return m_context.deleteDatabase(DBName);
    }

    public void Close() {
        // This closes the shared connection for every instance; DBHelper.getDatabase opens a new
        // one only on its next call, such as from a new DBBodyMassage.
        m_sqLiteDatabase.close();
    }

    /**
     * Removes every step of one pattern and returns the number of rows deleted; the id is
     * concatenated straight into the where clause.
     */
    public int DeleteAllVibrationItemByID(long pattern_id) {
        String where = "pattern_id ="+pattern_id;
        return m_sqLiteDatabase.delete(m_strVibrationItemTable, where, null);
    }

    public int DeleteRecordByIDVibrationItem(long id) {
        return DeleteRecordByID(id, m_strVibrationItemTable);
    }

    /**
     * Deletes the pattern row and then its steps, returning 0 whatever either delete reports.
     */
    public int DeletePatternVibrationByID(long id) {
        DeleteRecordByID(id, m_strPatternVibrationTable);
        DeleteAllVibrationItemByID(id);
        return 0;
    }

    public int DeleteRecordByID(long id, String m_strTable) {
        String where = "id ="+id;
        return m_sqLiteDatabase.delete(m_strTable, where, null);
    }

    public boolean update_song_status(long uid, String str_status) {
        boolean bresult = false;
        // A negative id skips the update and returns false. true means at least one row changed,
        // so an id with no row, such as 7 in an empty table, also gives false.
        if (0 <= uid) {
            ContentValues cv = new ContentValues();
            cv.put("status", str_status);
            String where = "id =" + uid;
            if (0 < m_sqLiteDatabase.update(m_str_music_table, cv, where, null)) {
                bresult = true;
            }
        }
        return bresult;
    }

    public boolean update_vibration_item(AVibrationItem item) {
        boolean bresult = false;
        long uid = item.getM_uid();
        if (0 <= uid) {
            ContentValues cv = new ContentValues();
            // Only the three timing values are rewritten; timestamp and pattern_id keep their
            // stored values.
            cv.put("amplitude", item.getM_nItemAmp());
            cv.put("pause_time", item.getM_nItemPause());
            cv.put("duration_time", item.getM_nItemDuration());
            String where = "id =" + uid;
            if (0 < m_sqLiteDatabase.update(m_strVibrationItemTable, cv, where, null)) {
                bresult = true;
            }
        }
        return bresult;
    }

    public APatternVibration ResultToPatternVibration(Cursor result) {
        APatternVibration record = new APatternVibration(m_context);
        record.setM_uid(result.getLong(0));
        // Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss", the format SQLite's CURRENT_TIMESTAMP
        // default stores in UTC; any other text throws IllegalArgumentException.
        record.setM_timeStamp(Timestamp.valueOf(result.getString(1)));
        record.setM_strPatternName(result.getString(2));

        return record;
    }

    public AVibrationItem result_to_vibration_item(Cursor result) {
        AVibrationItem record = new AVibrationItem();
        record.setM_uid(result.getLong(0));
        record.setM_timestamp(Timestamp.valueOf(result.getString(1)));
        // Indexes 2 to 5 follow CreateVibrationItemTable: pattern_id, amplitude, pause_time and
        // duration_time, so pause is read before duration.
        record.setM_pattern_id(result.getLong(2));
        record.setM_nItemAmp(result.getInt(3));
        record.setM_nItemPause(result.getInt(4));
        record.setM_nItemDuration(result.getInt(5));

        return record;
    }

    public ASong result_to_asong(Cursor result) {
        ASong record = new ASong(m_context);
        record.setM_uid(result.getLong(0));
        record.setM_timestamp(Timestamp.valueOf(result.getString(1)));
        record.setM_strName(result.getString(2));
        record.setM_str_short_description(result.getString(3));
        record.setM_str_imghead(result.getString(4));
        record.setM_str_status(result.getString(5));
        return record;
    }

    public AVibrationItemList GetVibrationItemList(long nPatternID) {
        // Creating the table first makes a fresh database yield an empty list instead of a
        // missing-table error.
        CreateVibrationItemTable();
        String strWhereClause = "WHERE pattern_id ="+nPatternID;
        AVibrationItemList vibrationItemList = new AVibrationItemList();
        Cursor result = m_sqLiteDatabase.rawQuery("SELECT * FROM "+m_strVibrationItemTable+" "+strWhereClause, null);

        while (result.moveToNext()) {
            vibrationItemList.add_record(result_to_vibration_item(result));
        }
        result.close();
        return vibrationItemList;
    }

    public ASongList get_music_list() {
        create_music_table();
        ASongList songList = new ASongList();
        Cursor result = m_sqLiteDatabase.rawQuery("SELECT * FROM "+m_str_music_table, null);

        while (result.moveToNext()) {
            songList.add(result_to_asong(result));
        }
        result.close();
        return songList;
    }

    public APatternVibrationList get_pattern_vibration_list() {
        CreatePatternTable();
        APatternVibrationList patternVibrationList = new APatternVibrationList(m_context);
        Cursor result = m_sqLiteDatabase.rawQuery("SELECT * FROM "+m_strPatternVibrationTable, null);

        while (result.moveToNext()) {
            patternVibrationList.add_record(ResultToPatternVibration(result));
        }
        result.close();
        return patternVibrationList;
    }

    /**
     * Unlike the list readers, this does not create the table, so the table must already exist.
     * COUNT(*) always returns one row, giving 0 for an empty table.
     */
    public int QueryListCount(String m_strTable) {
        String sql ="SELECT COUNT(*) FROM "+m_strTable;
        int nresult = 0;
        Cursor result = m_sqLiteDatabase.rawQuery(sql, null);
        if (result.moveToNext()) {
            nresult = result.getInt(0);
        }
        result.close();

        return nresult;
    }

    public void create_music_table() {
        // The database default fills timestamp, so no insert passes it.
        m_sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+m_str_music_table+"(" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                "name VARCHAR(64)," +
                "short_descr VARCHAR(256)," +
                "img_head_name VARCHAR(256)," +
                "status VARCHAR(256)" +
                ");");
    }

    public void del_music_table() {
        // Later reads or inserts re-create the table empty through create_music_table.
        m_sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+m_str_music_table);
    }

    public void CreateVibrationItemTable() {
        m_sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+m_strVibrationItemTable+"(" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                "pattern_id INTEGER," +
                "amplitude INTEGER," +
                "pause_time INTEGER," +
                "duration_time INTEGER" +
                ");");
    }

    public void CreatePatternTable() {
        m_sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+m_strPatternVibrationTable+"(" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "timestamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                "pattern_name VARCHAR(250)" +
                ");");
    }

    public long AddVibrationItem(long nPatternID, int nAmp, int nDuration, int nPause) {
        CreateVibrationItemTable();
        ContentValues cv = new ContentValues();
        cv.put("pattern_id", nPatternID);
        cv.put("amplitude", nAmp);
        cv.put("pause_time", nPause);
        cv.put("duration_time", nDuration);
        // Returns the new row id, or -1 if the insert fails. The parameters come as amp, duration,
        // pause, while the puts above store pause before duration.
        long row = m_sqLiteDatabase.insert(m_strVibrationItemTable, null, cv);
        return row;
    }

    public long add_music(String str_name, String str_short_descr, String str_img_head_name, String str_status) {
        create_music_table();
        ContentValues cv = new ContentValues();
        cv.put("name",          str_name);
        cv.put("short_descr",   str_short_descr);
        cv.put("img_head_name", str_img_head_name);
        cv.put("status",        str_status);
        long row = m_sqLiteDatabase.insert(m_str_music_table, null, cv);
        return row;
    }

    public long AddPatternVibration(String strPatternName) {
        CreatePatternTable();
        ContentValues cv = new ContentValues();
        cv.put("pattern_name", strPatternName);
        long row = m_sqLiteDatabase.insert(m_strPatternVibrationTable, null, cv);
        return row;
    }

}
