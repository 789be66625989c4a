package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourites database helper class.
 * This class is used for initilization of
 * database operations.
 * */
public final class FavouritesDbHelper extends SQLiteOpenHelper {

    /**
     * The name of database
     * */
    public static final String DATABASE_NAME = "WWEWrestlingVideos.db";

    /**
     * Table name in WWEWrestlingVideos.db
     * named favourite_table
     * */
    public static final String TABLE_NAME = "favourite_table";

    /**
     * Table Column(s)
     * */
    /**
     * Title Column
     * */
    public static final String COL_1 = "TITLE";

    /**
     * URL Column
     * */
    public static final String COL_2 = "URL";


    /**
     * constructor
     * @param context pass content => Mandatory for SQLiteOpenHelper Constructor
     * */
    public FavouritesDbHelper(Context context) {
        // give my input to SQLiteOpenHelper parent class
        super(context, DATABASE_NAME, null, 1);

    }

    /**
     * Create table in database
     *      with column names
     * @param db database
     * */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // No key or unique constraint, so nothing in the table rejects a duplicate URL.
        db.execSQL("create table " + TABLE_NAME +" (TITLE TEXT,URL TEXT)");
    }

    /**
     * On database upgrade drop the favourite table
     * and call onCreate method
     * */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored favourites are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    /**
     * Runs the given select query and returns a cursor over its rows
     * */
    public final Cursor getAllData(String getAll_task) {
        // #1 open a read/write connection with the database
        SQLiteDatabase db = this.getWritableDatabase();
        // #2 the returned cursor can iterate from one row to the next

        return db.rawQuery(getAll_task, null);
    }

    /**
     * Insert video title and video url into favourite_table
     * */
    public final boolean insertData(String thumb, String title, String url){

        // # 1 - get access to write connection
        SQLiteDatabase db = this.getWritableDatabase();

        // # 2 will be used to organize your data behalf the table name
        ContentValues cv = new ContentValues();
        // # 3 pairs of column names(Key) and their values(V) are
        // passed to put method
        cv.put(COL_1, title);
        cv.put(COL_2, url);

        // insert returns the new row ID, or -1 on failure.
        long l = db.insert(TABLE_NAME, null, cv);

        // # 4 -1 => returns if you are unable to successfully execute
        // insert method

        return l != -1;

    }

    /**
     * Delete specific data from favourite_table
     * */
    public final Integer deleteData(String url){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 0 when the URL is absent, more than 1 if it was
        // inserted twice.
        return db.delete(TABLE_NAME, "URL = ?", new String[] {url});
    }

    /**
     * Check if the data exists in the favourite_table
     * */
    public final boolean Exists(String url){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean exists = true;
        String sql = "SELECT * FROM favourite_table WHERE URL =?";
        // The URL is bound as a parameter, not concatenated into the SQL text.
        Cursor cursor = db.rawQuery(sql, new String[] {url});

        // moveToFirst is true only when at least one row matched, so exists stays true for one or
        // more matches.
        if(cursor.moveToFirst()){
            while (cursor.moveToNext()){}
        }else{
            exists = false;
        }
        cursor.close();
        // Closes the helper's shared connection; a later getWritableDatabase call opens it again.
        db.close();
        return exists;
    }


}
