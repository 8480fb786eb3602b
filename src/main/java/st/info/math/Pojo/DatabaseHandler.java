/*
 * Keeps running tallies of correct and wrong answers in a local SQLite database, one row per
 * answer in each of two tables. The add methods each open a writable connection, insert a single
 * row and close it. The count methods select every row of a table and return the cursor's row
 * count. The tables are created on first open and hold only an id and a status text.
 */
package st.info.math.Pojo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "ScoreDB";

    // Score table names
    private static final String TABLE_SCORE = "MyscoreTable";

    private static final String TABLE_SCORE_WRONG = "MyWrongscoreTable";

    // Score table column names
    private static final String KEY_ID = "id";
    private static final String KEY_SCORE = "correctscore";
    private static final String KEY_SCORE_WRONG = "wrongscore";
    private static final String KEY_STATUS = "status";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SCORE_TABLE = "CREATE TABLE " + TABLE_SCORE+ "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_STATUS + " TEXT"+ ")";
        db.execSQL(CREATE_SCORE_TABLE);


        String CREATE_SCORE_WRONG_TABLE = "CREATE TABLE " + TABLE_SCORE_WRONG+ "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_STATUS + " TEXT"+ ")";
        db.execSQL(CREATE_SCORE_WRONG_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    public void addCorrect() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Status is the same text in every row; only the number of rows carries the score.
        values.put(KEY_STATUS, "ok");
        // Inserting Row
        db.insert(TABLE_SCORE, null, values);
        db.close(); // Closing database connection
    }
    public void addWrong() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, "ok");
        // Inserting Row
        db.insert(TABLE_SCORE_WRONG, null, values);
        db.close(); // Closing database connection
    }
    // Getting row counts
    public int getCorrectCount() {
        // Rows are counted by reading them all; ten calls to addCorrect make this return 10.
        String countQuery = "SELECT  * FROM " + TABLE_SCORE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cntCorr=0;
        // When no open cursor comes back, the count stays 0.
        if(cursor != null && !cursor.isClosed()){
            cntCorr= cursor.getCount();
            cursor.close();
            db.close();
        }
        return cntCorr;

    }
    public int getWrongtCount() {
        String countQuery = "SELECT  * FROM " + TABLE_SCORE_WRONG;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cntCorr=0;
        if(cursor != null && !cursor.isClosed()){
            cntCorr= cursor.getCount();
            cursor.close();
            db.close();
        }
        return cntCorr;
    }

}
