/*
 * Checks a cold launch at the first animal. The Dog and the arrows are shown at once, the pager
 * and the animal strip both hold seven animals, and the ad slot holds an AdView. Once the launch
 * chain ends, the Dog's picture, sound and speech are checked, along with the flag button.
 */
package com.renlafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.android.gms.ads.AdView;
import com.renlafen.fragment.DashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void firstAnimalInEnglish() {
        // These statics outlive earlier tests in the same JVM, so they are reset before each
        // launch.
        DashboardFragment.pos = 0;
        DashboardFragment.lang_pos = 2;
    }

    @Test
    public void launchShowsPlaysAndSpeaksTheFirstAnimal() throws Exception {
        Activity activity = Device.launch();
        ImageView picture = activity.findViewById(R.id.animal_image);
        View next = activity.findViewById(R.id.next);

        assertEquals("Dog", ((TextView) activity.findViewById(R.id.animal_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.previous).getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.animal_pager)).getAdapter().getCount());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.animal_list)).getAdapter().getItemCount());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        // Waits up to 10 seconds for speech to start and next to unlock.
        assertTrue(Device.runUntil(() -> !Device.spoken().isEmpty() && next.isClickable(), 10000));
        assertEquals("dog.jpeg", Device.picture(picture));
        assertEquals(Arrays.asList("dog.mp3"), Device.sounds);
        assertEquals(Arrays.asList("Dog", ""), Device.spoken());

        ImageView flag = activity.findViewById(R.id.flag);
        // The flag's load only has to end, whether loaded or failed; either way the button still
        // needs a drawable or a background.
        assertTrue(Device.runUntil(() -> ((Request) flag.getTag()).isComplete() || ((Request) flag.getTag()).isFailed(), 10000));
        assertTrue("the flag button has art to draw", flag.getDrawable() != null || flag.getBackground() != null);
    }
}
