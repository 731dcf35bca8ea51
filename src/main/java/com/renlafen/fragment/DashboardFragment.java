/*
 * Shows one animal at a time, with its picture, its name and its name in a chosen language, and
 * plays its sound and then speaks both names. onCreateView reads the animals and languages from
 * the database, fills a pager and a horizontal strip, and plays the first animal. The previous and
 * next buttons, a tap in the strip and a pick in the language dialog each change the static pos or
 * lang_pos, refresh the texts through getTextValue, and call Play. Play, StartEnglishSpeak and
 * StartSpeak form a chain: the asset sound, then the English name, then a second later the
 * translation, then a second later the buttons unlock. onPause and onDestroyView cut that chain
 * short and release the speech engines, timers and player.
 */
package com.renlafen.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.R;
import com.renlafen.adapter.AnimalHorizontalAdapter;
import com.renlafen.adapter.LanguageAdapter;
import com.renlafen.dto.AnimalDTO;
import com.renlafen.dto.LanguageDTO;
import com.renlafen.util.OnItemClickListener;
import com.renlafen.util.SQLiteOpenFileDatabase;
import com.renlafen.util.UtilMethod;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The clickable state of previous and next works as a busy flag for the playback chain. A step
 * that starts playback clears it, and the last step of the chain or an error sets it again.
 * Android does not pass taps on a view that is not clickable to onClick, so taps are ignored while
 * the chain runs.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Loaded once in onCreateView and shared by both adapters; pos indexes it.
     */
    public ArrayList<AnimalDTO> list;
    /**
     * Languages in database order; lang_pos indexes it and the language dialog shows the same
     * order.
     */
    public ArrayList<LanguageDTO> language_list;
    View view;
    ViewPager animal_pager;
    RecyclerView animal_list;
    /**
     * Set to horizontal in onCreateView so the animal strip scrolls sideways.
     */
    LinearLayoutManager linearLayoutManager = null;
    ImageView next, previous, puzzle, more_games, flag, share;
    ImageView animal_image;
    TextView animal_name, animal_desired_name;
    /**
     * englishTTS speaks the English name and languageTTS speaks the chosen language. Both are
     * created anew on every playback, when the one before is shut down, and shut down in onPause
     * and onDestroyView.
     */
    TextToSpeech languageTTS = null, englishTTS = null;
    /**
     * The chain's pending steps: speakTimer speaks the translation, unlockTimer unlocks the
     * buttons. Each is cancelled when the next one is made, and both in onPause and onDestroyView.
     */
    Timer speakTimer = null, unlockTimer = null;
    /**
     * Container that receives the banner built in onCreateView.
     */
    LinearLayout adView;
    /**
     * Panel that gets the slide animation on each previous or next step.
     */
    LinearLayout layout;

    SQLiteOpenFileDatabase sofdb;
    AnimalAdapter aadapter;
    AnimalHorizontalAdapter horizontalAdapter;
    /**
     * At most one player is kept; Play releases the old one before making a new one.
     */
    MediaPlayer mediaPlayer = null;

    // RecyclerView onItemClick
    OnItemClickListener.OnItemClickCallback onClickDefault = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {

            // Uses the busy flag to ignore strip taps while a sound or speech chain is still
            // running.
            if (previous.isClickable()) {
                previous.setClickable(false);
                next.setClickable(false);

                // Image assets are named after the lower-cased animal name, spaces removed, plus
                // ".jpeg". For example, "Polar Bear" becomes "polarbear.jpeg".
                Glide.with(getActivity()).load(Uri.parse("file:///android_asset/" + list.get(position).getAnimal_name().replace(" ", "").toLowerCase() + ".jpeg")).into(animal_image);
                // pos is set before getTextValue, because getTextValue reads pos and not its
                // argument.
                pos = position;
                // At the first index only next shows, at the last only previous, and in between
                // both.
                if (pos == 0) {
                    previous.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                } else if (pos == list.size() - 1) {
                    previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);

                } else {
                    previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                }

                String show_text = getTextValue("");
                animal_name.setText(list.get(position).getAnimal_name());
                animal_desired_name.setVisibility(View.VISIBLE);
                // A blank translation, or English as the chosen language, leaves the bracketed
                // text empty.
                if (!UtilMethod.isStringNullOrBlank(show_text)) {
                    if (!language_list.get(lang_pos).getLanguage_text().equalsIgnoreCase("English")) {

                        animal_desired_name.setText(" ( " + show_text + " )");
                    } else {
                        animal_desired_name.setText("");
                    }

                } else {
                    animal_desired_name.setText("");
                }

                // Sound assets use the same naming as the pictures but end in ".mp3": "Polar Bear"
                // becomes "polarbear.mp3". The translation goes along so it is spoken after the
                // English name.
                Play(list.get(pos).getAnimal_name().toLowerCase().replace(" ", "") + ".mp3", "" + show_text);
            }
        }

    };


    /**
     * Static fields, so the current animal and language index are shared by every instance and
     * outlive the view; a new view starts again at the first animal. pos must stay within 0 to
     * list.size() - 1.
     */
    public static int pos = 0;
    public static int lang_pos = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        animal_pager = (ViewPager) view.findViewById(R.id.animal_pager);
        animal_list = (RecyclerView) view.findViewById(R.id.animal_list);

        animal_image = (ImageView) view.findViewById(R.id.animal_image);
        adView = (LinearLayout) view.findViewById(R.id.adView);
        animal_name = (TextView) view.findViewById(R.id.animal_name);
        animal_desired_name = (TextView) view.findViewById(R.id.animal_desired_name);
        puzzle = (ImageView) view.findViewById(R.id.puzzle);
        flag = (ImageView) view.findViewById(R.id.flag);
        next = (ImageView) view.findViewById(R.id.next);
        share = (ImageView) view.findViewById(R.id.share);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        previous = (ImageView) view.findViewById(R.id.previous);

        // Horizontal so the strip of animal thumbnails scrolls sideways under the main picture.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        animal_list.setLayoutManager(linearLayoutManager);

        share.setOnClickListener(this);
        puzzle.setOnClickListener(this);

        // The banner is built in code and added to the container. Any failure is logged and the
        // screen goes on without it.
        try {
            AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            adView.addView(mAdView);
        } catch (Exception e) {
            Log.v("Exception", " " + e);
            e.printStackTrace();
        }

        sofdb = new SQLiteOpenFileDatabase(getActivity());
        // Only the copy is needed here, so the connection that openDataBase returns is closed.
        sofdb.openDataBase().close();

        // The list must hold at least one animal, since element 0 is read below without a check.
        list = sofdb.getAnimalList();
        aadapter = new AnimalAdapter(getActivity(), list);
        horizontalAdapter = new AnimalHorizontalAdapter(getActivity(), list, onClickDefault);
        animal_pager.setAdapter(aadapter);

        animal_list.setAdapter(horizontalAdapter);

        language_list = sofdb.getLanguageList();

        // The first flag is always the US flag, whatever lang_pos holds; it changes only when a
        // language is picked.
        Glide.with(getActivity()).load("http://www.geognos.com/api/en/countries/flag/US.png").into(flag);

        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/" + list.get(0).getAnimal_name().replace(" ", "").toLowerCase() + ".jpeg")).into(animal_image);

        // pos is static and may still hold an index from an earlier view, so it is reset to match
        // the first picture.
        pos = 0;
        animal_name.setText("" + list.get(0).getAnimal_name());
        // Hidden until a navigation or a language choice fills it.
        animal_desired_name.setVisibility(View.GONE);

        // An empty translation makes the last step speak nothing, but the chain still reaches its
        // unlock step.
        Play(list.get(pos).getAnimal_name().toLowerCase().replace(" ", "") + ".mp3", "");

        flag.setOnClickListener(this);


        // With one animal there is nothing to step to, so next stays as the layout set it and
        // previous is hidden.
        if (list.size() > 1) {
            next.setVisibility(View.VISIBLE);
        }

        previous.setVisibility(View.GONE);

        previous.setOnClickListener(this);
        next.setOnClickListener(this);

        return view;
    }

    /////////// Speak Method ///////////////
    private void StartEnglishSpeak(final String data) {

        // The player is released only while it is still playing. After a normal finish it stays
        // until the next Play or onDestroyView releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;

        }

        // The old engine is shut down before it is replaced, so only one English engine exists.
        if (englishTTS != null) {
            englishTTS.shutdown();
        }
        // Engine start-up is asynchronous, so setup and speaking happen in onInit.
        englishTTS = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int initStatus) {

                if (initStatus == TextToSpeech.SUCCESS) {
                    englishTTS.setLanguage(Locale.US);
                    englishTTS.setPitch(1.3f); // set pitch level

                    englishTTS.setSpeechRate(0.7f); // set speech speed rate

                    // Speaks the text on screen, which is the English animal name, not the data
                    // argument.
                    englishTTS.speak(animal_name.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                    if (speakTimer != null) {
                        speakTimer.cancel();
                    }
                    // The translation is delayed by 1000 ms so the English name is heard first.
                    // TimerTask runs on the timer's own thread, not the UI thread.
                    speakTimer = new Timer();
                    speakTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            // With English chosen, an empty string is spoken, so the English name
                            // is not said twice and the unlock step still runs.
                            if (!language_list.get(lang_pos).getLanguage_text().equalsIgnoreCase("English")) {

                                StartSpeak("" + data);

                            } else {
                                StartSpeak("");
                            }


                        }
                    }, 1000);


                } else if (initStatus == TextToSpeech.ERROR) {
                    // Start-up failed and nothing further in the chain will unlock the buttons, so
                    // they are unlocked here. The branch below does the same for any other status.
                    previous.setClickable(true);
                    next.setClickable(true);
                } else {

                    previous.setClickable(true);
                    next.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases both speech engines, the pending steps, the player and the database when the
        // view goes away. Any exception is ignored so teardown always completes.
        try {
            if (englishTTS != null) {
                englishTTS.shutdown();
            }
            if (languageTTS != null) {
                languageTTS.shutdown();
            }
            if (speakTimer != null) {
                speakTimer.cancel();
            }
            if (unlockTimer != null) {
                unlockTimer.cancel();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            sofdb.close();

        } catch (Exception e) {

        }
    }

    // onPause
    @Override
    public void onPause() {
        super.onPause();

        // Stops the speech, the pending steps and the sound, so nothing keeps talking while the
        // screen is paused. The chain is cut short, so the buttons are unlocked for the resume.
        try {
            if (englishTTS != null) {
                englishTTS.shutdown();
            }
            if (languageTTS != null) {
                languageTTS.shutdown();
            }
            if (speakTimer != null) {
                speakTimer.cancel();
            }
            if (unlockTimer != null) {
                unlockTimer.cancel();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

        } catch (Exception e) {

        }
        // Done after the try, so the buttons unlock even if a shutdown call throws.
        previous.setClickable(true);
        next.setClickable(true);
    }


    private void StartSpeak(final String data) {

        // The old engine is shut down before it is replaced, so only one translation engine
        // exists.
        if (languageTTS != null) {
            languageTTS.shutdown();
        }
        languageTTS = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int initStatus) {

                if (initStatus == TextToSpeech.SUCCESS) {

                    // The Locale is built from the language row's locale value, and with it the
                    // engine picks the voice.
                    Locale locale = new Locale("" + language_list.get(lang_pos).getLocale_value());
                    languageTTS.setLanguage(locale);
                    languageTTS.setPitch(1.3f); // set pitch level

                    languageTTS.setSpeechRate(0.7f); // set speech speed rate

                    // QUEUE_FLUSH drops anything still queued on this engine before speaking.
                    languageTTS.speak(data, TextToSpeech.QUEUE_FLUSH, null);

                    if (unlockTimer != null) {
                        unlockTimer.cancel();
                    }
                    // Last step of the chain. The buttons unlock 1000 ms after speaking starts,
                    // not when it ends, on the timer's thread.
                    unlockTimer = new Timer();
                    unlockTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            previous.setClickable(true);
                            next.setClickable(true);
                        }
                    }, 1000);


                } else if (initStatus == TextToSpeech.ERROR) {
                    previous.setClickable(true);
                    next.setClickable(true);
                }
            }
        });
    }


    public void dialogLanguage() {

        // A dialog with no title bar whose list offers every row of language_list.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_language);

        ListView language_listView = (ListView) dialog.findViewById(R.id.language_list);
        language_listView.setAdapter(new LanguageAdapter(getActivity(), language_list));
        language_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // lang_pos is set first because getTextValue reads lang_pos, not its argument.
                lang_pos = position;

                String text = getTextValue(language_list.get(position).getLanguage_text());

                animal_name.setText(list.get(pos).getAnimal_name());
                animal_desired_name.setVisibility(View.VISIBLE);
                // English shows no bracketed text, since the name above is already English.
                if (!language_list.get(position).getLanguage_text().equalsIgnoreCase("English")) {

                    animal_desired_name.setText(" ( " + text + " )");
                } else {
                    animal_desired_name.setText("");

                }


                // Replays the current animal so the new translation is spoken after its sound.
                Play(list.get(pos).getAnimal_name().toLowerCase().replace(" ", "") + ".mp3", "" + text);

                // The flag is loaded from a public flag service by upper-cased country code, for
                // example "us" gives "US.png".
                Glide.with(getActivity()).load("http://www.geognos.com/api/en/countries/flag/" + language_list.get(position).getCountry_flag().toUpperCase() + ".png").into(flag);
            }
        });

        dialog.show();

    }

    /**
     * Returns the current animal's name in the language at lang_pos. The language argument is not
     * read. Bengali, Oriya, Burmese and any unlisted language give "".
     */
    public String getTextValue(String language) {
        // Stays "" for any language not matched below.
        String desired_text = "";

        // Each comparison ignores case, so "hindi" matches the "Hindi" branch.
        String lang = language_list.get(lang_pos).getLanguage_text();

            /*  Spanish,Hindi,Arabic,English,Portuguese,Bengali,Russian,Japanese,German,Javanese,Korean,Vietnamese,Telugu,Marathi,Tamil,Malayalam,Kannada,Oriya,Burmese,Thai,Ukrainian,Polish,Persian,Turkish,Italian,Urdu,French,Gujrati
         */
        if (lang.equalsIgnoreCase("Hindi")) {
            desired_text = "" + list.get(pos).getAnimal_hindi_name();
        } else if (lang.equalsIgnoreCase("Spanish")) {
            desired_text = "" + list.get(pos).getAnimal_spanish_name();
        } else if (lang.equalsIgnoreCase("English")) {
            desired_text = "" + list.get(pos).getAnimal_english_name();
        } else if (lang.equalsIgnoreCase("Arabic")) {
            desired_text = "" + list.get(pos).getAnimal_arabic_name();
        } else if (lang.equalsIgnoreCase("Portuguese")) {
            desired_text = "" + list.get(pos).getAnimal_portugese_name();
        } else if (lang.equalsIgnoreCase("Bengali")) {
            desired_text = "";
        } else if (lang.equalsIgnoreCase("Russian")) {
            desired_text = "" + list.get(pos).getAnimal_russian_name();
        } else if (lang.equalsIgnoreCase("Japanese")) {
            desired_text = "" + list.get(pos).getAnimal_japanese_name();
        } else if (lang.equalsIgnoreCase("German")) {
            desired_text = "" + list.get(pos).getAnimal_german_name();
        } else if (lang.equalsIgnoreCase("Javanese")) {
            desired_text = "" + list.get(pos).getAnimal_javanese_name();
        } else if (lang.equalsIgnoreCase("Korean")) {
            desired_text = "" + list.get(pos).getAnimal_korean_name();
        } else if (lang.equalsIgnoreCase("Vietnamese")) {
            desired_text = "" + list.get(pos).getAnimal_vietnamese_name();
        } else if (lang.equalsIgnoreCase("Telugu")) {
            desired_text = "" + list.get(pos).getAnimal_telugu_name();
        } else if (lang.equalsIgnoreCase("Marathi")) {
            desired_text = "" + list.get(pos).getAnimal_marathi_name();
        } else if (lang.equalsIgnoreCase("Tamil")) {
            desired_text = "" + list.get(pos).getAnimal_tamil_name();
        } else if (lang.equalsIgnoreCase("Malayalam")) {
            desired_text = "" + list.get(pos).getAnimal_malayalam_name();
        } else if (lang.equalsIgnoreCase("Kannada")) {
            desired_text = "" + list.get(pos).getAnimal_kannada_name();
        } else if (lang.equalsIgnoreCase("Oriya")) {
            desired_text = "";
        } else if (lang.equalsIgnoreCase("Burmese")) {
            desired_text = "";
        } else if (lang.equalsIgnoreCase("Thai")) {
            desired_text = "" + list.get(pos).getAnimal_thai_name();
        } else if (lang.equalsIgnoreCase("Ukrainian")) {
            desired_text = "" + list.get(pos).getAnimal_ukrainian_name();
        } else if (lang.equalsIgnoreCase("Polish")) {
            desired_text = "" + list.get(pos).getAnimal_polish_name();
        } else if (lang.equalsIgnoreCase("Persian")) {
            desired_text = "" + list.get(pos).getAnimal_persian_name();
        } else if (lang.equalsIgnoreCase("Turkish")) {
            desired_text = "" + list.get(pos).getAnimal_turkish_name();
        } else if (lang.equalsIgnoreCase("Italian")) {
            desired_text = "" + list.get(pos).getAnimal_italian_name();
        } else if (lang.equalsIgnoreCase("Urdu")) {
            desired_text = "" + list.get(pos).getAnimal_urdu_name();
        } else if (lang.equalsIgnoreCase("French")) {
            desired_text = "" + list.get(pos).getAnimal_french_name();
        } else if (lang.equalsIgnoreCase("Gujrati")) {
            desired_text = "" + list.get(pos).getAnimal_gujrati_name();
        }
        return desired_text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.flag:
                dialogLanguage();
                break;
            case R.id.share:
                try {
                    // Shares a plain-text recommendation with a link to the app's store listing.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = "I like this app by which we can aware our child with animals. Please install it. " + Uri.parse("https://play.google.com/store/apps/details?id=com.renlafen");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getActivity().startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    // With no app to take the share, the store listing is opened in its place.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renlafen")));
                }
                break;
            case R.id.puzzle:
                // The puzzle screen replaces this one in the container. It is put on the back
                // stack so Back returns here. commitAllowingStateLoss does not throw if the
                // activity state is already saved.
                Fragment fragment = new PuzzleFragment();
                FragmentManager fmanager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fmanager.beginTransaction();
                ft.replace(R.id.container, fragment).addToBackStack(null);
                ft.commitAllowingStateLoss();
                break;
            case R.id.previous:
                // Locks both buttons. The end of the playback chain, or an error in it, unlocks
                // them.
                previous.setClickable(false);
                next.setClickable(false);
                // Keeps pos from going below 0.
                if (pos > 0) {
                    pos--;
                }


                if (pos == 0) {
                    previous.setVisibility(View.GONE);
                }


                // Moving back always leaves an animal ahead when there is more than one.
                if (list.size() > 1) {
                    next.setVisibility(View.VISIBLE);
                }


                // Scrolls the strip 200 ms later. pos is read when the runnable runs, not when it
                // is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animal_list.scrollToPosition(pos);
                    }
                }, 200);

                // Slides the panel in the left-to-right direction to show a step back.
                layout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_right));
                layout.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(Uri.parse("file:///android_asset/" + list.get(pos).getAnimal_name().replace(" ", "").toLowerCase() + ".jpeg")).into(animal_image);

                String show_text = getTextValue("");
                animal_name.setText(list.get(pos).getAnimal_name());
                animal_desired_name.setVisibility(View.VISIBLE);
                if (!UtilMethod.isStringNullOrBlank(show_text)) {
                    if (!language_list.get(lang_pos).getLanguage_text().equalsIgnoreCase("English")) {

                        animal_desired_name.setText(" ( " + show_text + " )");
                    }

                } else {
                    animal_desired_name.setText("");
                }

                Play(list.get(pos).getAnimal_name().toLowerCase().replace(" ", "") + ".mp3", "" + show_text);

                // At the last index there is nothing further, so next is hidden.
                if (pos == list.size() - 1) {
                    next.setVisibility(View.GONE);

                } else {
                    next.setVisibility(View.VISIBLE);

                }


                break;
            case R.id.next:
                previous.setClickable(false);
                next.setClickable(false);
                // Has no upper bound check. pos stays in range only because next is hidden below
                // once pos reaches list.size() - 1.
                pos++;
                previous.setVisibility(View.VISIBLE);

                Glide.with(getActivity()).load(Uri.parse("file:///android_asset/" + list.get(pos).getAnimal_name().replace(" ", "").toLowerCase() + ".jpeg")).into(animal_image);

                String showNextText = getTextValue("");

                animal_name.setText(list.get(pos).getAnimal_name());
                animal_desired_name.setVisibility(View.VISIBLE);
                if (!UtilMethod.isStringNullOrBlank(showNextText)) {
                    if (!language_list.get(lang_pos).getLanguage_text().equalsIgnoreCase("English")) {

                        animal_desired_name.setText(" ( " + showNextText + " )");
                    } else {
                        animal_desired_name.setText("");
                    }

                } else {
                    animal_desired_name.setText("");
                }
                // Slides the panel in the right-to-left direction to show a step forward.
                layout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_left));
                layout.setVisibility(View.VISIBLE);

                Play(list.get(pos).getAnimal_name().toLowerCase().replace(" ", "") + ".mp3", "" + showNextText);


                // For a list of 3, stepping from 1 to 2 hides next, so pos can never reach 3.
                if (pos == list.size() - 1) {
                    next.setVisibility(View.GONE);
                } else {
                    next.setVisibility(View.VISIBLE);

                }



                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animal_list.scrollToPosition(pos);
                    }
                }, 200);



                break;

        }
    }


    /**
     * Plays the animal's sound asset and, when it ends or cannot be played, starts the English
     * speech with text kept for the translation step.
     */
    public void Play(String fileName, final String text) {
        AssetFileDescriptor afd;
        long offset;
        long length;
        try {
            // openFd throws if the asset is missing or stored compressed in the package. The catch
            // then skips the sound and goes straight to speech.
            afd = getActivity().getAssets().openFd(fileName);
            // The descriptor points into the package file, so the offset and length are what
            // select this asset's bytes.
            offset = afd.getStartOffset();
            length = afd.getLength();

            // The player of the sound before is done with, so it is released.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), offset, length);
            afd.close();
            // prepare is synchronous and blocks until the player is ready, so start can follow at
            // once.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Keeps the buttons locked while the speech steps run.
                    previous.setClickable(false);
                    next.setClickable(false);

                    StartEnglishSpeak("" + text);

                }
            });
        } catch (Exception e) {
            // On failure the sound is skipped but the speech chain still starts, so its last step
            // unlocks the buttons.
            previous.setClickable(false);
            next.setClickable(false);

            StartEnglishSpeak("" + text);

            Log.v("Exception ", " " + e);
        }
    }

    // ViewPager
    public class AnimalAdapter extends PagerAdapter {
        /**
         * Each page is built from this context's inflater.
         */
        Context context;
        ArrayList<AnimalDTO> list_animal;
        LayoutInflater inflater;

        public AnimalAdapter(Context cxt, ArrayList<AnimalDTO> animals) {
            context = cxt;
            list_animal = animals;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One page per animal in the shared list.
            return list_animal.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            // The page is inflated with no parent and then added to the pager by hand. It is
            // returned as its own key to match isViewFromObject.
            View itemView = inflater.inflate(R.layout.animal_image, null);

            collection.addView(itemView);

            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {

        }
    }
}
