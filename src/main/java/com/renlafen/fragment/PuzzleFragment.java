/*
 * Runs a four-picture animal sound quiz inside one fragment. onCreateView binds the views, opens
 * the database, adds a banner ad and calls setPuzzle. setPuzzle draws a random animal list, picks
 * the answer index, locks and resets the four pictures, loads their images and schedules the
 * answer's sound. Play plays that sound from the assets and unlocks the pictures when it ends.
 * onClick judges each tap against select_pos and speaks feedback through speakFeedback. list,
 * select_pos, mediaPlayer, TTS and soundTimer are shared by all these steps, and onDestroyView
 * releases them.
 */
package com.renlafen.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlafen.R;
import com.renlafen.dto.AnimalDTO;
import com.renlafen.util.SQLiteOpenFileDatabase;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Four-image quiz. An animal sound plays, and the child taps the image that matches it. select_pos
 * holds the index of the correct image (0 to 3, for image1 to image4). puzzle_count counts puzzles
 * for ad pacing. Both are static, so they are shared by every instance of this fragment in the
 * process.
 */
public class PuzzleFragment extends Fragment implements View.OnClickListener{

    public static int select_pos;
    public static int puzzle_count = 0;
    View view;
    ImageView image1,image2,image3,image4,back,share,prev,next,pause;
    RelativeLayout whole;
    LinearLayout image_layout1,image_layout2,image_layout3,image_layout4;
    /**
     * Holds at most one player. Play, stopAudio, setPuzzle and the pause button each release it
     * before dropping or replacing it.
     */
    MediaPlayer mediaPlayer;
    ScaleAnimation scale;
    TextToSpeech TTS;
    LinearLayout adView,sad_layout,happy_layout;
    public Random random;
    /**
     * A tap on the right picture speaks one of these five phrases at random. A wrong tap draws
     * from wrong_answer in the same way.
     */
    String[] right_answer = {"thats right","Excellent","Awesome","Good","Keep it up"};
    String[] wrong_answer = {"try again", "thats wrong"};
    /**
     * Animals for the current puzzle. Entries 0 to 3 supply the images for image1 to image4, and
     * select_pos indexes into this list to find the answer's sound.
     */
    ArrayList<AnimalDTO> list;
    SQLiteOpenFileDatabase sofdb;
    /**
     * Kept as a field so a new puzzle or onDestroyView can cancel a sound that is still waiting to
     * start.
     */
    Timer soundTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_puzzle, container, false);

        image1= (ImageView) view.findViewById(R.id.image1);
        image2= (ImageView) view.findViewById(R.id.image2);
        image3= (ImageView) view.findViewById(R.id.image3);
        image4= (ImageView) view.findViewById(R.id.image4);
        adView = (LinearLayout) view.findViewById(R.id.adView);
        sad_layout= (LinearLayout) view.findViewById(R.id.sad_layout);
        happy_layout= (LinearLayout) view.findViewById(R.id.happy_layout);
        whole= (RelativeLayout) view.findViewById(R.id.whole);

        back= (ImageView) view.findViewById(R.id.back);
        share= (ImageView) view.findViewById(R.id.share);

        image_layout1= (LinearLayout) view.findViewById(R.id.image_layout1);
        image_layout2= (LinearLayout) view.findViewById(R.id.image_layout2);
        image_layout3= (LinearLayout) view.findViewById(R.id.image_layout3);
        image_layout4= (LinearLayout) view.findViewById(R.id.image_layout4);

        prev= (ImageView) view.findViewById(R.id.prev);
        next= (ImageView) view.findViewById(R.id.next);
        pause= (ImageView) view.findViewById(R.id.pause);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        share.setOnClickListener(this);
        back.setOnClickListener(this);

        // Grows a view from zero to full size in both directions, pivoting on its own centre (0.5
        // of its width and height). It takes 300 ms, and the overshoot interpolator briefly passes
        // full size before settling. The same animation object is reused for the whole layout and
        // for the happy and sad overlays.
        scale = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
        scale.setDuration(300);
        scale.setInterpolator(new OvershootInterpolator());
        whole.startAnimation(scale);

        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        pause.setOnClickListener(this);

        sofdb=new SQLiteOpenFileDatabase(getActivity());
        // Only the copy is needed here, so the connection that openDataBase returns is closed.
        sofdb.openDataBase().close();

        // A failure while building or loading the banner is only logged. setPuzzle sits outside
        // this try, so the quiz starts either way.
        try{
            AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            adView.addView(mAdView);

        }catch (Exception e)
        {
            Log.v("Exception"," "+e);
            e.printStackTrace();
        }
        setPuzzle();
        return view;
    }

    /**
     * Releases the speech engine, the waiting sound, the player and the database when the quiz
     * goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(TTS!=null)
        {
            TTS.shutdown();
        }
        if(soundTimer!=null)
        {
            soundTimer.cancel();
        }
        if(mediaPlayer!=null)
        {
            mediaPlayer.release();
            mediaPlayer=null;
        }
        sofdb.close();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Sends a text/plain share with the store link appended. If no app accepts
            // ACTION_SEND, startActivity throws ActivityNotFoundException, and the catch opens the
            // store page with ACTION_VIEW instead.
            case R.id.share:
                try
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = "I like this app by which we can aware our child with animals. Please install it. "+ Uri.parse("https://play.google.com/store/apps/details?id=com.renlafen");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getActivity().startActivity(shareIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.renlafen")));
                }
                break;
                // next and prev both call setPuzzle, so each loads a fresh random puzzle. Neither
                // one returns to an earlier puzzle.
                case  R.id.next:
                setPuzzle();
                break;
            case R.id.back:
                // Pops the back stack. When this fragment's view goes, onDestroyView releases the
                // speech engine, the timer, the player and the database.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.image1:
                // Stops the answer sound if it is still playing when a picture is tapped, so the
                // spoken feedback is heard on its own.
                stopAudio();
                if(select_pos==0)
                {
                    // The right image is disabled too, so a second tap cannot load a second puzzle.
                    image1.setClickable(false);
                    random=new Random();
                    int pos=random.nextInt(right_answer.length);
                    speakFeedback(""+right_answer[pos]);
                    happy_layout.startAnimation(scale);
                    happy_layout.setVisibility(View.VISIBLE);
                   // Timer callbacks run on a background thread, so view changes are posted back
                   // to the UI thread through the quiz's view, which runs nothing once back has
                   // taken it away. After 2000 ms the overlay is hidden and the next puzzle is
                   // loaded.
                   Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                 happy_layout.setVisibility(View.GONE);
                                    setPuzzle();
                                }
                            });
                        }
                    },2000);
                }
                else
                {
                    // On a wrong tap, only this picture is locked and its frame turns red. The
                    // other pictures stay tappable. The sad overlay hides after 2000 ms, and no
                    // new puzzle is loaded, so the child can try again.
                    image1.setClickable(false);
                    image_layout1.setBackgroundColor(getActivity().getResources().getColor(R.color.red));

                    random=new Random();
                    int pos=random.nextInt(wrong_answer.length);
                    speakFeedback(""+wrong_answer[pos]);
                    sad_layout.startAnimation(scale);
                    sad_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    sad_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                    },2000);
                }
                break;
            // Same handling as image1, but for index 1, image2 and image_layout2.
            case R.id.image2:
                stopAudio();
                if(select_pos==1)
                {
                    image2.setClickable(false);
                    random=new Random();
                    int pos=random.nextInt(right_answer.length);
                    speakFeedback(""+right_answer[pos]);
                    happy_layout.startAnimation(scale);
                    happy_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    happy_layout.setVisibility(View.GONE);
                                    setPuzzle();
                                }
                            });
                        }
                    },2000);
                }
                else
                {
                    image2.setClickable(false);
                    image_layout2.setBackgroundColor(getActivity().getResources().getColor(R.color.red));

                    random=new Random();
                    int pos=random.nextInt(wrong_answer.length);
                    speakFeedback(""+wrong_answer[pos]);
                    sad_layout.startAnimation(scale);
                    sad_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    sad_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                    },2000);
                }
                break;
            // Same handling as image1, but for index 2, image3 and image_layout3.
            case R.id.image3:
                stopAudio();
                if(select_pos==2)
                {
                    image3.setClickable(false);
                    random=new Random();
                    int pos=random.nextInt(right_answer.length);
                    speakFeedback(""+right_answer[pos]);
                    happy_layout.startAnimation(scale);
                    happy_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    happy_layout.setVisibility(View.GONE);
                                    setPuzzle();
                                }
                            });
                        }
                    },2000);
                }
                else
                {
                    image3.setClickable(false);
                    image_layout3.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
                    random=new Random();
                    int pos=random.nextInt(wrong_answer.length);
                    speakFeedback(""+wrong_answer[pos]);
                    sad_layout.startAnimation(scale);
                    sad_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    sad_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                    },2000);
                }
                break;
            // Same handling as image1, but for index 3, image4 and image_layout4.
            case R.id.image4:
                stopAudio();
                if(select_pos==3)
                {
                    image4.setClickable(false);
                    random=new Random();
                    int pos=random.nextInt(right_answer.length);
                    speakFeedback(""+right_answer[pos]);
                    happy_layout.startAnimation(scale);
                    happy_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    happy_layout.setVisibility(View.GONE);
                                    setPuzzle();
                                }
                            });
                        }
                    },2000);
                }
                else
                {
                    image4.setClickable(false);
                    image_layout4.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
                    random=new Random();
                    int pos=random.nextInt(wrong_answer.length);
                    speakFeedback(""+wrong_answer[pos]);
                    sad_layout.startAnimation(scale);
                    sad_layout.setVisibility(View.VISIBLE);
                    Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    sad_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                    },2000);
                }
                break;
            case R.id.prev:
                setPuzzle();
                break;
            case R.id.pause:
                // Toggles the sound. If a sound is playing, the player is released and set to
                // null, which stops it. Otherwise the answer's sound plays again through Play.
                // When it finishes, Play's completion listener makes all four pictures tappable
                // again.
                if(mediaPlayer!=null && mediaPlayer.isPlaying())
                {
                    mediaPlayer.release();
                    mediaPlayer=null;
                }
                else
                {
                    // The file name is the animal name, lower-cased, with spaces removed, plus
                    // ".mp3". For example, "Polar Bear" becomes "polarbear.mp3".
                    Play(list.get(select_pos).getAnimal_name().toLowerCase().replace(" ","")+".mp3");
                }
                break;
        }
    }
    /**
     * Creates a new TextToSpeech engine on every call, shutting down the one before, and speaks msg
     * once initialisation reports SUCCESS. It is used for both praise and "wrong" phrases.
     * QUEUE_FLUSH drops anything still queued on this engine. Pitch 1.3 and rate 0.7 are relative
     * to a normal value of 1.0.
     */
    public void speakFeedback(final String msg)
    {
        if(TTS!=null)
        {
            TTS.shutdown();
        }
        // Initialisation runs asynchronously, so msg is captured as final and spoken later inside
        // onInit. Settings are applied only after SUCCESS.
        TTS=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS)
                {
                    TTS.setLanguage(Locale.US);
                    TTS.setPitch(1.3f);
                    TTS.setSpeechRate(0.7f);
                    TTS.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                }
                else if(status == TextToSpeech.ERROR)
                {
                    // On ERROR, nothing is spoken and a long toast tells the user instead.
                    Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Releases and drops the player only while it is playing. A player that has already finished
     * stays referenced until Play releases it.
     */
    public  void stopAudio()
    {
        if(mediaPlayer!=null && mediaPlayer.isPlaying())
        {
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
    public void setPuzzle()
    {
        // puzzle_count is incremented before show is computed. The first call gives puzzle_count 1
        // and show 2. The interstitial is requested when puzzle_count is 4, 9, 14 and so on, which
        // is the 4th, 9th and 14th call since the process started.
        puzzle_count++;
        int show=puzzle_count+1;
        // Show an interstitial ad on every fifth puzzle
        if(show%5==0) {
            // A new interstitial is created and loaded each time the condition holds. The listener
            // shows it as soon as onAdLoaded fires. The other overrides only pass the event on to
            // AdListener.
            final InterstitialAd interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            AdRequest adRequestInterstitial = new AdRequest.Builder().build();
            interstitial.loadAd(adRequestInterstitial);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    interstitial.show();
                    super.onAdLoaded();
                }
            });
        }
        // The image calls below read entries 0 to 3, so the database must return at least four
        // animals.
        list=sofdb.getRandomAnimalList();
        random=new Random();
        // select_pos is set from 0 to list.size() - 1. With exactly four animals, that maps to
        // image1 through image4.
        select_pos=random.nextInt(list.size());

        // A sound still playing from the previous puzzle is stopped before the new one is set up.
        if(mediaPlayer!=null && mediaPlayer.isPlaying())
        {
            mediaPlayer.release();
            mediaPlayer=null;
        }
        // All four pictures stay locked until the new sound finishes and Play's completion
        // listener unlocks them. This means an answer can only be given after the whole sound has
        // been heard.
        image1.setClickable(false);
        image2.setClickable(false);
        image3.setClickable(false);
        image4.setClickable(false);
        // Resets the frames that wrong taps turned red in the previous puzzle.
        image_layout1.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        image_layout2.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        image_layout3.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        image_layout4.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
        // A sound still waiting from the puzzle before is dropped, so only this puzzle's plays.
        if(soundTimer!=null)
        {
            soundTimer.cancel();
        }
        soundTimer=new Timer();
        // The answer's sound starts 1500 ms after the puzzle is set up. The TimerTask runs on the
        // timer's own thread, and Play is called directly from there.
        soundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Play(list.get(select_pos).getAnimal_name().toLowerCase().replace(" ","")+".mp3");
            }
        },1500);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/"+list.get(0).getAnimal_name().replace(" ","").toLowerCase()+".jpeg")).into(image1);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/"+list.get(1).getAnimal_name().replace(" ","").toLowerCase()+".jpeg")).into(image2);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/"+list.get(2).getAnimal_name().replace(" ","").toLowerCase()+".jpeg")).into(image3);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/"+list.get(3).getAnimal_name().replace(" ","").toLowerCase()+".jpeg")).into(image4);
    }

    public void Play(String filename){
        // Any feedback phrase still being spoken is cut off so it does not overlap the animal
        // sound.
        if (TTS!=null && TTS.isSpeaking())
        {
            TTS.stop();
        }
        try {


            // openFd needs the asset stored uncompressed in the APK. If the file is missing or
            // compressed, it throws, and the catch below logs the exception.
            AssetFileDescriptor assetFileDescriptor = getActivity().getAssets().openFd(filename);
            // The asset sits inside the APK file. The start offset and length tell the player
            // which byte range of the shared descriptor to read.
            long startOffset = assetFileDescriptor.getStartOffset();
            long length = assetFileDescriptor.getLength();

            // The player of the sound before is done with, so it is released.
            if(mediaPlayer!=null)
            {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            // The player has taken the byte range by this point, so the asset descriptor can be
            // closed right after setDataSource.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),startOffset,length);
            assetFileDescriptor.close();
            // prepare is synchronous, so start can follow immediately on the same thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The completion listener unlocks the pictures. If any step above throws, no listener
            // is set, and the pictures locked by setPuzzle stay locked until a later Play
            // succeeds, for example through the pause button.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    image1.setClickable(true);
                    image2.setClickable(true);
                    image3.setClickable(true);
                    image4.setClickable(true);
                }
            });
        }
        catch (Exception e)
        {
            Log.v("Exception "," "+e);
        }
    }
}
