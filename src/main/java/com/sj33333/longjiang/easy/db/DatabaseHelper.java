/*
 * Opens the app's SQLite database through SQLiteOpenHelper, which calls onCreate for a new file
 * and onUpgrade when the stored version is below the one passed in. Both hooks take their
 * statements from Table: onCreate runs every create statement in order, and onUpgrade runs the
 * migration for the old version and then onCreate again, whose IF NOT EXISTS statements add only
 * what is still missing.
 */
package com.sj33333.longjiang.easy.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "wisdomshunde.db3";
    Context context;
    int verCode;

    public DatabaseHelper(Context context, int verCode) {
        // verCode becomes the schema version, and raising it is what makes onUpgrade run on an
        // existing database.
        super(context, DATABASE_NAME, null, verCode);
        this.context = context;
        this.verCode = verCode;
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] sql = Table.getTableString();
        Log.e("madan", "创建数据库");
        for (int i = 0; i < sql.length; i++)
        {
            Log.e("madan", "SQL语句：" + sql[i]);
            db.execSQL(sql[i]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("madan",
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        String[] sqls = Table.getUpgradeSQLString(oldVersion);
        if(sqls != null)
        {
            Log.e("madan", "准备升级数据库");
            for (int i = 0; i < sqls.length; i++)
            {
                Log.e("madan", "SQL语句：" + sqls[i] + " 执行前");
                // A failing statement is logged and skipped, so the remaining statements and the
                // closing onCreate still run.
                try {
                    db.execSQL(sqls[i]);
                } catch(SQLException sqle)
                {
                    Log.e("madan", "妈蛋的异常 " + sqle.getMessage() + " " + sqle.getStackTrace());
                }
                Log.e("madan", "SQL语句：" + sqls[i] + " 执行后");
            }
            Log.e("madan", "重新创建数据库");
            onCreate(db);
        }
    }

}
