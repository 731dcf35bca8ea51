/*
 * Creates and manages a separate local database named "AnimalSound", with tables for languages,
 * shared text, images, videos and settings. The table definitions are written in onCreate, which
 * SQLiteOpenHelper runs once, the first time this database file is opened. The helper methods
 * insert language rows, clear the language and setting tables, and read the language rows back as
 * LanguageDTO objects. This language table stores its flag in a column named "flag", unlike the
 * asset database read elsewhere.
 */
package com.renlafen.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlafen.dto.LanguageDTO;

import java.util.ArrayList;

public class SqlHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * A different file from animalsound_db.sqlite, so nothing here touches the animal tables.
     */
    private static final String DATABASE_NAME = "AnimalSound";

    Context cxt;

    /**
     * Hands the fixed DATABASE_NAME, a null factory and DATABASE_VERSION to the superclass,
     * whatever values were passed as arguments.
     */
    public SqlHelper(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        cxt = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table uses an autoincrement integer key, so inserted rows get increasing ids
        // without the caller supplying one.
        String CREATE_LANGUAGE_TABLE = "CREATE TABLE language_table(id integer primary key autoincrement, language_text text, flag text, country_name text)";
        db.execSQL(CREATE_LANGUAGE_TABLE);
        String CREATE_TEXT_SHARE_TABLE = "CREATE TABLE text_share_table(id integer primary key autoincrement, sharing_text text)";
        db.execSQL(CREATE_TEXT_SHARE_TABLE);
        String CREATE_IMAGE_SHARE_TABLE = "CREATE TABLE image_share_table(id integer primary key autoincrement, sharing_image_url text, sharing_text text)";
        db.execSQL(CREATE_IMAGE_SHARE_TABLE);
        String CREATE_VIDEO_SHARING_TABLE = "CREATE TABLE video_share_table(id integer primary key autoincrement, sharing_video_url text, sharing_text text)";
        db.execSQL(CREATE_VIDEO_SHARING_TABLE);
        // Holds only an id column, so rows here carry no data beyond their key.
        String CREATE_SETTING_TABLE = "CREATE TABLE setting_table(id integer primary key autoincrement)";
        db.execSQL(CREATE_SETTING_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // method for inserting a language row
    public void insertLanguageDetails(String language_text, String country_flag, String country_name) {
        // The connection obtained here is closed after the insert, so later calls reopen it
        // through the helper.
        SQLiteDatabase sqldb = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("language_text", language_text);
        values.put("flag", country_flag);
        values.put("country_name", country_name);
        // insert reports failure through its return value, which is not checked, so a failed
        // insert passes silently.
        sqldb.insert("language_table", null, values);
        sqldb.close();
    }

    /**
     * Removes every row but keeps the table. The autoincrement counter is not reset, so later ids
     * continue upward.
     */
    public void deleteLanguageDetails() {
        SQLiteDatabase sqldb = getWritableDatabase();
        String query = "delete from language_table";
        sqldb.execSQL(query);
    }

    /**
     * Clears all rows of setting_table, leaving the table itself in place.
     */
    public void deleteSetting() {
        SQLiteDatabase sqldb = getWritableDatabase();
        String query = "delete from setting_table";
        sqldb.execSQL(query);
    }



    /**
     * Returns a new list with one DTO per stored language, or an empty list when the table has no
     * rows.
     */
    public ArrayList<LanguageDTO> getLanguageList() {
        ArrayList<LanguageDTO> list = new ArrayList<LanguageDTO>();
        SQLiteDatabase sqldb = getReadableDatabase();
        String query = "select * from language_table";
        Cursor c = sqldb.rawQuery(query, null);
        // moveToFirst returns false on an empty result, which skips the do-while. Without this
        // check the body would read from an invalid row.
        if (c.moveToFirst()) {
            do {
                LanguageDTO ldto = new LanguageDTO();
                ldto.setId(c.getInt(c.getColumnIndex("id")));
                ldto.setLanguage_text(c.getString(c.getColumnIndex("language_text")));
                // The stored "flag" column is mapped into the DTO's country_flag property.
                ldto.setCountry_flag(c.getString(c.getColumnIndex("flag")));
                ldto.setCountry_name(c.getString(c.getColumnIndex("country_name")));
                list.add(ldto);
            }while (c.moveToNext());

        }
        c.close();
        return list;
    }

}
