/*
 * Tests the picture quiz opened from the dashboard's puzzle button. The quiz shows four pictures
 * in coloured frames and plays one animal's sound, and the pictures stay unclickable until that
 * sound ends. hearQuiz waits for this and finds the right answer by turning the sound's name into
 * a picture name. puzzle_count is reset before launch, reads 1 once the first quiz is open, and
 * grows with each new quiz.
 */
package com.renlafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.renlafen.fragment.DashboardFragment;
import com.renlafen.fragment.PuzzleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    /**
     * The tests pair these arrays by index: frame i is checked after tapping picture i.
     */
    private static final int[] PICTURES = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
    private static final int[] FRAMES = {R.id.image_layout1, R.id.image_layout2, R.id.image_layout3, R.id.image_layout4};
    private FragmentActivity activity;

    @Before
    public void openTheQuizFromTheDashboard() throws Exception {
        DashboardFragment.pos = 0;
        DashboardFragment.lang_pos = 2;
        // Static, so it is reset here; opening the first quiz brings it to 1.
        PuzzleFragment.puzzle_count = 0;
        activity = (FragmentActivity) Device.launch();
        assertTrue(Device.runUntil(() -> Device.spoken().size() == 2 && activity.findViewById(R.id.next).isClickable(), 10000));
        Device.tap(activity.findViewById(R.id.puzzle));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean picturesUnlocked() {
        for (int id : PICTURES) {
            if (!view(id).isClickable()) {
                return false;
            }
        }
        return true;
    }

    /** Waits for a quiz's sound to play to its end; gives the index of the picture it belongs to. */
    private int hearQuiz() throws Exception {
        int heard = Device.sounds.size();
        // The pictures must still be locked when this starts, so a call made after the sound has
        // already ended fails.
        assertFalse(picturesUnlocked());
        assertTrue(Device.runUntil(() -> Device.sounds.size() > heard && picturesUnlocked(), 10000));
        String sound = Device.sounds.get(heard);
        List<String> shown = pictures();
        assertEquals(4, new HashSet<>(shown).size());
        // For example, a sound cow.mp3 names the picture cow.jpeg. indexOf gives -1 if that
        // picture is not among the four, which some callers assert against.
        return shown.indexOf(sound.replace(".mp3", ".jpeg"));
    }

    private List<String> pictures() throws Exception {
        String[] shown = new String[4];
        assertTrue(Device.runUntil(() -> {
            try {
                for (int i = 0; i < 4; i++) {
                    shown[i] = Device.picture((ImageView) view(PICTURES[i]));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Device.picture gives null until Glide finishes, so the poll ends only when all four
            // pictures are loaded.
            return !Arrays.asList(shown).contains(null);
        }, 5000));
        return Arrays.asList(shown);
    }

    private int frameColor(int i) {
        // The frame background must be a plain ColorDrawable, or the cast throws.
        return ((ColorDrawable) view(FRAMES[i]).getBackground()).getColor();
    }

    private long interstitialRequests() {
        // Each interstitial request shows up as an Ads log line starting with InterstitialAd.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("InterstitialAd")).count();
    }

    @Test
    public void theRightPicturePraisesAndMakesANewQuiz() throws Exception {
        int right = hearQuiz();
        assertTrue(right >= 0);
        Device.tap(view(PICTURES[right]));
        // The right tap shows the happy layout and speaks one of five praises as spoken entry 2,
        // after the launch's two. The layout hides within 4 seconds and quiz 2 opens.
        assertEquals(View.VISIBLE, view(R.id.happy_layout).getVisibility());
        assertTrue(Device.runUntil(() -> !Device.spoken().isEmpty() && Device.spoken().size() > 2, 3000));
        assertTrue(Arrays.asList("thats right", "Excellent", "Awesome", "Good", "Keep it up")
                .contains(Device.spoken().get(2)));
        assertTrue(Device.runUntil(() -> view(R.id.happy_layout).getVisibility() == View.GONE, 4000));
        assertEquals(2, PuzzleFragment.puzzle_count);
        assertTrue(hearQuiz() >= 0);
    }

    @Test
    public void aWrongPictureTurnsRedAndTheQuizStays() throws Exception {
        int right = hearQuiz();
        // Takes the next picture round, so for example right 3 gives wrong 0.
        int wrong = (right + 1) % 4;
        Device.tap(view(PICTURES[wrong]));
        assertEquals(activity.getResources().getColor(R.color.red), frameColor(wrong));
        // A wrong picture turns red and is disabled, while the quiz count stays 1 and the right
        // frame stays green.
        assertFalse(view(PICTURES[wrong]).isClickable());
        assertEquals(View.VISIBLE, view(R.id.sad_layout).getVisibility());
        assertTrue(Device.runUntil(() -> Device.spoken().size() > 2, 3000));
        assertTrue(Arrays.asList("try again", "thats wrong").contains(Device.spoken().get(2)));
        assertTrue(Device.runUntil(() -> view(R.id.sad_layout).getVisibility() == View.GONE, 4000));
        assertEquals(1, PuzzleFragment.puzzle_count);
        assertEquals(activity.getResources().getColor(R.color.green), frameColor(right));
    }

    @Test
    public void nextPrevAndPauseMakeANewQuizOrReplayItsSound() throws Exception {
        int right = hearQuiz();
        Device.tap(view(PICTURES[(right + 1) % 4]));
        // Next after a wrong answer makes quiz 2 and turns every frame green again. Prev then
        // makes quiz 3 rather than returning to an earlier one.
        Device.tap(view(R.id.next));
        assertEquals(2, PuzzleFragment.puzzle_count);
        for (int i = 0; i < 4; i++) {
            assertEquals(activity.getResources().getColor(R.color.green), frameColor(i));
        }
        hearQuiz();
        Device.tap(view(R.id.prev));
        assertEquals(3, PuzzleFragment.puzzle_count);
        hearQuiz();

        int heard = Device.sounds.size();
        // Pause at rest replays the sound just heard, adding one entry equal to the previous one.
        Device.tap(view(R.id.pause));
        assertEquals(heard + 1, Device.sounds.size());
        assertEquals(Device.sounds.get(heard - 1), Device.sounds.get(heard));
        assertTrue(Device.runUntil(this::picturesUnlocked, 3000));
    }

    @Test
    public void pauseStopsAPlayingSound() throws Exception {
        int heard = Device.sounds.size();
        assertTrue(Device.runUntil(() -> Device.sounds.size() > heard, 5000));
        // Pausing while the sound plays stops it, and a second of idling shows the pictures stay
        // locked. The next pause plays it again, making two sounds since heard.
        Device.tap(view(R.id.pause));
        Device.runUntil(() -> false, 1000);
        assertFalse("a stopped sound never unlocks the pictures", picturesUnlocked());
        Device.tap(view(R.id.pause));
        assertEquals(heard + 2, Device.sounds.size());
        assertTrue(Device.runUntil(this::picturesUnlocked, 3000));
    }

    @Test
    public void backRightAfterAnAnswerLeavesNoCrash() throws Exception {
        Device.tap(view(PICTURES[hearQuiz()]));
        Device.tap(view(R.id.back));
        // Idles 2.5 seconds so any follow-up work the answer posted runs after back; none of it
        // may reach the crash log.
        Device.runUntil(() -> false, 2500);
        assertTrue(ShadowLog.getLogsForTag("ExceptionHandler").isEmpty());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        hearQuiz();
        Device.tap(view(R.id.share));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renlafen"));
    }

    @Test
    public void everyFifthQuizAsksForAnInterstitialAndBackReturns() throws Exception {
        for (int quiz = 2; quiz <= 9; quiz++) {
            Device.tap(view(R.id.next));
            // Quiz numbers are puzzle_count after the tap. Requests first appear at quiz 4 and
            // again at quiz 9, five quizzes apart.
            assertEquals(quiz < 4 ? 0 : quiz < 9 ? 1 : 2, interstitialRequests());
        }
        assertTrue(Device.runUntil(this::picturesUnlocked, 10000));
        Device.tap(view(R.id.back));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(view(R.id.animal_name).isShown());
        // Back returns to the dashboard, which runs its chain again and brings the spoken entries
        // from 2 to 4.
        assertTrue(Device.runUntil(() -> Device.spoken().size() == 4 && view(R.id.next).isClickable(), 10000));
    }
}
