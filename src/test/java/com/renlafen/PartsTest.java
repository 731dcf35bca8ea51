/*
 * Checks single parts of the app outside the dashboard flow: the crash handler's logging and
 * hand-off, the language table in SqlHelper, the two helpers that read the packaged animal
 * database, and AnimalPagerAdapter filling a grid. ANIMALS is the order in which the packaged
 * database returns the animals. names reduces a result list to that form so the two can be
 * compared.
 */
package com.renlafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlafen.adapter.AnimalPagerAdapter;
import com.renlafen.dto.AnimalDTO;
import com.renlafen.dto.LanguageDTO;
import com.renlafen.fragment.DashboardFragment;
import com.renlafen.util.ExceptionHandler;
import com.renlafen.util.SQLiteAssetDatabase;
import com.renlafen.util.SQLiteOpenFileDatabase;
import com.renlafen.util.SqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private static final List<String> ANIMALS =
            Arrays.asList("Dog", "Cat", "Cow", "Lion", "Polar Bear", "Elephant", "Horse");
    private final Context app = RuntimeEnvironment.getApplication();

    private static List<String> names(List<AnimalDTO> animals) {
        List<String> names = new ArrayList<>();
        for (AnimalDTO animal : animals) {
            names.add(animal.getAnimal_name());
        }
        return names;
    }

    @Test
    public void anUncaughtExceptionIsLoggedThenHandedToTheEarlierHandler() throws Exception {
        // The recorder is installed before launch because ExceptionHandler reads the default
        // handler once, in its constructor. These assertions rely on launch installing it on top
        // of the recorder.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            DashboardFragment.pos = 0;
            DashboardFragment.lang_pos = 2;
            Activity activity = Device.launch();
            // Waiting for the launch chain lets the app finish starting before the crash.
            assertTrue(Device.runUntil(() -> Device.spoken().size() == 2 && activity.findViewById(R.id.next).isClickable(), 10000));
            IllegalStateException crash = new IllegalStateException("nobody catches this");
            // A thread with no handler of its own falls back to the default handler, so the crash
            // passes through the app's handler.
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();

            assertEquals(Arrays.asList(crash), handedOn);
            String logged = ShadowLog.getLogsForTag("ExceptionHandler").get(0).msg;
            assertTrue(logged.contains("IllegalStateException: nobody catches this"));
            // The logged stack trace holds frames of this test class, where the throwing lambda
            // lives.
            assertTrue(logged.contains("at " + PartsTest.class.getName()));
        } finally {
            // Restores the JVM-wide default so later tests see the handler they started with.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void withNoEarlierHandlerTheCrashIsOnlyLogged() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // With no earlier handler, the captured default is null, and the handler must log without
        // handing on.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            new ExceptionHandler(app).uncaughtException(Thread.currentThread(), new RuntimeException("alone"));
            assertTrue(ShadowLog.getLogsForTag("ExceptionHandler").get(0).msg.contains("RuntimeException: alone"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theLanguageStoreKeepsAndDeletesRows() {
        SqlHelper store = new SqlHelper(app, null, null, 0);
        // Rows come back in insertion order, and the three arguments land in language text,
        // country flag and country name.
        store.insertLanguageDetails("Spanish", "es", "Spain");
        store.insertLanguageDetails("Hindi", "in", "India");
        List<LanguageDTO> languages = store.getLanguageList();
        assertEquals(2, languages.size());
        LanguageDTO hindi = languages.get(1);
        assertEquals(Arrays.asList("Hindi", "in", "India"),
                Arrays.asList(hindi.getLanguage_text(), hindi.getCountry_flag(), hindi.getCountry_name()));

        // The two deletes together leave no rows in the language list.
        store.deleteSetting();
        store.deleteLanguageDetails();
        assertTrue(store.getLanguageList().isEmpty());
    }

    @Test
    public void theAssetHelperReadsEveryPackagedAnimal() {
        // Polar Bear is index 4 in ANIMALS; its Spanish and Javanese names come from the same row.
        List<AnimalDTO> animals = new SQLiteAssetDatabase(app).getAnimalList();
        assertEquals(ANIMALS, names(animals));
        AnimalDTO polarBear = animals.get(4);
        assertEquals("oso polar", polarBear.getAnimal_spanish_name());
        assertEquals("bruwang kutub", polarBear.getAnimal_javanese_name());
    }

    @Test
    public void openingThePackagedDatabaseAgainRestoresIt() {
        SQLiteOpenFileDatabase database = new SQLiteOpenFileDatabase(app);
        SQLiteDatabase copy = database.openDataBase();
        // Emptying the opened copy and then opening again must bring back every packaged animal,
        // as read by a fresh helper.
        copy.execSQL("delete from animal_table");
        copy.close();
        database.openDataBase();
        assertEquals(ANIMALS, names(new SQLiteOpenFileDatabase(app).getAnimalList()));
    }

    @Test
    public void thePictureAdapterFillsAGridWithEveryAnimal() throws Exception {
        SQLiteOpenFileDatabase database = new SQLiteOpenFileDatabase(app);
        database.openDataBase();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        activity.setContentView(grid);
        // AnimalPagerAdapter serves here as a plain grid adapter over the database's list.
        grid.setAdapter(new AnimalPagerAdapter(activity, database.getAnimalList()));

        List<String> expected = Arrays.asList("dog.jpeg", "cat.jpeg", "cow.jpeg", "lion.jpeg",
                "polarbear.jpeg", "elephant.jpeg", "horse.jpeg");
        List<String> shown = new ArrayList<>();
        // The list is rebuilt on each poll because Device.picture gives null until a load
        // completes. The checked reflection exception is wrapped because BooleanSupplier cannot
        // throw it.
        assertTrue(Device.runUntil(() -> {
            shown.clear();
            for (int i = 0; i < grid.getChildCount(); i++) {
                try {
                    shown.add(Device.picture((ImageView) grid.getChildAt(i).findViewById(R.id.animal_image)));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
            return shown.equals(expected);
        }, 5000));
    }
}
