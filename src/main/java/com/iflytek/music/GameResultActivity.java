/*
 * Shows the outcome of one music quiz round: it reads the round's result image, score text, song
 * order details and up to two ring entries from the launching intent, plays a right or wrong
 * sound, and enables only the actions whose data is present. When AppState.active is set, a
 * GameResultThread is started, and handleResultResponse passes the string built from deviceId and
 * the stored session id to HttpFetcher.fetchText, stores the parsed person fields and signals the
 * thread's handler with numeric codes. Buttons lead to the next question, to listening through a
 * GameResultRunnable, to ordering the song, or to downloading the ring entry chosen by
 * selectedIndex. onPause interrupts both worker threads and stops the effect player.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.entity.AppState;
import com.iflytek.entity.OrderMusicInfo;
import com.iflytek.entity.PhoneRingModel;
import com.iflytek.entity.PointPerson;

import java.util.List;

import unnamed.IntHolder;
import unnamed.HttpFetcher;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.XmlParser;
import unnamed.ToLoginListener;
import unnamed.ToRegisterListener;
import unnamed.GameResultRunnable;
import unnamed.GameResultThread;

public class GameResultActivity extends Activity implements
        View.OnClickListener {

    private String pointText = "";
    private String levelText = "";
    private String sessionId = "";
    private String resultTitle = "";
    private String deviceId = "";
    private String sessionKey = "";
    /**
     * Style extras copied from the intent so that goToGame can pass them on to the next question.
     */
    private int gameBackground, okImg, nextImg;
    private int layoutId;
    /**
     * Raw List of PhoneRingModel read from the PhoneRingModelList extra; when that extra is absent
     * it is null, which disables both ring buttons.
     */
    private List phoneRingModels;
    /**
     * Index into phoneRingModels that openDownload reads; onClick sets it again before every
     * download.
     */
    private int selectedIndex;
    // index of the MobileRing entry, opened by the first ring button
    private int ringIndex;

    /**
     * Returns -1 when SplashActivity.instance is not set yet. getIdentifier itself returns 0 for an
     * unknown name.
     */
    public static int getDrawableId(String name) {
        if (SplashActivity.instance != null) {
            Resources resources = SplashActivity.instance.getResources();
            return resources
                    .getIdentifier(name, "drawable", SplashActivity.instance
                            .getPackageName());
        } else {
            return -1;
        }
    }

    /**
     * Static accessors expose private fields to code outside an instance; each setter returns the
     * value it stored.
     */
    public static AlertDialog setAlertDialog(GameResultActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static ProgressDialog getProgressDialog(GameResultActivity activity) {
        return activity.progressDialog;
    }

    public static String setPointText(GameResultActivity activity, String text) {
        activity.pointText = text;
        return text;
    }

    public static String getPointText(GameResultActivity activity) {
        return activity.pointText;
    }

    public static String setLevelText(GameResultActivity activity, String text) {
        activity.levelText = text;
        return text;
    }

    public static String getLevelText(GameResultActivity activity) {
        return activity.levelText;
    }

    public static TextView getLevelView(GameResultActivity activity) {
        return activity.levelView;
    }

    public static TextView getPointView(GameResultActivity activity) {
        return activity.pointView;
    }

    public static String getResultTitle(GameResultActivity activity) {
        return activity.resultTitle;
    }

    /**
     * Drawable id from the gameResultImg extra, shown in resultImage.
     */
    private int resultImageRes;

    private String gameType = "";

    private String gameName = "";

    private String pointThisMonth = "";

    private String levelDesc = "";

    private String musicUrl = "";

    private ImageButton listenButton;

    private ImageButton nextButton;

    private ImageButton orderButton;

    private ImageView resultImage;

    private TextView titleView;

    private TextView descView;

    private TextView pointView;

    private TextView levelView;

    private ImageButton firstRingButton;

    private ImageButton secondRingButton;

    private ProgressDialog progressDialog;

    /**
     * Wraps the raw sound id, R.raw.right or R.raw.wrong, that initAd hands to the shared effect
     * player.
     */
    private IntHolder adDialog;

    /**
     * Song details for ordering, filled from intent extras in readIntentData and forwarded by
     * openOrderLogin.
     */
    private OrderMusicInfo orderInfo;

    private PointPerson pointPerson;

    /**
     * Started by startResultLoad only when AppState.active is set; its handler receives the codes
     * sent by handleResultResponse, and onPause sets it to null.
     */
    private GameResultThread resultThread;

    private Thread listenThread;

    /**
     * Set through setAlertDialog; onResume dismisses it if it is still showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the application's shared list of open activities.
        MusicIMCApplication.openActivities.add(this);
        System.out.println("onCreate>>");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏，取消系统TITLE
        // requestWindowFeature must run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_result_activity);
        // Holds the value returned by ServiceUrls.userPointSessionUrl(); buildSessionKey puts it
        // in front of the stored session id.
        deviceId = ServiceUrls.userPointSessionUrl();
        // getExtras() is dereferenced for every read, so the launching intent must carry extras or
        // onCreate throws a NullPointerException.
        resultImageRes = getIntent().getExtras().getInt("gameResultImg");
        gameType = getIntent().getExtras().getString("gameType");
        gameName = getIntent().getExtras().getString("gameName");
        gameBackground = getIntent().getExtras().getInt("gameBackground");
        okImg = getIntent().getExtras().getInt("okImg");
        nextImg = getIntent().getExtras().getInt("nextImg");
        layoutId = getIntent().getExtras().getInt("layoutId");
        pointThisMonth = getIntent().getExtras().getString("pointThisMonth");
        levelDesc = getIntent().getExtras().getString("levelDesc");
        musicUrl = getIntent().getExtras().getString("musicUrl");
        // Read before initViews, which uses the list to pick and enable the ring buttons.
        phoneRingModels = (List) getIntent().getExtras().get("PhoneRingModelList");
        initViews();
        AppUtils.disableKeyguard2(GameResultActivity.this,
                "GameResultActivity");
    }

    public void initViews() {
        // Created before readIntentData fills it; the order path in onClick reads it.
        orderInfo = new OrderMusicInfo();
        listenButton = (ImageButton) findViewById(R.id.game_result_music_button);

        orderButton = (ImageButton) findViewById(R.id.game_result_order_button);
        orderButton.setImageResource(getDrawableId("game_result_order_button_status"));
        resultImage = (ImageView) findViewById(R.id.game_result_logo);
        resultImage.setImageResource(resultImageRes);
        titleView = (TextView) findViewById(R.id.game_title);
        descView = (TextView) findViewById(R.id.game_success_desc);
        pointView = (TextView) findViewById(R.id.game_point_desc);
        if (AppState.active) {
            // A null pointThisMonth shows empty text; otherwise a value such as "120" is followed
            // by the R.string.points text.
            pointView.setText(pointThisMonth == null ? "" : pointThisMonth + getString(R.string.points));
        }
        levelView = (TextView) findViewById(R.id.game_level_desc);
        if (AppState.active) {
            levelView.setText(levelDesc);
        }
        nextButton = (ImageButton) findViewById(R.id.game_result_next_button);
        firstRingButton = (ImageButton) findViewById(R.id.game_result_to_ring1);
        firstRingButton.setOnClickListener(this);
        secondRingButton = (ImageButton) findViewById(R.id.game_result_to_ring2);
        // Reads project_name from a raw properties resource; any value other than music_lft after
        // trimming hides both ring buttons, though their listeners are still attached below.
        String proName = AppUtils.getPropertyFromStream("project_name", this.getResources().openRawResource(R.raw.project_name));
        if (!proName.trim().equals("music_lft")) {
            secondRingButton.setVisibility(View.GONE);
            firstRingButton.setVisibility(View.GONE);

        }
        secondRingButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);

        String phone1 = null;
        String phone2 = null;

        // Decides which entry is MobileRing: phone1 gets that entry's songerName for the first
        // button and phone2 gets the other entry's. ringType is compared ignoring case. Example:
        // entries whose ringType is "X" and then "mobilering" give selectedIndex 1, phone1 from
        // entry 1 and phone2 from entry 0.
        if (phoneRingModels != null) {
            if (phoneRingModels.size() > 1) {
                if (((PhoneRingModel) phoneRingModels.get(0)).ringType != null) {
                    if (((PhoneRingModel) phoneRingModels.get(0)).ringType
                            .equalsIgnoreCase("MobileRing")) {
                        selectedIndex = 0;
                        phone1 = ((PhoneRingModel) phoneRingModels.get(0)).songerName;
                        phone2 = ((PhoneRingModel) phoneRingModels.get(1)).songerName;
                    } else {
                        selectedIndex = 1;
                        phone1 = ((PhoneRingModel) phoneRingModels.get(1)).songerName;
                        phone2 = ((PhoneRingModel) phoneRingModels.get(0)).songerName;
                    }
                } else if (((PhoneRingModel) phoneRingModels.get(1)).ringType != null) {
                    if (((PhoneRingModel) phoneRingModels.get(1)).ringType
                            .equalsIgnoreCase("MobileRing")) {
                        selectedIndex = 1;
                        phone1 = ((PhoneRingModel) phoneRingModels.get(1)).songerName;
                        phone2 = ((PhoneRingModel) phoneRingModels.get(0)).songerName;

                    } else {
                        selectedIndex = 0;
                        phone1 = ((PhoneRingModel) phoneRingModels.get(0)).songerName;
                        phone2 = ((PhoneRingModel) phoneRingModels.get(1)).songerName;
                    }
                }
            } else if (phoneRingModels.size() == 1) {
                selectedIndex = 0;
                if (((PhoneRingModel) phoneRingModels.get(0)).ringType != null) {
                    if (((PhoneRingModel) phoneRingModels.get(0)).ringType
                            .equalsIgnoreCase("MobileRing")) {
                        phone1 = ((PhoneRingModel) phoneRingModels.get(0)).songerName;
                    } else {
                        phone2 = ((PhoneRingModel) phoneRingModels.get(0)).songerName;
                    }
                }
            }

            // Remembered so that onClick can restore the MobileRing index after the second button
            // has changed selectedIndex.
            ringIndex = selectedIndex;
            // A missing or empty singer name greys out and disables the matching button, so
            // openDownload is not reached for that slot.
            if (phone1 == null || phone1.equals("")) {
                firstRingButton.setImageResource(R.drawable.game_result_to_ring1_forbidden);
                firstRingButton.setEnabled(false);
            }

            if (phone2 == null || phone2.equals("")) {
                secondRingButton.setImageResource(R.drawable.game_result_to_ring2_forbidden);
                secondRingButton.setEnabled(false);
            }

        } else {
            firstRingButton.setImageResource(R.drawable.game_result_to_ring1_forbidden);
            firstRingButton.setEnabled(false);
            secondRingButton.setImageResource(R.drawable.game_result_to_ring2_forbidden);
            secondRingButton.setEnabled(false);
        }
        // Order matters: the views and orderInfo set up above must exist before these calls touch
        // them.
        updateInfoVisibility();
        readIntentData();
        startResultLoad();
        initAd();
    }

    /**
     * Shows or hides the four result text views together.
     */
    public void setInfoVisibility(int visibility) {
        pointView.setVisibility(visibility);
        levelView.setVisibility(visibility);
        descView.setVisibility(visibility);
        titleView.setVisibility(visibility);
    }

    /**
     * Picks the sound by GetMusicQuestionActivity.answerCorrect and plays it on the shared player
     * held by SplashActivity.
     */
    public void initAd() {
        if (GetMusicQuestionActivity.answerCorrect)
            adDialog = new IntHolder(R.raw.right);
        else
            adDialog = new IntHolder(R.raw.wrong);
        SplashActivity.player.playResource(this, adDialog);
        SplashActivity.player.startEffectPlayer();
    }

    /**
     * Result text shows only when AppState.active is set and the answer was correct; in every
     * other case the views become INVISIBLE and keep their layout space.
     */
    public void updateInfoVisibility() {
        if (AppState.active) {
            if (GetMusicQuestionActivity.answerCorrect)
                setInfoVisibility(View.VISIBLE);
            else
                setInfoVisibility(View.INVISIBLE);
        } else
            setInfoVisibility(View.INVISIBLE);
    }

    /**
     * Copies order details from the intent. The order button stays enabled only when resourceUrl
     * equals CRBTRingResource and both resourceNo and songName are non-blank; resourceUrl must be
     * non-null here.
     */
    public void readIntentData() {
        Intent intent = getIntent();
        orderInfo.resourceNo = intent.getStringExtra("resourceNo");
        orderInfo.songerName = intent.getStringExtra("songerName");
        orderInfo.songName = intent.getStringExtra("songName");
        orderInfo.expireDate = intent.getStringExtra("expireDate");
        orderInfo.price = intent.getStringExtra("price");
        if (!GetMusicQuestionActivity.resourceUrl.equals("CRBTRingResource")
                || orderInfo.resourceNo == null || "".equals(orderInfo.resourceNo.trim())
                || orderInfo.songName == null || "".equals(orderInfo.songName.trim())) {
            disableOrderButton();
        }
    }

    /**
     * Returns true and shows a login-or-register dialog when AppState.active is false and
     * loginAttempts is 3 or more; for 2 attempts it returns false and onClick goes on to the next
     * question.
     */
    public boolean showVipDialog() {
        if (!AppState.active && (HomePageActivity.loginAttempts >= 3)) {
            CustomerDialog.createDialog(this, "", getString(R.string.vip_dialog_tip),
                    true, null, getString(R.string.vip_dialog_des),
                    getString(R.string.vip_dialog_btn), new ToLoginListener(
                            this), new ToRegisterListener(this));
            return true;
        } else {
            return false;
        }
    }

    public void disableOrderButton() {
        orderButton.setImageResource(R.drawable.game_result_order_button_forbidden);
        orderButton.setEnabled(false);
    }

    /**
     * Passes musicUrl to the shared questionHolder.
     */
    public void playMusic() {
        GetMusicQuestionActivity.questionHolder.requestQuestion(musicUrl);
    }

    /**
     * Forwards the style extras so the next question keeps the same look, stops the effect sound,
     * and finishes so this result screen does not stay on the back stack.
     */
    public void goToGame() {
        Intent intent = new Intent(this, GetMusicQuestionActivity.class);
        intent.putExtra("gameType", gameType);
        intent.putExtra("gameName", gameName);
        intent.putExtra("gameBackground", gameBackground);
        intent.putExtra("okImg", okImg);
        intent.putExtra("nextImg", nextImg);
        intent.putExtra("layoutId", layoutId);
        startActivity(intent);
        if (SplashActivity.player != null)
            SplashActivity.player.stopEffectPlayer();
        finish();
    }

    /**
     * Chooses the logged-in or logged-out order screen by AppState.active; both receive the same
     * five orderInfo fields.
     */
    public void openOrderLogin() {
        if (AppState.active) {
            Intent intent = new Intent(GameResultActivity.this,
                    OrderMusicLoginActivity.class);
            intent.putExtra("resourceNo", orderInfo.resourceNo);
            intent.putExtra("songName", orderInfo.songName);
            intent.putExtra("songerName", orderInfo.songerName);
            intent.putExtra("price", orderInfo.price);
            intent.putExtra("expireDate", orderInfo.expireDate);
            startActivity(intent);
        } else {
            Intent intent = new Intent(GameResultActivity.this,
                    OrderMusicLoginOutActivity.class);
            intent.putExtra("resourceNo", orderInfo.resourceNo);
            intent.putExtra("songName", orderInfo.songName);
            intent.putExtra("songerName", orderInfo.songerName);
            intent.putExtra("price", orderInfo.price);
            intent.putExtra("expireDate", orderInfo.expireDate);
            startActivity(intent);
        }
    }

    /**
     * Sends the fields of entry selectedIndex to the logged-in or logged-out download screen. It
     * needs a non-null phoneRingModels and a valid index, which holds when it is reached through
     * an enabled ring button.
     */
    public void openDownload() {
        if (AppState.active) {
            Intent intent = new Intent(GameResultActivity.this, LoginZhenLingDownloadActivity.class);
            intent.putExtra("resourceNo", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).resourceNo);
            intent.putExtra("songName", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).songName);
            intent.putExtra("songerName", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).songerName);
            intent.putExtra("price", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).price);
            intent.putExtra("downloadUrl", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).downloadUrl);
            intent.putExtra("ProductType",
                    ((PhoneRingModel) phoneRingModels.get(selectedIndex)).productType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(GameResultActivity.this, LoginOutZhenLingDownloadActivity.class);
            intent.putExtra("resourceNo", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).resourceNo);
            intent.putExtra("songName", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).songName);
            intent.putExtra("songerName", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).songerName);
            intent.putExtra("price", ((PhoneRingModel) phoneRingModels.get(selectedIndex)).price);
            intent.putExtra("downloadUrl", ((PhoneRingModel) phoneRingModels
                    .get(selectedIndex)).downloadUrl);
            intent.putExtra("ProductType",
                    ((PhoneRingModel) phoneRingModels.get(selectedIndex)).productType);
            startActivity(intent);

        }
    }

    /**
     * Runs only when AppState.active is set; otherwise no thread starts and the point and level
     * texts keep what initViews set.
     */
    public void startResultLoad() {
        if (AppState.active) {
            // levelText can become null through setLevelText or pointPerson.phone, so a null text
            // is reset to empty and shown before the thread starts.
            if (pointText == null) {
                pointText = "";
                pointView.setText(pointText);
            }
            if (levelText == null) {
                levelText = "";
                levelView.setText(levelText);
            }
            resultThread = new GameResultThread(GameResultActivity.this);
            resultThread.start();
        }
    }

    /**
     * Fetches and parses the person record, then signals resultThread's handler: 2 after every
     * parse, -12 with a network-failure text when parsing yields null, 3 when name equals failure,
     * 4 for any other non-null name, and nothing further when name is null. Each send first checks
     * that the thread and its handler still exist, since onPause may have cleared resultThread.
     */
    public void handleResultResponse() {
        buildSessionKey();
        String responseText = HttpFetcher.fetchText(sessionKey);
        pointPerson = XmlParser.parsePointPerson(responseText);
        if (resultThread != null && resultThread.handler != null) {
            resultThread.handler.sendEmptyMessage(2);
        }
        if (pointPerson == null) {
            if (resultThread != null && resultThread.handler != null)
                resultThread.handler.sendTextMessage(-12, getString(R.string.access_net_failed));
        } else {
            // Stores id as the title, phone as the level text, and points as the point text, using
            // "" when points is null.
            resultTitle = pointPerson.id;
            levelText = pointPerson.phone;
            pointText = pointPerson.points == null ? "" : pointPerson.points;
            if (pointPerson.name != null) {
                if (pointPerson.name.equals("failure")) {
                    if (resultThread != null && resultThread.handler != null) {
                        resultThread.handler.sendEmptyMessage(3);
                    }
                } else {
                    if (resultThread != null && resultThread.handler != null) {
                        resultThread.handler.sendEmptyMessage(4);
                    }
                }
            }
        }
    }

    /**
     * Rebuilt on each call: the userPointSessionUrl value followed by the sessionid preference
     * from MusicIMC, or the default string when none is stored.
     */
    public void buildSessionKey() {
        sessionKey = deviceId;
        sessionId = getSharedPreferences("MusicIMC", Context.MODE_PRIVATE)
                .getString("sessionid", "YOUR_DEFAULT_SESSION_ID");
        sessionKey = sessionKey + sessionId;
    }

    @Override
    public void onClick(View clickView) {
        // Each branch compares the clicked view by identity; a blocked next click returns early.
        if (clickView == nextButton) {
            if (showVipDialog()) {
                return;
            }
            goToGame();
        }

        // Starts a new GameResultRunnable thread on every click; only the latest is kept in
        // listenThread for onPause to interrupt.
        if (clickView == listenButton) {
            listenThread = new Thread(new GameResultRunnable(
                    GameResultActivity.this));
            listenThread.start();

        }
        // Repeats the resourceUrl check from readIntentData and disables the button instead of
        // ordering when it does not match.
        if (clickView == orderButton) {
            if (GetMusicQuestionActivity.resourceUrl.equals("CRBTRingResource"))
                openOrderLogin();
            else
                disableOrderButton();
        }

        if (clickView == firstRingButton) {
            // The first button opens the MobileRing entry chosen in initViews, the second the other.
            selectedIndex = ringIndex;
            openDownload();
        }

        // With two entries the second button opens the other index, so ringIndex 1 gives 0; with
        // one entry it opens index 0.
        if (clickView == secondRingButton) {
            selectedIndex = phoneRingModels.size() > 1 ? 1 - ringIndex : 0;
            openDownload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back it stops the effect sound and finishes; super.onKeyDown still runs for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SplashActivity.player != null)
                SplashActivity.player.stopEffectPlayer();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("onPause>>");
        // Interrupts and drops both worker threads and silences the effect player when the screen
        // leaves the foreground; a later listen click starts a fresh thread.
        if (listenThread != null) {
            listenThread.interrupt();
            listenThread = null;
        }
        if (SplashActivity.player != null)
            SplashActivity.player.stopEffectPlayer();
        if (resultThread != null) {
            resultThread.interrupt();
            resultThread = null;
        }
    }

    @Override
    protected void onResume() {
        System.out.println("onResume>>");
        // Closes a dialog that was left open before the pause.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        super.onResume();
    }
}
