/*
 * Copies the bundled SQLite file from the app's assets into the app's databases directory. It then
 * reads the animal and language tables from it into DTO lists, and can also pick four random
 * animals. The constructor stores its Context in a static field, which the copy routine and the
 * static path helper both read. Because onCreate creates nothing, the query methods depend on
 * openDataBase, or CopyDataBaseFromAsset, having already put the asset file in place. Otherwise
 * getReadableDatabase opens an empty file with no tables.
 */
package com.renlafen.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renlafen.dto.AnimalDTO;
import com.renlafen.dto.LanguageDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SQLiteOpenFileDatabase extends SQLiteOpenHelper {
    // Your database name
    public static final String DATABASE_NAME = "animalsound_db.sqlite";
    // Database version
    public static int DATABASE_VERSION = 1;
    // directory under the app data dir where the database is located
    private static final String DB_PATH_SUFFIX = "/databases/";
    // object of Context
    static Context ctx;
    /**
     * Column names looked up by getColumnIndex in the animal query methods. They must match the
     * columns of the copied asset table.
     */
    public static String ID = "id";
    public static String ANIMAL_NAME="animal_name";
    /**
     * Table read by getLanguageList. Its column names are written inline in that method, not as
     * constants.
     */
    public static String LANGUAGE_TABLE = "language_table";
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
    public static String ANIMAL_TABLE="animal_table";
    public static String UKRAINIAN_TEXT="ukrainian_text";
    public static String MALAYALAM_TEXT="malayalam_text";
    public static String KANNADA_TEXT="kannada_text";
    public static String THAI_TEXT="thai_text";
    /**
     * Overwrites the shared static ctx. Every instance, and the static getDatabasePath, then uses
     * the Context from the most recent construction.
     */
    public SQLiteOpenFileDatabase(Context cxt) {
        super(cxt, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = cxt;
    }
    /**
     * This method copies the database from assets
     * folder to our application package
     * @throws IOException if the asset cannot be read or the file written
     */
    public void CopyDataBaseFromAsset() throws IOException{

      // Throws IOException if the asset is missing. The caller openDataBase wraps that in a
      // RuntimeException.
      InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = getDatabasePath();

        // mkdir creates only the last folder, which is enough because the app data directory
        // already exists. Without it, FileOutputStream would fail when no database has been
        // created yet.
        File f = new File(ctx.getApplicationInfo().dataDir+DB_PATH_SUFFIX);
        if(!f.exists())
            f.mkdir();
        // FileOutputStream truncates any existing file, so a copy always starts from an empty
        // target.
        OutputStream myOutput = new FileOutputStream(outFileName);

       // Copies in 1024-byte chunks. Files of any size work, since each pass writes only the
       // length actually read.
       byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        // Flushed and closed before returning, so the whole file is on disk before openDataBase
        // opens it.
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    /**
     * Left empty, because the tables come from the copied asset file rather than from SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so a rise in DATABASE_VERSION changes no tables in the existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Same DTO mapping as getRandomAnimalList, but over every row and with no fixed order.
     */
    public ArrayList<AnimalDTO> getAnimalList(){
        ArrayList<AnimalDTO> list = new ArrayList<AnimalDTO>();
        SQLiteDatabase sqldb = getReadableDatabase();
        // select * returns all columns, so each lookup below only needs its column to exist in the
        // table. Any extra columns are ignored.
        String query = "select * from "+ANIMAL_TABLE;
                Cursor cursor =sqldb.rawQuery(query,null);
        // Visits each row once; an empty table gives an empty list.
        while(cursor.moveToNext()){
            AnimalDTO adto = new AnimalDTO();
            // getColumnIndex returns -1 for a name not in the result, and reading index -1 fails.
            // Renaming a table column therefore breaks this mapping.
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
        cursor.close();
        return list;
    }
    /**
     * Reads the language table of the copied asset database. Its columns here are country_name,
     * country_flag, language_text and locale_text, which differ from the language table SqlHelper
     * creates in its own database.
     */
    public ArrayList<LanguageDTO> getLanguageList(){
        ArrayList<LanguageDTO> list = new ArrayList<LanguageDTO>();
        SQLiteDatabase sqldb = getReadableDatabase();
        String query = "select * from "+LANGUAGE_TABLE;
        Cursor cursor =sqldb.rawQuery(query,null);
// Logs how many columns the query returned. This helps spot a copied file whose table lacks the
// columns read below.
Log.v("Cursor ",""+cursor.getColumnCount());
        while(cursor.moveToNext()){
            LanguageDTO ldto = new LanguageDTO();
            ldto.setId(cursor.getInt(cursor.getColumnIndex("id")));
            ldto.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
            ldto.setCountry_flag(cursor.getString(cursor.getColumnIndex("country_flag")));
            ldto.setLanguage_text(cursor.getString(cursor.getColumnIndex("language_text")));
            // The locale_text column feeds setLocale_value; the DTO property name differs from the
            // column name.
            ldto.setLocale_value(cursor.getString(cursor.getColumnIndex("locale_text")));

            list.add(ldto);
        }
        cursor.close();
        return list;
    }
    /**
     * Returns at most four animals chosen at random, and fewer if the table has fewer rows.
     */
    public ArrayList<AnimalDTO> getRandomAnimalList(){
        ArrayList<AnimalDTO> list = new ArrayList<AnimalDTO>();
        SQLiteDatabase sqldb = getReadableDatabase();

        // A null column array selects all columns. The order "Random()" shuffles rows in SQLite,
        // and the limit "4" keeps the first four, so each call can return a different set.
        Cursor cursor =sqldb.query(ANIMAL_TABLE,null,null,null,null,null,"Random()","4");
        while(cursor.moveToNext()){
            AnimalDTO adto = new AnimalDTO();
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
        cursor.close();
        return list;
    }
    /**
     * Returns the absolute path where the database
     * exists in the application package
     *
     * @return String
     */
    private static String getDatabasePath() {
        // Built from the app data directory plus "/databases/" plus the file name. It reads the
        // static ctx, so a constructor must have run first.
        return ctx.getApplicationInfo().dataDir+DB_PATH_SUFFIX
                +DATABASE_NAME;
    }
/**
 * Copies the database from assets, replacing any existing file,
 * and opens the database connection
 * @return SQLiteDatabase
 * @throws SQLException
 * */

    public SQLiteDatabase openDataBase() throws SQLException {
        // The framework's path for DATABASE_NAME. It is used both for the exists check and for the
        // final open.
        File dbFile= ctx.getDatabasePath(DATABASE_NAME);
        // Both branches end in a fresh copy. The only difference is that an existing file is
        // deleted first.
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }else
        {
            // Deleting before the copy means any changes written into the previous file are lost
            // on every call.
            dbFile.delete();
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // Opens a connection separate from the helper's own. NO_LOCALIZED_COLLATORS skips the
        // locale setup on open, and CREATE_IF_NECESSARY lets the open succeed even when no file
        // exists.
        return  SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }
}
