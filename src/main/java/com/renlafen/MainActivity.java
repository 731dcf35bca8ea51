/*
 * Hosts a fragment activity that shows a dashboard fragment in a container and replaces the
 * default back behaviour with a full-screen confirmation dialog that carries a native ad. onCreate
 * builds the dialog through initAd, installs an app-wide uncaught exception handler, and then adds
 * the dashboard fragment. Each back press goes to showExitDialog, which shows the prebuilt dialog.
 * The dialog's yes button either pops one fragment back-stack entry or finishes the activity, and
 * its no button only dismisses it. The exitDialog field is shared by dialog creation, display and
 * both button listeners.
 */
package com.renlafen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlafen.fragment.DashboardFragment;
import com.renlafen.util.ExceptionHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

public class MainActivity extends FragmentActivity {
    /**
     * Set once in onCreate and used there only to add the dashboard; the yes button fetches the
     * manager again instead of reading this field.
     */
    FragmentManager fmanager;
    /**
     * Built once by initAd and reused on every back press; it stays null until initAd runs.
     */
    Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must run before any back press can arrive, because showExitDialog shows exitDialog
        // only once it is non-null.
        initAd(MainActivity.this);

        // Crash log
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                MainActivity.this));

        fmanager = getSupportFragmentManager();
        // Dashboard Fragment
        Fragment fragment = new DashboardFragment();
        FragmentTransaction fragmentTransaction = fmanager.beginTransaction();
        // This add is not put on the back stack, so with only the dashboard shown, yes in the exit
        // dialog finishes the activity instead of popping a fragment.
        fragmentTransaction.add(R.id.container, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Skips super, so the system's default back handling never runs, and leaving or popping
     * happens only through the dialog's yes button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog(MainActivity.this);
    }

    public void showExitDialog(Context con) {
        try {
            // The isShowing check stops a second back press from calling show on a dialog that is
            // already visible. Any exception from show is swallowed, so that press then does
            // nothing.
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void initAd(Context context) {
        exitDialog = new Dialog(context);
        Window window = exitDialog.getWindow();
        exitDialog.setCanceledOnTouchOutside(false);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_box_confirm);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The full-screen, transparent window means only the layout's own drawing shows over the
        // activity.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tv = (TextView) window.findViewById(R.id.tv_message);
        // Lets long message text scroll inside its view instead of being cut off.
        tv.setMovementMethod(new ScrollingMovementMethod());
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_yes = (TextView) window.findViewById(R.id.tv_yes);
        LinearLayout ll = (LinearLayout) window.findViewById(R.id.adView);
        NativeExpressAdView mAdView = new NativeExpressAdView(this);
        // Gives the native express ad a fixed size of 280 by 250.
        mAdView.setAdSize(new AdSize(280, 250));
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        mAdView.setVideoOptions(videoOptions);

        // Kept final so the load listener below can ask whether the loaded ad carries video.
        final VideoController mVideoController = mAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("7", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener only logs whether the ad has video; the dialog behaves the same
                // either way.
                if (mVideoController.hasVideoContent()) {
                    Log.d("6", "Received an ad that contains a video asset.");
                } else {
                    Log.d("6", "Received an ad that does not contain a video asset.");
                }
            }
        });

        // If building or loading the request throws, the exception is swallowed and addView is
        // skipped, so the dialog still works with an empty ad area.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            ll.addView(mAdView);
        } catch (Exception e) {
        }

        TextView tv_no = (TextView) window.findViewById(R.id.tv_no);


        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the dialog is not left over the next screen. It then pops one
                // back-stack entry if any exists, otherwise it finishes the activity. For example,
                // a count of 2 pops to 1, while a count of 0 finishes.
                exitDialog.dismiss();
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStack();
                else
                    finish();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog, which stays built and can be shown again on the next back
                // press.
                exitDialog.dismiss();
            }
        });
    }
}
