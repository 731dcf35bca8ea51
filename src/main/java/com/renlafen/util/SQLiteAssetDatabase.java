/*
 * Reads every row of the animal table in a bundled SQLite database into a list of AnimalDTO
 * objects, one per row. The database itself is opened through SQLiteAssetHelper, which supplies it
 * from the app's assets when it is first opened. The public static strings name the table and its
 * columns. getAnimalList selects those columns by name and copies each one into the matching DTO
 * setter.
 */
package com.renlafen.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlafen.dto.AnimalDTO;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class SQLiteAssetDatabase extends SQLiteAssetHelper {
    /**
     * The file name the helper opens. SQLiteOpenFileDatabase uses the same name, so both classes
     * work on the same database file.
     */
    public static final String DATABASE_NAME = "animalsound_db.sqlite";
    /**
     * Version handed to the helper on open. It is a non-final static, so any change to it before
     * construction alters the version the helper checks.
     */
    public static int DATABASE_VERSION = 1;
    /**
     * Column names used both in the query's column list and in getColumnIndex lookups, so each
     * must match the asset table exactly.
     */
    public static String ID = "id";
    public static String ANIMAL_NAME="animal_name";
    public static String ENGLISH_TEXT="english_text";
    public static String HINDI_TEXT="hindi_text";
    public static String SPANISH_TEXT="spanish_text";
    public static String ARABIC_TEXT="arabic_text";
    public static String PORTUGUESE_TEXT="portuguese_text";
    public static String BENGALI_TEXT="bengali_text";
    public static String RUSSIAN_TEXT="russian_text";
    public static String JAPANESE_TEXT="japanese_text";
    public static String GERMAN_TEXT="german_text";
    public static String JAVANESE_TEXT="javanese_text";
    public static String KOREAN_TEXT="korean_text";
    public static String VIETNAMESE_TEXT="vietnamese_text";
    public static String TELUGU_TEXT="telugu_text";
    public static String MARATHI_TEXT="marathi_text";
    public static String TAMIL_TEXT="tamil_text";
    public static String FRENCH_TEXT="french_text";
    public static String URDU_TEXT="urdu_text";
    public static String ITALIAN_TEXT="italian_text";
    public static String TURKISH_TEXT="turkish_text";
    public static String PERSIAN_TEXT="persian_text";
    public static String GUJRATI_TEXT="gujrati_text";
    public static String POLISH_TEXT="polish_text";
    /**
     * Name of the table that holds one row per animal. It sits among the column names but is used
     * only as the query target.
     */
    public static String ANIMAL_TABLE="animal_table";
    public static String UKRAINIAN_TEXT="ukrainian_text";
    public static String MALAYALAM_TEXT="malayalam_text";
    public static String KANNADA_TEXT="kannada_text";
    public static String THAI_TEXT="thai_text";

    /**
     * Passes every argument straight to SQLiteAssetHelper, so the caller chooses the file name,
     * storage directory, cursor factory and version.
     */
    public SQLiteAssetDatabase(Context context, String name, String storageDirectory, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, storageDirectory, factory, version);
    }

/**
 * Convenience form: fixed DATABASE_NAME and DATABASE_VERSION, with a null cursor factory.
 */
public SQLiteAssetDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
    /**
     * Returns a new list each call, empty if the table has no rows, in whatever order SQLite
     * returns them since no ORDER BY is given.
     */
    public ArrayList<AnimalDTO> getAnimalList(){
        ArrayList<AnimalDTO> list = new ArrayList<AnimalDTO>();
        SQLiteDatabase sqldb = getReadableDatabase();
        // Every name listed here must be a real column of ANIMAL_TABLE, because query builds its
        // SELECT from this array and fails on an unknown column.
        String column[] = {ID,ANIMAL_NAME,ENGLISH_TEXT,HINDI_TEXT,SPANISH_TEXT,PORTUGUESE_TEXT,BENGALI_TEXT,RUSSIAN_TEXT,JAPANESE_TEXT,GERMAN_TEXT,JAVANESE_TEXT,KOREAN_TEXT,VIETNAMESE_TEXT,TELUGU_TEXT,MARATHI_TEXT
        ,TAMIL_TEXT,FRENCH_TEXT,URDU_TEXT,ITALIAN_TEXT,TURKISH_TEXT,PERSIAN_TEXT,GUJRATI_TEXT,POLISH_TEXT,UKRAINIAN_TEXT,MALAYALAM_TEXT,KANNADA_TEXT,THAI_TEXT,ARABIC_TEXT};
        // The four null filter arguments and the null order select all rows with no WHERE,
        // grouping or sorting.
        Cursor cursor = sqldb.query(ANIMAL_TABLE,column,null,null,null,null,null);
        // moveToNext starts before the first row, so this loop visits each row once and does not
        // run at all on an empty result.
        while(cursor.moveToNext()){
            AnimalDTO adto = new AnimalDTO();
            // getColumnIndex looks each column up by name, so the order of the column array above
            // does not matter. A NULL text cell comes back from getString as null.
            adto.setId(cursor.getInt(cursor.getColumnIndex(ID)));
            adto.setAnimal_name(cursor.getString(cursor.getColumnIndex(ANIMAL_NAME)));
            adto.setAnimal_english_name(cursor.getString(cursor.getColumnIndex(ENGLISH_TEXT)));
            adto.setAnimal_hindi_name(cursor.getString(cursor.getColumnIndex(HINDI_TEXT)));
            adto.setAnimal_spanish_name(cursor.getString(cursor.getColumnIndex(SPANISH_TEXT)));
            adto.setAnimal_arabic_name(cursor.getString(cursor.getColumnIndex(ARABIC_TEXT)));
            adto.setAnimal_portugese_name(cursor.getString(cursor.getColumnIndex(PORTUGUESE_TEXT)));
            adto.setAnimal_russian_name(cursor.getString(cursor.getColumnIndex(RUSSIAN_TEXT)));
            adto.setAnimal_japanese_name(cursor.getString(cursor.getColumnIndex(JAPANESE_TEXT)));
            adto.setAnimal_german_name(cursor.getString(cursor.getColumnIndex(GERMAN_TEXT)));
            adto.setAnimal_javanese_name(cursor.getString(cursor.getColumnIndex(JAVANESE_TEXT)));
            adto.setAnimal_korean_name(cursor.getString(cursor.getColumnIndex(KOREAN_TEXT)));
            adto.setAnimal_vietnamese_name(cursor.getString(cursor.getColumnIndex(VIETNAMESE_TEXT)));
            adto.setAnimal_telugu_name(cursor.getString(cursor.getColumnIndex(TELUGU_TEXT)));
            adto.setAnimal_marathi_name(cursor.getString(cursor.getColumnIndex(MARATHI_TEXT)));
            adto.setAnimal_tamil_name(cursor.getString(cursor.getColumnIndex(TAMIL_TEXT)));
            adto.setAnimal_french_name(cursor.getString(cursor.getColumnIndex(FRENCH_TEXT)));
            adto.setAnimal_urdu_name(cursor.getString(cursor.getColumnIndex(URDU_TEXT)));
            adto.setAnimal_italian_name(cursor.getString(cursor.getColumnIndex(ITALIAN_TEXT)));
            adto.setAnimal_turkish_name(cursor.getString(cursor.getColumnIndex(TURKISH_TEXT)));
            adto.setAnimal_persian_name(cursor.getString(cursor.getColumnIndex(PERSIAN_TEXT)));
            adto.setAnimal_gujrati_name(cursor.getString(cursor.getColumnIndex(GUJRATI_TEXT)));
            adto.setAnimal_polish_name(cursor.getString(cursor.getColumnIndex(POLISH_TEXT)));
            adto.setAnimal_ukrainian_name(cursor.getString(cursor.getColumnIndex(UKRAINIAN_TEXT)));
            adto.setAnimal_malayalam_name(cursor.getString(cursor.getColumnIndex(MALAYALAM_TEXT)));
            adto.setAnimal_kannada_name(cursor.getString(cursor.getColumnIndex(KANNADA_TEXT)));
            adto.setAnimal_thai_name(cursor.getString(cursor.getColumnIndex(THAI_TEXT)));
            list.add(adto);
        }
        // Closed after the loop; the list keeps plain strings, so it stays usable once the cursor
        // is gone.
        cursor.close();
        return list;
    }

}
