/*
 * Hosts the main massage screen, where a rotary knob sets a vibration strength from 0 to 10 and
 * drives the device vibrator, with an optional click sound. A background thread wakes every three
 * seconds and, in the automatic modes, moves the shared level up, down or randomly, then pushes it
 * back to the knob and label on the main thread. The options menu picks the mode and starts a
 * countdown that returns to manual mode at zero. The drawer opens the other screens, gating the
 * timer and pattern list behind the paid tiers. Banner and interstitial ads appear only for
 * devices that are neither whitelisted nor paid.
 */
package com.gardevo.stone.bodymassage;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.navigation.NavigationView;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.AInterstitialAds;
import com.gardevo.stone.mylibrary.AShareApp;
import com.gardevo.stone.mylibrary.AToast;
import com.gardevo.stone.mylibrary.AVibrator;

import it.beppi.knoblibrary.Knob;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Also receives rewarded-ad callbacks through OnUserEarnedRewardListener, though the handler below
 * only logs.
 */
public class MainActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    private DrawerLayout m_drawerLayout;
    AToast m_aToast;
    AVibrator m_aVibrator;
    Knob m_knob;
    AppPref m_appPref;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Loop flag for the mode thread; volatile so the thread sees the write made on the main thread
     * by Back or onDestroy.
     */
    public volatile boolean m_exit = false;
    android.os.PowerManager.WakeLock m_wakeLock = null;
    /**
     * Current strength level, shared by the knob listener, the mode thread and the screen-off
     * receiver; 0 means off and 1 to 10 select a vibration pattern.
     */
    static volatile int m_progress;
    /**
     * 0 is manual knob control, 1 weak to strong, 2 strong to weak, 3 random; any value above 0
     * makes the mode thread step the level.
     */
    public static volatile int m_vibration_mode;
    TextView m_tvPower;
    TextView m_tvTimer;
    /**
     * Static so only one countdown is tracked; the options menu cancels it before any new mode
     * starts.
     */
    static CountDownTimer m_cdTimer;
    /**
     * Countdown length in seconds, used both to start go_timer and to reset the timer label.
     */
    static int m_nTimer;
    /**
     * Bound to the main looper so the mode thread can post view updates.
     */
    Handler m_handler_mainloop = new Handler(Looper.getMainLooper());
    Context m_context;
    HandMassageApplication.AppContainer m_appContainer;
    LiveData<Boolean> m_liveb_premium;
    MediatorLiveData<Integer> m_mediatorLiveData;
    Observer<Boolean> m_observer_prem;
    Observer<Integer> m_observer;
    AInterstitialAds m_aAdvertisement;
    AHardwareFingerprint m_hard;
    TextView m_tv_version;
    AdView mAdView;
    MediaPlayer m_mediaPlayer;

    private void PlayVibrationSound(String strName) {
        m_appPref.isM_bboost();
    }

    private void hideItem() {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.action_store).setVisible(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        m_context = this;

        m_tvTimer = findViewById(R.id.tvTimer);
        m_aToast = new AToast(m_context);
        mAdView = findViewById(R.id.adView);

        // The knob click sound is created once here and recreated in the knob listener whenever a
        // playing instance is stopped.
        m_mediaPlayer = MediaPlayer.create(m_context, R.raw.knob);

        m_tvPower = findViewById(R.id.tvPower);

        m_aVibrator = new AVibrator(this, this);

        m_knob = findViewById(R.id.knob);
        m_knob.setState(0);
        m_knob.setOnStateChanged(new Knob.OnStateChanged() {
            @Override
            public void onState(int state) {
                // Stores the new level before anything else so the mode thread and the screen-off
                // receiver read the same value.
                m_progress = state;
                m_tvPower.setText(Integer.toString(m_progress));
                // The click plays only in manual mode and only when the mute preference is off.
                if (m_vibration_mode == 0 && (m_appPref.isM_bmute() == false)) {
                    try {
                        // A stopped MediaPlayer cannot simply start again, so a sound still
                        // playing is stopped, released and replaced by a fresh instance before
                        // start.
                        if (m_mediaPlayer.isPlaying()) {
                            m_mediaPlayer.stop();
                            m_mediaPlayer.release();
                            m_mediaPlayer = MediaPlayer.create(m_context, R.raw.knob);

                        }
                        m_mediaPlayer.start();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
                // Level n uses pattern index n - 1, so knob state 5 plays pattern 4; state 0
                // cancels vibration instead.
                if (m_progress > 0) {
                    m_aVibrator.vibrateChosePattern2(m_progress - 1, 0);
                } else {
                    m_aVibrator.vibrateCancel();
                }
            }
        });
        // The application-wide container supplies the billing repository used for every premium
        // and professional check below.
        m_appContainer = ((HandMassageApplication) this.getApplication()).appContainer;
        // Preferences must be loaded here because the knob listener reads the mute flag from
        // m_appPref.
        m_appPref = new AppPref(m_context, "bodymassage_pref");
        m_appPref.LoadPref();
        m_liveb_premium = m_appContainer.trivialDriveRepository.isPremium();
        // The cast assumes the repository hands back a MediatorLiveData; onResume and onPause add
        // and remove an observer on it.
        m_mediatorLiveData = (MediatorLiveData<Integer>) m_appContainer.trivialDriveRepository.isProfessional();

        m_hard = new AHardwareFingerprint(m_context);
        // Banner ads load only when the device is not whitelisted and the user has neither premium
        // nor professional; otherwise the banner keeps its layout visibility.
        if ((m_hard.check_white_list() == false) && m_appContainer.trivialDriveRepository.check_prem_pro() == false) {
            // Registers one device ID with the Mobile Ads SDK as a test device, so that device is
            // served test ads.
            List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        m_drawerLayout = findViewById(R.id.drawerLayout);
        final NavigationView navigationView = findViewById(R.id.navigation_view);
        // The header is inflated from code, so its views are found through the header view rather
        // than the activity.
        View header = navigationView.inflateHeaderView(R.layout.navigation_header);
        ImageView img_logo = header.findViewById(R.id.img_logo);
        m_tv_version = header.findViewById(R.id.tv_version);
        m_tv_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, StoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // The chat entry is shown only on API level 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navigationView.getMenu().findItem(R.id.action_chat).setVisible(true);

        } else {
            navigationView.getMenu().findItem(R.id.action_chat).setVisible(false);
        }
        // The toggle links the toolbar's hamburger icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, m_drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        m_drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // The drawer closes before any navigation, so it is already shut when the user
                // comes back.
                m_drawerLayout.closeDrawer(GravityCompat.START);
                int id = menuItem.getItemId();

                // This check is a separate if, not part of the else-if chain below; the store id
                // matches none of the later branches, so only the store opens.
                if (id == R.id.action_store) {
                    Intent intent = new Intent(MainActivity.this, StoreActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.action_background_music) {
                    Intent intent = new Intent(MainActivity.this, MusicPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (id == R.id.action_timer) {
                    // Timer and pattern list need premium or professional; other users go to the
                    // store with an upgrade toast.
                    if (m_appContainer.trivialDriveRepository.check_prem_pro() == true) {
                        Intent intent2 = new Intent(MainActivity.this, TimerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent2);
                    } else {
                        Intent intent = new Intent(MainActivity.this, StoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        m_aToast.AToastLong(getResources().getString(R.string.please_upgrade_to_professional));
                    }
                } else if (id == R.id.action_patternlist) {
                    if (m_appContainer.trivialDriveRepository.check_prem_pro() == true) {
                        Intent intent = new Intent(MainActivity.this, PatternListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, StoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        m_aToast.AToastLong(getResources().getString(R.string.please_upgrade_to_professional));
                    }
                } else if (id == R.id.action_shareapp) {
                    AShareApp aShareApp = new AShareApp(m_context);
                    aShareApp.Share(m_context.getResources().getString(R.string.shareapp_msg), "com.gardevo.stone.bodymassage");

                } else if (id == R.id.action_settings) {
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (id == R.id.action_comment) {
                    final String appName = getPackageName();
                    try {
                        // Tries the store app's market URI first; when no activity handles it, the
                        // same listing opens as a web page.
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        MainActivity.this.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                    }

                } else if (id == R.id.action_chat) {
                    final String appName = "com.gardevo.stone.chat";
                    // Same store-app-then-web fallback, here for a separate app's listing.
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        MainActivity.this.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                    }

                } else if (id == R.id.action_guestbook) {
                    // The guestbook screen gets its page address and title as the "URL" and
                    // "TITLE" extras.
                    Intent intent = new Intent(MainActivity.this, WebViewGuestbookActivity.class);
                    intent.putExtra("URL", "https://apps.example/guestbook/example.php");
                    intent.putExtra("TITLE", "Guestbook");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (id == R.id.action_more) {
                    // Botao de more apps
                    final String appName = "exampledeveloper";
                    try {
                        // Opens the developer's store page, falling back to the web developer page
                        // when no activity handles the market URI.
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + appName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        MainActivity.this.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + appName)));
                    }
                } else if (id == R.id.action_help) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (id == R.id.action_about) {
                    Intent intent = new Intent(MainActivity.this, AboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                // Returning true for every id marks the tapped item as handled.
                return true;
            }
        });

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered here and unregistered in onDestroy; the receiver reissues vibration when the
        // screen turns off.
        registerReceiver(wakeLockReceiver, filter);
        // Starts the mode thread; it runs until m_exit becomes true.
        ThreadVibrationMode();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        m_wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        // The partial wake lock is acquired with a 10-second timeout, so the system releases it on
        // its own after that time.
        m_wakeLock.acquire(10000L);
        m_aAdvertisement = new AInterstitialAds(m_context, this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        create_music_list_to_db();
    }

    /**
     * Deletes the music table and inserts the same 11 rows on every launch, so rows never pile up
     * across launches and each sound starts in the "lock" state.
     */
    public void create_music_list_to_db() {
        DBBodyMassage music = new DBBodyMassage(m_context);
        music.del_music_table();
        music.add_music("rain", "rain sound", "rain_white_96x96", "lock");
        music.add_music("bird", "bird sound", "bird_white_96x96", "lock");
        music.add_music("river", "river sound", "river_white_96x96", "lock");
        music.add_music("cicada", "rain sound", "cicada_white_512x512", "lock");
        music.add_music("handpan", "rain sound", "handpan_white_512x512", "lock");
        music.add_music("sea", "sea sound", "sea_white_512x512", "lock");
        music.add_music("guzheng", "sea sound", "guzheng_white_512x512", "lock");
        music.add_music("frog", "frog sound", "frog_white_512x512", "lock");
        music.add_music("thunder", "thunder sound", "thunder_white_512x512", "lock");
        music.add_music("sheep", "thunder sound", "sheep_white_512x512", "lock");
        music.add_music("clapping", "thunder sound", "clapping_white_512x512", "lock");
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.i("HHH", "onUserEarnedReward");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Observers are detached and dropped here and rebuilt in onResume, so each resume adds
        // exactly one observer per LiveData.
        m_liveb_premium.removeObserver(m_observer_prem);
        m_mediatorLiveData.removeObserver(m_observer);
        m_observer = null;
        m_observer_prem = null;

    }

    /**
     * Posts to the main looper because CountDownTimer needs a looper thread; a value of 0 or less
     * starts no countdown.
     */
    public void go_timer(final long nSecond) {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run() {


                if (nSecond > 0) {
                    // Ticks once a second for nSecond * 1000 ms; for example, 60 gives 60 ticks
                    // from 00:01:00 down to 00:00:01.
                    m_cdTimer = new CountDownTimer(nSecond * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            SetTvTimer(millisUntilFinished);
                        }

                        public void onFinish() {

                            // At the end the label goes back to the full length, the mode returns
                            // to manual and the knob is set to 0.
                            SetTvTimer(m_nTimer * 1000);
                            m_vibration_mode = 0;
                            m_knob.setState(0);
                        }
                    }.start();
                }
            }
        });
    }


    /**
     * Called only from the mode thread and only when the mode is above 0; any other mode value
     * leaves the level unchanged.
     */
    public void VibrationStatus() {
        switch (m_vibration_mode) {

            case 1: {
                WeakToStrongStatus();
            }
            break;

            case 2: {
                StrongToWeakStatus();
            }
            break;


            case 3: {
                RandomStatus();
            }
            break;

        }
    }

    /**
     * Steps up and wraps: 9 becomes 10, and 10 (or anything higher) becomes 1.
     */
    public void WeakToStrongStatus() {
        if (m_progress >= 10) {
            m_progress = 1;
        } else {
            m_progress++;
        }
    }

    public void RandomStatus() {
        // Math.random() is in [0, 1), so the cast yields an integer from 1 to 10.
        m_progress = (int) (Math.random() * 10 + 1);
    }

    /**
     * Steps down and wraps: 1 drops to 0 and is then set to 10.
     */
    public void StrongToWeakStatus() {
        m_progress--;
        if (m_progress <= 0) {
            m_progress = 10;
        }
    }

    public void ThreadVibrationMode() {
        Thread r = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!m_exit) {
                    // In manual mode the loop only sleeps, so the knob listener alone controls the
                    // level.
                    if (m_vibration_mode > 0) {
                        VibrationStatus();
                        // The knob and label must be changed on the main thread, so the new level
                        // is posted to the main-looper handler.
                        m_handler_mainloop.post(new Runnable() {
                            @Override
                            public void run() {
                                m_knob.setState(m_progress);
                                m_tvPower.setText(Integer.toString(m_progress));

                            }
                        });

                    }
                    try {
                        // The level changes at most once every three seconds; an interrupt is only
                        // logged and the loop goes on.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        r.start();
    }

    Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.example_menu, menu);

        // Keeps a reference to the inflated options menu.
        this.menu = menu;
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu choice first cancels a running countdown, so a new mode starts with a fresh
        // timer and Stop leaves none running.
        if (m_cdTimer != null) {
            m_cdTimer.cancel();
            m_cdTimer = null;
        }
        // Same ad condition as the banner in onCreate; every options-menu selection shows an
        // interstitial for those users.
        if ((m_hard.check_white_list() == false) && m_appContainer.trivialDriveRepository.check_prem_pro() == false) {
            m_aAdvertisement.show();
        }

        switch (item.getItemId()) {
            case R.id.itemNormal: {
                // Automatic modes are chosen only when the vibrator helper reports a vibrator;
                // otherwise the mode is left unchanged.
                if (m_aVibrator.isM_bhasVibrate() == true) {
                    m_vibration_mode = 0;
                    // Normal returns to manual mode and resets the timer label, but leaves the
                    // current knob level and vibration as they are.
                    SetTvTimer(m_nTimer * 1000);
                }
            }
            break;

            case R.id.itemWeakToStrong: {

                if (m_aVibrator.isM_bhasVibrate() == true) {
                    m_vibration_mode = 1;
                    go_timer(m_nTimer);
                }
            }
            break;

            case R.id.itemStrongToWeak: {
                if (m_aVibrator.isM_bhasVibrate() == true) {
                    m_vibration_mode = 2;
                    go_timer(m_nTimer);
                }
            }
            break;

            case R.id.itemRandom: {
                if (m_aVibrator.isM_bhasVibrate() == true) {
                    m_vibration_mode = 3;
                    go_timer(m_nTimer);
                }
            }
            break;

            case R.id.itemStop: {
                m_vibration_mode = 0;
                // Stop sets manual mode before stop_run so the mode thread does not step the knob
                // again after it is reset to 0.
                stop_run();
            }
            break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Cancels vibration, resets the knob, and stops background music if the music player's shared
     * service exists.
     */
    public void stop_run() {
        m_aVibrator.vibrateCancel();
        m_knob.setState(0);
        if (MusicPlayerActivity.mServ != null) {
            MusicPlayerActivity.mServ.stopMusic();
        }

    }

    @Override
    public void onBackPressed() {
        // A second Back within two seconds ends the mode thread, stops vibration and music, and
        // then exits; the first Back only shows a hint.
        if (doubleBackToExitPressedOnce) {
            m_exit = true;
            stop_run();
            super.onBackPressed();
            return;
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.backbutton_tint), Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so two slow presses never count as a double press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wakeLockReceiver);
        // The lock may already have been released by its 10-second timeout, so it is released only
        // while still held.
        if (m_wakeLock.isHeld()) {
            m_wakeLock.release();
        }
        // Ends the mode thread also when the screen closes without a double Back.
        m_exit = true;
        // Releases the current sound instance, including any one the knob listener created to
        // replace the first.
        if (m_mediaPlayer != null) {
            m_mediaPlayer.release();
        }
    }

    public BroadcastReceiver wakeLockReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When the screen turns off, vibration for the current level is issued again, or
            // cancelled at level 0.
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                if (m_progress > 0) {
                    m_aVibrator.vibrateChosePattern2(m_progress - 1, 0);
                } else {
                    m_aVibrator.vibrateCancel();
                }
            }

        }
    };

    void SetTvTimer(long millisUntilFinished) {
        // Formats milliseconds as " HH:MM:SS" with a leading space; for example, 3725000 ms gives
        // " 01:02:05".
        String timer = String.format(Locale.getDefault(), " %02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 60,
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        );
        m_tvTimer.setText(timer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the timer's full length on every resume, before any countdown updates it.
        if (m_nTimer >= 0) {
            SetTvTimer(m_nTimer * 1000);
        }
        // Reloads preferences so changes made in the settings screen, such as mute, apply on
        // return.
        m_appPref.LoadPref();
        m_observer_prem = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A premium value of true marks the repository as premium, shows the Premium label
                // in the drawer header and removes the banner.
                if (aBoolean == true) {
                    m_appContainer.trivialDriveRepository.m_bpremium = true;
                    m_tv_version.setText(getResources().getString(R.string.Premium));
                    mAdView.setVisibility(View.GONE);
                }
            }
        };


        m_observer = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // A professional value of 1 does the same for the professional tier; other values
                // change nothing.
                if (integer == 1) {
                    m_appContainer.trivialDriveRepository.m_bprofessional = true;
                    m_tv_version.setText(getResources().getString(R.string.Profesional));
                    mAdView.setVisibility(View.GONE);
                }
            }
        };


        // Observing with this activity as owner ties delivery to its lifecycle; onPause removes
        // both observers again.
        m_liveb_premium.observe(this, m_observer_prem);
        m_mediatorLiveData.observe(this, m_observer);

    }


}
