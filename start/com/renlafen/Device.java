package com.renlafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Does the device's part while the app runs under Robolectric, as a phone would: the launcher
 * starts the app, sounds play to their end (each lasts SOUND_MS), speech engines start, and the
 * main thread runs what is posted to it.
 */
public final class Device {
    public static final int SOUND_MS = 600;
    /** The asset names of the sounds that were played, in order. */
    public static final List<String> sounds = new CopyOnWriteArrayList<>();
    private static final List<TextToSpeech> engines = new ArrayList<>();

    private Device() {
    }

    /** Starts the launcher activity of the app's manifest, as Android does. */
    public static Activity launch() throws Exception {
        sounds.clear();
        engines.clear();
        Context app = RuntimeEnvironment.getApplication();
        AssetManager assets = app.getAssets();
        Map<Long, String> soundAt = new HashMap<>();
        for (String name : assets.list("")) {
            if (name.endsWith(".mp3")) {
                try (AssetFileDescriptor afd = assets.openFd(name)) {
                    soundAt.put(afd.getStartOffset(), name);
                }
            }
        }
        // A sound is told apart by where it starts inside the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String name = soundAt.getOrDefault(offset, fd + "@" + offset);
            sounds.add(name);
            return name;
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The name of what Glide was last asked to load into the view: a file name, or null. */
    public static String requested(ImageView view) throws ReflectiveOperationException {
        Object request = view.getTag();
        if (!(request instanceof Request)) {
            return null;
        }
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return Uri.parse(model.get(request).toString()).getLastPathSegment();
    }

    /** The picture that the view shows: what Glide was asked for, once it is loaded (else null). */
    public static String picture(ImageView view) throws ReflectiveOperationException {
        return view.getTag() instanceof Request && ((Request) view.getTag()).isComplete() ? requested(view) : null;
    }

    /**
     * A finger's tap on the middle of the view, given to its window as the screen gives it: what
     * lies on top there, and only a clickable view, takes it.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Everything spoken so far, by every speech engine, in order. */
    public static List<String> spoken() {
        List<String> all = new ArrayList<>();
        for (TextToSpeech engine : engines) {
            all.addAll(shadowOf(engine).getSpokenTextList());
        }
        return all;
    }

    /** Lets the device run until done holds (true) or timeoutMs of real time pass (false). */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (engine != null && !engines.contains(engine)) {
                engines.add(engine);
                shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
