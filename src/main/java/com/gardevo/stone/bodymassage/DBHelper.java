/*
 * Opens the versioned app database and keeps one open connection in a static field for all
 * callers. DBBodyMassage creates the tables; this helper only drops them when the version rises.
 */
package com.gardevo.stone.bodymassage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DBName = "bodymassage.db";
    private static final int DBVersion = 2;
    /**
     * getDatabase replaces this only when it is null or closed.
     */
    private static SQLiteDatabase database = null;
    Context m_context;
    String m_strPatternVibrationTable;
    String m_strVibrationItemTable;
    String m_str_music_table;

    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version, String strPatternVibrationTable, String strVibrationItemTable, String str_music_table) {
        // The factory argument is ignored and null is passed, so the default cursor factory is
        // used.
        super(context, name, null, version);
        m_context = context;
        m_strPatternVibrationTable = strPatternVibrationTable;
        m_strVibrationItemTable = strVibrationItemTable;
        m_str_music_table = str_music_table;
    }

    public boolean DropDataBase() {
        return m_context.deleteDatabase(DBName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created on demand by DBBodyMassage.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump discards all three tables and their rows without migration; they return
        // empty once DBBodyMassage recreates them.
        db.execSQL("DROP TABLE IF EXISTS "+m_strPatternVibrationTable);
        db.execSQL("DROP TABLE IF EXISTS "+m_strVibrationItemTable);
        db.execSQL("DROP TABLE IF EXISTS "+m_str_music_table);
        onCreate(db);
    }

    public static SQLiteDatabase getDatabase( Context context, String strPatternVibrationTable, String strVibrationItemTable, String str_music_table) {
        // The table names reach onUpgrade only on the call that opens the database; later calls
        // reuse the open connection and ignore their names.
        if (database == null || !database.isOpen())
            database = new DBHelper(context, DBName, null, DBVersion, strPatternVibrationTable, strVibrationItemTable, str_music_table).
                    getWritableDatabase();
        return database;
    }
}
