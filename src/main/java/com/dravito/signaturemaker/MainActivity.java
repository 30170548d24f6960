/*
 * Home screen that sends each of four image buttons to another screen and offers a popup menu for
 * rating and sharing the app, while showing a banner ad and, now and then, an interstitial ad. A
 * button click plays a press animation, stores the chosen screen in check_act, and starts a
 * Handler loop that reposts itself every 10 ms. On the twelfth tick the loop stops, launches the
 * chosen activity and resets its state. Ads load only after MobileAds initialization completes.
 * The interstitial reference is set by a load callback, cleared once the ad shows, and refilled by
 * a new load after the ad is dismissed.
 */
package com.dravito.signaturemaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ShareCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dravito.signaturemaker.All_Arts.Creation_All_Images;

public class MainActivity extends AppCompatActivity{
    ImageView make_sign_btns, auto_sign_btn, about_us_btn, creat_btn,
            menu_btn;
    private AdView adView;

    /**
     * Number of handler ticks since the last click; it goes back to 0 when it reaches 12.
     */
    int counter = 0;
    /**
     * Destination chosen by the last click (1 manual signature, 2 calligraphy, 3 about, 4
     * creations); 0 means nothing is pending.
     */
    int check_act = 0;
    Handler handler;
    Runnable runnable;
    /**
     * Null until a load succeeds and again once the ad starts showing, so every show call checks
     * it first.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main);

        // Banner and interstitial requests wait for this callback, so nothing is requested before
        // the SDK is ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                showBannerAd();
                loadInterAd();
            }
        });


        make_sign_btns = findViewById(R.id.make_sign_btns);
        auto_sign_btn = findViewById(R.id.auto_sign_btn);
        about_us_btn = findViewById(R.id.about_us_btn);
        creat_btn = findViewById(R.id.creat_btn);
        menu_btn = findViewById(R.id.menu_btn);



        // Nothing is launched here; the screen opens from the runnable after about 110 ms, so the
        // press animation starts first.
        make_sign_btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process_anim(make_sign_btns);
                check_act = 1;
                // The handler is assigned later in onCreate, but click listeners can only fire
                // after onCreate returns, so it is set by then.
                handler.postDelayed(runnable, 0);
            }
        });

        auto_sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process_anim(auto_sign_btn);
                check_act = 2;
                handler.postDelayed(runnable, 0);

            }
        });
        about_us_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process_anim(about_us_btn);
                check_act = 3;
                handler.postDelayed(runnable, 0);
            }
        });
        creat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process_anim(creat_btn);
                check_act = 4;
                handler.postDelayed(runnable, 0);
            }
        });

        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu_fun();
            }
        });

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // Reposting comes first, so the loop keeps running until removeCallbacks. With the
                // first post at 0 ms, ticks run at about 0, 10, … 110 ms, and tick 12 removes the
                // post it just queued.
                handler.postDelayed(this, 10);

                counter++;
                if (counter == 12) {
                    handler.removeCallbacks(runnable);
                    counter = 0;

                    switch (check_act) {
                        case 1:
                            Intent intent_sign_maker = new Intent(MainActivity.this, Sign_Maker.class);
                            startActivity(intent_sign_maker);

                            // The ad shows only when the shared static counter is divisible by 3,
                            // so at most one in three launches of this screen. It is shown right
                            // after startActivity, on top of the new screen.
                            if (Consts.manual_sig_btn_ad_counter % 3 == 0) {
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(MainActivity.this);
                                }
                            }
                            Consts.manual_sig_btn_ad_counter++;
                            break;

                        case 2:
                            Intent intent_cal = new Intent(MainActivity.this, Calligraphy.class);
                            startActivity(intent_cal);
                            break;
                        case 3:
                            Intent intent_about = new Intent(MainActivity.this, About_us.class);
                            startActivity(intent_about);
                            break;
                        case 4:
                            Intent intent_cr_all = new Intent(MainActivity.this, Creation_All_Images.class);
                            startActivity(intent_cr_all);
                            if (Consts.creations_btn_ad_counter % 3 == 0) {
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(MainActivity.this);
                                }
                            }
                            Consts.creations_btn_ad_counter++;
                            break;



                    }
                    // Clearing the choice means a stray tick cannot relaunch a screen without a
                    // new click.
                    check_act = 0;
                }

            }
        };

    }

    /**
     * Resetting and clearing first makes a repeated tap restart the animation from its beginning
     * instead of continuing a running one.
     */
    private void process_anim(ImageView imageView) {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        in.reset();
        imageView.clearAnimation();
        imageView.startAnimation(in);
    }

    void menu_fun() {

        PopupMenu popup = new PopupMenu(this, menu_btn);
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.popup_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Item "one" opens the store page; every other item shares a web link to the app's
                // store listing through a chooser.
                if (item.getItemId() == R.id.one) {
                    launchMarket();
                } else {
                    String shareText = "http://play.google.com/store/apps/details?id=" + getPackageName();

                    ShareCompat.IntentBuilder.from(MainActivity.this)
                            .setType("text/plain")
                            .setChooserTitle("Select")
                            .setText(shareText)
                            .startChooser();
                }

                return true;
            }
        });

        popup.show();//showing popup menu
    }

    /**
     * The market scheme needs an installed store app. Without one, startActivity throws
     * ActivityNotFoundException, which is caught here and reported with a toast.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Something happened", Toast.LENGTH_LONG).show();
        }
    }

    void showBannerAd() {
        // adView is only looked up here, after SDK initialization, which is why onDestroy must
        // null-check it.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadInterAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource, so it can change without code edits.
        InterstitialAd.load(this, getResources().getString(R.string.inter_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Showing clears the reference so the same ad is not shown twice, and
                        // dismissal loads the next one. A failure to show leaves the reference as
                        // it is.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadInterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // If the activity is destroyed before initialization finishes, showBannerAd never ran and
        // adView is still null.
        if (adView != null) {
            adView.destroy();
        }
    }
}
