/*
 * Runs the game's main screen around the shared Player object: section buttons open child
 * activities, and their results feed back into the player's year. onCreate wires the buttons, the
 * ad banner and the rewarded video, and a fresh launch posts RestoreGame from onStart to load the
 * autosave or start a new game. Every child result passes through onActivityResult, which then
 * always refreshes the year progress bar and year label. The static Instance lets other classes
 * reach MessageBox, Die and Won on the live activity. The autosave is written on destroy while the
 * player is alive and deleted on death.
 */
package ru.lorrivio.ilia.president;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.util.Locale;

public class MainActivity extends Activity implements View.OnClickListener, RewardedVideoAdListener
{

    /**
     * Assigned in onCreate, so it always points at the most recently created MainActivity;
     * ShowAdver's listener and DoElections call back through it.
     */
    public static MainActivity Instance = null;

    /**
     * Only read and cleared in checkGameState; nothing here sets it to true.
     */
    private boolean mStateChanged = false;
    private static final String LANG_PREFIX = "LANG_PREFIX";
    private static final String CURRENT_FNAME = "president_current.save";
    /**
     * SaveGame writes here first and only then renames it over the real save, so a failed
     * Player.Save leaves the previous save file untouched.
     */
    private static final String TEMPORARY_FNAME = "$PRESIDENT$.TMP";

    private Locale mLocale;

    private Menu mCurrentMenu = null;

    /**
     * LOAD_REQUEST and SAVE_REQUEST serve both as request codes for SaveLoadDialog and as the
     * command that DoSaveLoad branches on.
     */
    private static final int LOAD_REQUEST = 1;
    private final static int SAVE_REQUEST = 2;

    // Request codes for activities started from here
    private static final int YEAR_ACTION = GameParams.ACTIVITY_CALLED;
    private static final int GAME_WON = GameParams.WIN_MASK;
    private static final int DIE_DIALOG = GameParams.DIE_MASK;
    private static final int NEW_GAME = GameParams.NEW_GAME_MASK;
    /**
     * Handled in onActivityResult, where the result code tells Player.AfterNewYear whether the
     * dialog ended with RESULT_OK.
     */
    private static final int NEW_YEAR = GameParams.NEW_YEAR_MASK;

    private ProgressBar mProgress = null;
    private TextView mCurrentYear = null;

    /**
     * Static, so the value outlives recreation of the activity; onSaveInstanceState also stores it
     * under LANG_PREFIX and onCreate reads it back.
     */
    private static String mLanguage = Locale.getDefault().getLanguage();

    /**
     * Each pair ties a section button id to its label string; onCreate registers this activity as
     * click listener for every id, and refreshUI calls refresh on each pair.
     */
    private UIPair mControls[] = new UIPair[]
            {
                    new UIPair(R.id.mFinBtn, R.string._financesBtn),
                    new UIPair(R.id.mPRBtn, R.string._publicRelBtn),
                    new UIPair(R.id.mPrPropBtn, R.string._privatePropertyBtn),
                    new UIPair(R.id.mPersBtn, R.string._personalBtn),
                    new UIPair(R.id.mBusinessBtn, R.string._businessBtn),
                    new UIPair(R.id.mBankBtn, R.string._bankBtn),
                    new UIPair(R.id.mFunBtn, R.string._entertainBtn),
                    new UIPair(R.id.mMarketBtn, R.string._marketBtn)
            };
    /**
     * Minimum gap in milliseconds between accepted clicks: a tap at 1000 ms followed by one at
     * 1300 ms gives a gap of 300, and the second tap is dropped.
     */
    private static final long CLICK_PAUSE = 500;
    private long mLastClickTime = 0;
    /**
     * Remembers that the previous CheckAccidents call reported an accident, so the next call lets
     * the user through instead of checking again.
     */
    private boolean mWasAccident = false;

