/*
 * Drives the dashboard through Device as a user would, and checks what it shows, plays and speaks.
 * Every test starts at the first animal with lang_pos 2, which these tests treat as English, and
 * waits out the launch chain so the arrows are unlocked. Each move to an animal plays its sound,
 * then speaks its name and translation, and the arrows stay locked until that chain ends.
 * finishChain waits for the chain and hands back the two spoken strings, while said tracks how
 * many entries have been consumed.
 */
package com.renlafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.request.Request;
import com.renlafen.fragment.DashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Activity activity;
    private View next;
    private View previous;
    /**
     * Count of Device.spoken() entries already returned by finishChain; JUnit builds a fresh
     * instance per test, so it starts at zero each time.
     */
    private int said;

    @Before
    public void launchAtTheFirstAnimalInEnglish() throws Exception {
        // pos and lang_pos are static, so they outlive an earlier test in the same JVM and must be
        // reset before launch.
        DashboardFragment.pos = 0;
        DashboardFragment.lang_pos = 2;
        activity = Device.launch();
        next = activity.findViewById(R.id.next);
        previous = activity.findViewById(R.id.previous);
        // Consumes the launch's Dog and its empty translation, leaving said at 2.
        finishChain();
        // Drops the launch sound so each test's sound list holds only what its own steps played.
        Device.sounds.clear();
    }

    private boolean unlocked() {
        return next.isClickable() && previous.isClickable();
    }

    /** Waits for the sound, then both names spoken, then the arrows unlocked; gives what was said. */
    private List<String> finishChain() throws Exception {
        // Two new spoken entries are not enough on their own; the arrows must also be clickable
        // again, which marks the end of the chain. For example, right after launch said is 0, so
        // this waits for at least 2 entries.
        assertTrue(Device.runUntil(() -> Device.spoken().size() >= said + 2 && unlocked(), 10000));
        List<String> spoken = Device.spoken().subList(said, said + 2);
        said += 2;
        return spoken;
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String picture() throws Exception {
        ImageView picture = activity.findViewById(R.id.animal_image);
        // If Glide has not finished within 5 seconds, picture() returns null and the caller's
        // assertEquals fails on it.
        Device.runUntil(() -> ((Request) picture.getTag()).isComplete(), 5000);
        return Device.picture(picture);
    }

    @Test
    public void nextAndPreviousStepThroughTheAnimals() throws Exception {
        // Reads the dashboard fragment's private mediaPlayer by reflection, and the current speech
        // engine, before leaving the Dog, so the test can later check that both were released.
        Field player = DashboardFragment.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        MediaPlayer dogSound = (MediaPlayer) player.get(((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.container));
        TextToSpeech dogSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Device.tap(next);
        assertEquals("Cat", shown(R.id.animal_name));
        assertFalse(next.isClickable());
        Device.tap(next);
        assertEquals("a tap on a locked arrow does nothing", "Cat", shown(R.id.animal_name));
        assertEquals(Arrays.asList("Cat", ""), finishChain());
        // Moving to Cat ended the Dog's player and shut down its speech engine rather than leaving
        // them running.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dogSound).getState());
        assertTrue(shadowOf(dogSpeech).isShutdown());
        assertEquals("cat.jpeg", picture());
        assertEquals(Arrays.asList("cat.mp3"), Device.sounds);
        assertEquals(View.VISIBLE, previous.getVisibility());

        Device.tap(previous);
        assertEquals("Dog", shown(R.id.animal_name));
        assertEquals(Arrays.asList("Dog", ""), finishChain());
        assertEquals("dog.jpeg", picture());
        assertEquals(Arrays.asList("cat.mp3", "dog.mp3"), Device.sounds);
        // Back at the first animal, previous is hidden while next stays visible.
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void aPauseDuringTheSoundLeavesTheArrowsWorkingAfterResume() throws Exception {
        Device.tap(next);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming while the Cat's sound plays must not leave the arrows locked for
        // good; they must unlock within 3 seconds.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        assertTrue(Device.runUntil(this::unlocked, 3000));
        Device.tap(next);
        assertEquals("Cow", shown(R.id.animal_name));
        assertEquals(Arrays.asList("Cow", ""), finishChain());
    }

    @Test
    public void aTwoWordAnimalKeepsItsPictureAndTheLastHidesNext() throws Exception {
        // Setting pos directly starts from Lion at index 3, so next shows index 4. The asserted
        // picture and sound names drop the space from Polar Bear.
        DashboardFragment.pos = 3;
        Device.tap(next);
        assertEquals("Polar Bear", shown(R.id.animal_name));
        finishChain();
        assertEquals("polarbear.jpeg", picture());
        assertEquals(Arrays.asList("polarbear.mp3"), Device.sounds);

        // From index 5, next reaches Horse at index 6, the last animal, which hides next and shows
        // previous.
        DashboardFragment.pos = 5;
        Device.tap(next);
        assertEquals("Horse", shown(R.id.animal_name));
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());
        finishChain();
    }

    @Test
    public void aStripTapShowsThatAnimalUnlessTheArrowsAreLocked() throws Exception {
        RecyclerView strip = activity.findViewById(R.id.animal_list);
        // Strip position 2 is Cow. Tapping it starts Cow's chain, so the tap on position 3 just
        // after lands while the arrows are locked.
        Device.tap(strip.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("Cow", shown(R.id.animal_name));
        assertEquals(View.VISIBLE, previous.getVisibility());
        Device.tap(strip.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("a tap while locked is ignored", "Cow", shown(R.id.animal_name));
        assertEquals(Arrays.asList("Cow", ""), finishChain());
        assertEquals("cow.jpeg", picture());
        assertEquals(Arrays.asList("cow.mp3"), Device.sounds);
    }

    @Test
    public void backFromTheQuizShowsPlaysAndMovesOnFromTheSameAnimal() throws Exception {
        Device.tap(next);
        finishChain();
        Device.tap(next);
        finishChain();
        // After Cat and Cow the quiz opens. A third sound plus a clickable first picture means the
        // quiz has played its sound to the end.
        Device.tap(activity.findViewById(R.id.puzzle));
        assertTrue(Device.runUntil(() -> Device.sounds.size() == 3 && activity.findViewById(R.id.image1).isClickable(), 10000));
        Device.tap(activity.findViewById(R.id.back));
        // The arrows are looked up again after back, since finishChain checks them through these
        // fields.
        next = activity.findViewById(R.id.next);
        previous = activity.findViewById(R.id.previous);
        // After back, the dashboard shows and speaks the Dog and plays dog.mp3 as the fourth
        // sound; next then moves to Cat.
        assertEquals(Arrays.asList("Dog", ""), finishChain());
        assertEquals("Dog", shown(R.id.animal_name));
        assertEquals("dog.jpeg", picture());
        assertEquals("dog.mp3", Device.sounds.get(3));

        Device.tap(next);
        assertEquals(Arrays.asList("Cat", ""), finishChain());
        assertEquals("cat.jpeg", picture());
        assertEquals("cat.mp3", Device.sounds.get(4));
    }

    /**
     * Opens the flag's dialog, waits for its six rows, taps the row whose text matches, then waits
     * for the dialog to close and the new chain to end. Each row is cast to TextView, so the row
     * layout's root must be one.
     */
    private List<String> chooseLanguage(String language) throws Exception {
        Device.tap(activity.findViewById(R.id.flag));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView languages = dialog.findViewById(R.id.language_list);
        Device.runUntil(() -> languages.getChildCount() == 6, 2000);
        for (int i = 0; i < languages.getChildCount(); i++) {
            TextView row = (TextView) languages.getChildAt(i);
            if (row.getText().toString().equals(language)) {
                Device.tap(row);
            }
        }
        assertTrue(Device.runUntil(() -> !dialog.isShowing(), 2000));
        return finishChain();
    }

    @Test
    public void aChosenLanguageShowsAndSpeaksTheTranslation() throws Exception {
        // Choosing Spanish plays the Dog's sound once more, speaks the Spanish name with a Spanish
        // locale, sets lang_pos to 0, and loads ES.png, the upper-cased country code, as the flag.
        assertEquals(Arrays.asList("Dog", "perro"), chooseLanguage("Spanish"));
        assertEquals(0, DashboardFragment.lang_pos);
        assertEquals(" ( perro )", shown(R.id.animal_desired_name));
        assertEquals(Arrays.asList("dog.mp3"), Device.sounds);
        assertEquals(new Locale("es"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        assertEquals("ES.png", Device.requested(activity.findViewById(R.id.flag)));

        // The chosen language carries over to the next animal.
        Device.tap(next);
        assertEquals(Arrays.asList("Cat", "gato"), finishChain());
        assertEquals(" ( gato )", shown(R.id.animal_desired_name));
    }

    @Test
    public void javaneseReadsItsOwnNamesAndEnglishShowsNoBracket() throws Exception {
        // The bracketed translation follows the chosen language, and English leaves the field
        // empty even after moving on.
        chooseLanguage("Javanese");
        assertEquals(" ( asu )", shown(R.id.animal_desired_name));
        chooseLanguage("English");
        assertEquals("", shown(R.id.animal_desired_name));
        Device.tap(next);
        finishChain();
        assertEquals("", shown(R.id.animal_desired_name));
    }

    @Test
    public void shareSendsTextOrOpensTheStore() {
        // With activity checking on, startActivity only succeeds for intents that some registered
        // activity resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renlafen"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        // With only the store link resolvable, share opens it with ACTION_VIEW. Once a text/plain
        // ACTION_SEND handler is also registered, share sends the link as text instead.
        Device.tap(activity.findViewById(R.id.share));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, browser);
        Device.tap(activity.findViewById(R.id.share));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renlafen"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        // Back on the dashboard asks first with an Exit dialog; No closes it and keeps the
        // activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        Device.tap(dialog.findViewById(R.id.tv_no));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        Device.tap(activity.findViewById(R.id.puzzle));
        activity.onBackPressed();
        // tv_yes is tapped on the dialog fetched at the start of the test, so back must show that
        // same dialog again. From the quiz, Yes pops the back stack to the dashboard instead of
        // finishing.
        Device.tap(dialog.findViewById(R.id.tv_yes));
        assertEquals(0, ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.animal_name).isShown());
        next = activity.findViewById(R.id.next);
        previous = activity.findViewById(R.id.previous);
        finishChain();

        // On the dashboard itself, Yes finishes the activity.
        activity.onBackPressed();
        Device.tap(dialog.findViewById(R.id.tv_yes));
        assertTrue(activity.isFinishing());
    }
}
