package com.renlafen;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Device doing the phone's part, and prints what its
 * first screen shows, plays and says: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Device.launch();
        TextView name = activity.findViewById(R.id.animal_name);
        ImageView picture = activity.findViewById(R.id.animal_image);
        Device.runUntil(() -> activity.findViewById(R.id.next).isClickable() && !Device.spoken().isEmpty(), 20000);
        System.out.println("Shows: " + name.getText() + ", picture " + Device.picture(picture));
        System.out.println("Plays: " + Device.sounds);
        System.out.println("Says:  " + Device.spoken());
    }
}