    /**
     * Used only to post mRunnable with a delay; it handles no messages itself.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        }
    };

    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            RestoreGame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Instance = this;
        super.onCreate(savedInstanceState);
        // After recreation the bundle carries the language chosen before; on a fresh start the
        // static default is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(LANG_PREFIX))
        {
            mLanguage = savedInstanceState.getString(LANG_PREFIX);
        }

        // True only when there is no saved instance state, so the autosave is restored once per
        // fresh launch and not on rotation or recreation.
        mCheckRestore = (savedInstanceState == null);

        changeLanguage(mLanguage);
        setContentView(R.layout.activity_main);
        mProgress = (ProgressBar) findViewById(R.id.mYearProgress);
        mCurrentYear = (TextView) findViewById(R.id.mYearText);

        // The shared resources are handed to Something before Player.Get() is first called below.
        Something.SetResource(getAppResources());
        for (int i = 0; i < mControls.length; i++)
        {
            Button btn = (Button) findViewById(mControls[i].mControlId);
            btn.setOnClickListener(this);
        }
        Button menuBtn = (Button) findViewById(R.id.mMenuBtn);
        menuBtn.setOnClickListener(this);

        ImageButton btn = (ImageButton)findViewById(R.id.mSkipBtn);
        btn.setOnClickListener(this);

        Player.Get();
        // After recreation no restore runs, so the display is filled from the kept player here.
        if (savedInstanceState != null)
        {
            UpdateYearProgress();
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // The banner is requested at once; the rewarded video loads only after the INTERNET
        // permission check below.
        mAdBannerView = (AdView) findViewById(R.id.Banner);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdBannerView.loadAd(adRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Check the INTERNET permission before loading the rewarded video.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET);

        // If the permission is missing, the video load waits for onRequestPermissionsResult;
        // otherwise it starts right away.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET},
                    REQUEST_INTERNET);
        } else
        {
            InternetGranted();
        }
    }

    private void InternetGranted()
    {
        loadRewardedVideoAd();
    }

    /**
     * Request code that onRequestPermissionsResult uses to recognise the INTERNET permission
     * answer.
     */
    private static final int REQUEST_INTERNET = 0x200;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        // Only a granted REQUEST_INTERNET answer loads the video; a denied or cancelled request
        // leaves no ad loaded, so IsAdvReady stays false.
        switch (requestCode)
        {
            case REQUEST_INTERNET:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    InternetGranted();
                }
                return;
            }
        }
    }


    private void loadRewardedVideoAd()
    {

        // Skips the request when no ad object exists or one is already loaded, so repeated calls
        // do not start duplicate loads.
        if (mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
    }

    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdBannerView;

    public void ShowRewardedVideo()
    {
        // show() is called only on a loaded ad; otherwise the call does nothing.
        if (IsAdvReady())
        {
            mRewardedVideoAd.show();
        }
    }

    public boolean IsAdvReady()
    {
        return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        // Starts loading the next video as soon as one is closed, so an ad can be ready for the
        // next ShowRewardedVideo.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
    }

    @Override
    public void onRewarded(RewardItem reward)
    {
        // Reward the user.

        Player.Get().ChangeCash(5000);

        // The reward is a fixed 5000 added to the player's cash, whatever amount the RewardItem
        // carries.
        String txt = Something.S(R.string._earned5000);

        MessageBox(txt, "", null);

    }

    @Override
    public void onRewardedVideoStarted()
    {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }

    private boolean mCheckRestore = false;

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs once: the flag is cleared right after posting, so later onStart calls do not
        // restore again; RestoreGame runs 250 ms later on the main thread.
        if (mCheckRestore)
        {
            mHandler.postDelayed(mRunnable, 250);
            mCheckRestore = false;
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (mAdBannerView != null) {
            mAdBannerView.destroy();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        // A dead player's game is not saved; Die also deletes the autosave, so the next launch
        // starts a new game.
        if (Player.Get().IsAlive()) {
            SaveGame(CURRENT_FNAME);
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdBannerView != null) {
            mAdBannerView.pause();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        if (mAdBannerView != null) {
            mAdBannerView.resume();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    private void RestoreGame()
    {
        // A new game starts when there is no autosave or when LoadGame fails; the intro is then
        // shown with canCancel false.
        boolean newGame = true;
        File file = GetFile(CURRENT_FNAME);
        if (file != null && file.exists())
        {
            newGame = !LoadGame(CURRENT_FNAME);
        }
        if (newGame)
        {
            onNewGameClick(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState)
    {
        // Besides the views' own state only the language goes into the bundle; game state is kept
        // in files, not in instance state.
        super.onSaveInstanceState(saveInstanceState);
        saveInstanceState.putString(LANG_PREFIX, mLanguage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Kept so refreshUI can rebuild the menu items later.
        mCurrentMenu = menu;
        return true;
    }

    private boolean CheckAccidents()
    {
        // Alternates after an accident: tap 1 reports an accident and returns true (blocked), tap
        // 2 sees mWasAccident set, clears it and returns false (screen opens), tap 3 checks again.
        if (!mWasAccident)
        {
            mWasAccident = Player.Get().CheckAccidents(this);
        } else
        {
            mWasAccident = false;
        }
        return mWasAccident;
    }

    public void onClick(View v)
    {
        // Taps closer together than CLICK_PAUSE are ignored, which keeps a double tap from opening
        // two activities.
        long now = SystemClock.elapsedRealtime();
        long diff = now - mLastClickTime;
        if (diff < CLICK_PAUSE)
        {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.mMenuBtn:
                openOptionsMenu();
                break;
            case R.id.mSkipBtn:
                // Skip opens no screen; it advances the year action by one more than
                // GameParams.GetYearActionLength().
                Player.Get().IncYearAction(GameParams.GetYearActionLength()+1);
                break;
            case R.id.mFinBtn:
                Player.Get().FinReport();
                break;
            case R.id.mPRBtn:
                DoElections();
                break;
            case R.id.mPrPropBtn:
                // Things are recalculated first; on HARD an accident reported by
                // CheckThingAccidents cancels opening PropertyActivity.
                Player.Get().RecalcThings();
                if (GameParams.GetLevel() == GameParams.HARD)
                {
                    if (Player.Get().CheckThingAccidents(this))
                    {
                        break;
                    }
                }
                intent = new Intent(this, PropertyActivity.class);
                break;
            case R.id.mPersBtn:
                Player.Get().RecalcPersonnel();
                intent = new Intent(this, PersonnelActivity.class);
                break;
            case R.id.mBusinessBtn:
                Player.Get().RecalcBusiness();
                // Business and bank check accidents only on HARD, while the market below checks
                // at every level.
                if (GameParams.GetLevel() == GameParams.HARD)
                {
                    if (CheckAccidents())
                    {
                        break;
                    }
                }
                intent = new Intent(this, BusinessActivity.class);
                break;
            case R.id.mMarketBtn:
                Player.Get().RecalcShares();
                if (!CheckAccidents())
                {
                    intent = new Intent(this, MarketActivity.class);
                }
                break;
            case R.id.mBankBtn:
                if (GameParams.GetLevel() == GameParams.HARD)
                {
                    if (CheckAccidents())
                    {
                        break;
                    }
                }
                intent = new Intent(this, BankActivity.class);
                break;
            case R.id.mFunBtn:
                Player.Get().RecalcFunChances();
                intent = new Intent(this, FunActivity.class);
                break;
        }
        // All section screens share the YEAR_ACTION request code, so onActivityResult charges
        // their reported year cost the same way.
        if (intent != null)
        {
            startActivityForResult(intent, YEAR_ACTION);
        }
    }

    private void DoElections()
    {
        // Outside election day only a message is shown; Player.Elections runs only when
        // IsElectionsToday is true.
        if (!Player.Get().IsElectionsToday())
        {
            String txt = Something.GetResource().getString(R.string._noElections);
            Instance.MessageBox(txt, "", null);
        } else
        {
            Player.Get().Elections();
        }
    }

    private void refreshUI()
    {
        // ------ We change text of some controls on the fly...
        for (int i = 0; i < mControls.length; i++)
        {
            mControls[i].refresh(this);
        }

        // ------ Here we change menu items (remove and reinflate)
        if (mCurrentMenu != null)
        {
            // The four items are removed before inflating again, so the menu is not doubled and
            // the new titles come from current resources.
            mCurrentMenu.removeItem(R.id.menuAbout);
            mCurrentMenu.removeItem(R.id.menuNewGame);
            mCurrentMenu.removeItem(R.id.menuSaveState);
            mCurrentMenu.removeItem(R.id.menuLoadState);
            getMenuInflater().inflate(R.menu.activity_main, mCurrentMenu);
        }
        setTitle(R.string.app_name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        switch (item.getItemId())
        {

            // Save and load return at once; the real work happens when SaveLoadDialog's result
            // comes back in onActivityResult.
            case R.id.menuSaveState:
                SaveLoadState(SAVE_REQUEST);
                return true;
            case R.id.menuLoadState:
                SaveLoadState(LOAD_REQUEST);
                return true;
            case R.id.menuNewGame:
                result = onNewGameClick(true);
                break;
            case R.id.menuAbout:
                result = onAbout();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void SaveLoadState(int request)
    {
        Intent intent = new Intent(this, SaveLoadDialog.class);
        // SaveLoadDialog gets a title and a boolean load flag that is true only for LOAD_REQUEST.
        intent.putExtra("title", Something.S((request == LOAD_REQUEST) ? R.string._loadGame : R.string._saveGame));
        intent.putExtra("load", request == LOAD_REQUEST);
        startActivityForResult(intent, request);
    }

    private void onDonate()
    {
        try
        {
            // Opens the store app by its market scheme; if no activity handles it, the same page
            // opens through the web address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.president_en")));
        } catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.president_en")));
        }
    }

    private void onTryCroger()
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.croger_demo")));
        } catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.croger_demo")));
        }
    }

    private boolean onAbout()
    {
        try
        {
            // The version name is formatted into the about text; if the package lookup fails, the
            // exception is swallowed and no dialog appears.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            String msg = String.format(Something.S(R.string._aboutMsg), versionName);
            final SpannableString s = new SpannableString(msg);
            Linkify.addLinks(s, Linkify.ALL);
            AlertDialog d = new AlertDialog.Builder(this)
                    .setPositiveButton(android.R.string.ok, null)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(s)
                    .create();
            d.show();
            ((TextView) d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        return true;
    }

    public void ShowAdver()
    {
        String msg = Something.S(R.string._newGameCroger);

        class CustomClickListener implements DialogInterface.OnClickListener
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Reaches onTryCroger through the static Instance rather than an enclosing
                // reference.
                MainActivity.Instance.onTryCroger();
            }
        }

        // The first button has a null listener, so it only closes the dialog; the second opens the
        // store page.
        TwoButtonsDialog(msg, "", this, "Ok", Something.S(R.string._openAtStore),
                null, new CustomClickListener());
    }

    private boolean checkGameState()
    {
        // The shown code always returns true, so onNewGameClick never stops here.
        boolean keepGoing = true;
        if (mStateChanged)
        {
            mStateChanged = false;
        }
        return keepGoing;
    }

    private boolean onNewGameClick(boolean canCancel)
    {
        if (!checkGameState())
        {
            return false;
        }
        // The intro reads these static fields, so they are set before the activity starts;
        // canCancel is false when no current game can go on.
        IntroActivity.IntroStep = 0;
        IntroActivity.CanCancelIntro = canCancel;
        Intent intent = new Intent(this, IntroActivity.class);
        intent.putExtra("title", Something.S(R.string.menuNewGame));
        startActivityForResult(intent, NEW_GAME);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case YEAR_ACTION:
                // data is null when the child finished without setting a result, and then no year
                // cost is charged.
                if (data != null)
                {
                    int yearCost = data.getIntExtra("year_cost", 0);
                    Player.Get().IncYearAction(yearCost);
                }
                break;
            case LOAD_REQUEST:
            case SAVE_REQUEST:
                // Save and load act only on RESULT_OK, and the chosen slot arrives as save_n.
                if (resultCode == RESULT_OK)
                {
                    int save_n = data.getIntExtra("save_n", 0);
                    DoSaveLoad(requestCode, save_n);
                }
                break;
            case NEW_YEAR:
                Player.Get().AfterNewYear(resultCode == RESULT_OK);
                break;
            case DIE_DIALOG:
                // Yes starts a new game, and any other result closes the main activity.
                if (resultCode == RESULT_OK)
                {
                    onNewGameClick(false);
                } else
                {
                    finish();
                }
                break;
            case GAME_WON:
                if (resultCode == RESULT_OK)
                {
                    onNewGameClick(false);
                } else
                {
                    finish();
                }
                break;
        }
        // Runs after every result, including unknown request codes, so the progress bar and year
        // label always match the player.
        UpdateYearProgress();
    }

    public File GetFile(String filename)
    {
        // Paths resolve inside the app's private files directory.
        return new File(getFilesDir(), filename);
    }

    private boolean SaveGame(String fname)
    {
        if (!Player.Get().Save(TEMPORARY_FNAME))
        {
            return false;
        }
        File f = GetFile(fname);
        File temp = GetFile(TEMPORARY_FNAME);
        // File.renameTo does not always replace an existing file, so the old save is removed
        // before the temporary file is renamed onto it.
        if (f.exists())
        {
            f.delete();
        }
        if (!temp.renameTo(f))
        {
            Log.e("President", "SaveGame: unable to rename game save file from temporary file!");
        } else
        {
            temp.delete();
        }
        return true;
    }

    private boolean LoadGame(String fname)
    {
        // On a null result the current player is kept and false is returned; RestoreGame then
        // starts a new game.
        Player player = Player.LoadPlayer(fname);
        if (player == null)
        {
            return false;
        }
        // The loaded player becomes the one Player.Get() returns from now on, and the display is
        // refreshed from it.
        Player.XChange(player);
        UpdateYearProgress();
        return true;
    }

    private void UpdateYearProgress()
    {
        int n = Player.Get().GetYearComplete();
        mProgress.setProgress(n);
        mCurrentYear.setText(Integer.toString(Player.Get().GetYear()));
    }

    private void DoSaveLoad(int command, int n)
    {
        if (command == LOAD_REQUEST)
        {
            // The slot number from SaveLoadDialog is turned into a file name by
            // Player.GenSaveName, so saving and loading slot n use the same file.
            LoadGame(Player.Get().GenSaveName(n));
        } else if (command == SAVE_REQUEST)
        {
            SaveGame(Player.Get().GenSaveName(n));
        }

    }

    private boolean changeLanguage(String locale_prefix)
    {
        return true;
    }

    public Locale getLocale()
    {
        return new Locale(mLocale.getLanguage());
    }

    public Resources getAppResources()
    {
        return getApplicationContext().getResources();
    }

    public void MessageBox(String message, String title, Context context)
    {
        MessageBoxCallback(message, title, context, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
    }

    public void MessageBoxCallback(String message, String title, Context context, DialogInterface.OnClickListener callback)
    {
        // A null context falls back to this activity, so callers without a screen of their own can
        // still show a box.
        Context context1 = (context == null) ? this : context;
        AlertDialog alertDialog = new AlertDialog.Builder(context1).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Not cancelable, so the box closes only through OK and the callback always runs.
        alertDialog.setButton("OK", callback);
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Gravity and full width are applied after show(), when the dialog's window and message
        // view exist.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        TextView v = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        if (v != null)
        {
            v.setGravity(Gravity.CENTER);
        }
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void TwoButtonsDialog(String message,
                                 String title,
                                 Context context,
                                 String one,
                                 String two,
                                 DialogInterface.OnClickListener onOne,
                                 DialogInterface.OnClickListener onTwo)
    {
        Context context1 = (context == null) ? this : context;
        // A null second handler is replaced by an empty one; the first handler is passed as given
        // and may be null.
        DialogInterface.OnClickListener two_handler = (onTwo == null) ? new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        } : onTwo;
        AlertDialog alertDialog = new AlertDialog.Builder(context1).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(one, onOne);
        alertDialog.setButton2(two, two_handler);
        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        TextView v = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        if (v != null)
        {
            v.setGravity(Gravity.CENTER);
        }
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void Die(String msg, Context context)
    {
        // A calling screen other than this one is finished first, so the death dialog returns to
        // the main screen.
        if (context != null && context != this)
        {
            ((Activity) context).finish();
        }
        // Deleting the autosave keeps a dead game from being restored on the next launch.
        File file = GetFile(CURRENT_FNAME);
        if (file != null && file.exists())
        {
            file.delete();
        }
        Intent intent = new Intent(this, OperationDialog.class);
        intent.putExtra("title", msg);
        intent.putExtra("message", String.format(Something.S(R.string._dieMessage), Player.Get().GetAge()));
        // The yes and no labels are passed as string resource ids, not as text.
        intent.putExtra("yes", R.string._yes);
        intent.putExtra("no", R.string._no);
        startActivityForResult(intent, DIE_DIALOG);
        // AfterDieActions is called right after the dialog is started, before the player answers
        // it.
        Player.Get().AfterDieActions();
    }

    public void Won()
    {
        // The same OperationDialog as Die is used, with GAME_WON as request code: yes starts a new
        // game, no closes the activity.
        Intent intent = new Intent(this, OperationDialog.class);
        intent.putExtra("title", Something.S(R.string._winTitle));
        String msg = String.format(Something.S(R.string._wonText), Player.Get().GetAge());
        intent.putExtra("message", msg);
        intent.putExtra("yes", R.string._yes);
        intent.putExtra("no", R.string._no);
        startActivityForResult(intent, GAME_WON);
    }
}
