/*
 * Runs a screen that shows a song's name, singer, price and expiry from the launching Intent, and
 * lets the user enter a phone number and two codes to request an SMS code or place an order.
 * onCreate sets the service URLs, and initViews binds the widgets and starts a
 * CaptchaLoaderThread. Button clicks copy the inputs with readInputs and run the check methods,
 * then start an OrderMusicLogoutProgressThread or an OrderMusicLogoutThread. requestSmsCode and
 * requestOrder fetch and parse the service's XML reply, store text in resultMessage and sessionId,
 * and report progress and outcome as numeric messages on that thread's handler. Public static
 * accessors let helper classes read and write the private fields, and onPause interrupts and
 * forgets the threads while a progress dialog is showing.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.entity.OrderMusicXmlResult;
import com.iflytek.entity.SMSRandomCode;

import unnamed.AppUtils;
import unnamed.CaptchaLoaderThread;
import unnamed.HttpFetcher;
import unnamed.OrderMusicLogoutHandler;
import unnamed.OrderMusicLogoutProgressThread;
import unnamed.OrderMusicLogoutThread;
import unnamed.XmlParser;
import unnamed.ServiceUrls;

public class OrderMusicLoginOutActivity
  extends Activity
  implements TextWatcher, View.OnClickListener
{
  private TextView songNameView;
  private TextView songerNameView;
  private TextView priceView;
  private TextView expireDateView;
  private ImageView coverView;
  private EditText phoneInput;
  private EditText smsCodeInput;
  private EditText passwordInput;
  private ImageButton orderButton;
  private ImageButton backButton;
  private ImageButton loginOutButton;
  private ProgressDialog progressDialog;

  /**
   * Assigned only through setOrderHandler.
   */
  private OrderMusicLogoutHandler orderHandler;

  private String baseUrl;
  private String price;
  private String requestUrl;
  private String phoneNo;
  private String smsCode;
  private String verifyCode;
  private String accountNo;
  /**
   * Starts as a copy of the phone number in readInputs and is replaced by the time field of a
   * parsed SMS reply; buildOrderUrl places it directly after baseUrl.
   */
  private String sessionId;
  /**
   * Holds the phone field of an SMS reply, an order reply's message (or "" when it has none), or
   * whatever setResultMessage stores.
   */
  private String resultMessage;
  /**
   * Filled in onCreate from ServiceUrls.otherCodeImageUrl and read only through getDeviceId.
   */
  private String deviceId;
  private String resourceNo;
  /**
   * Assigned only through setUserString; if it is still null when requestSmsCode runs, string
   * concatenation sends the literal text "null" as ustring.
   */
  private String userString;
  private CaptchaLoaderThread startupThread;
  private OrderMusicLogoutThread orderThread;
  private OrderMusicLogoutProgressThread smsThread;
  private AlertDialog alertDialog;

  // Accessors used by the worker threads and the handler
  public static ProgressDialog getProgressDialog(OrderMusicLoginOutActivity activity)
  {
    return activity.progressDialog;
  }

  /**
   * Each setter assigns the field and returns the same value, so a caller can use the assignment
   * as an expression.
   */
  public static ProgressDialog setProgressDialog(OrderMusicLoginOutActivity activity, ProgressDialog dialog)
  {
    activity.progressDialog = dialog;
    return dialog;
  }

  public static OrderMusicLogoutHandler setOrderHandler(OrderMusicLoginOutActivity activity, OrderMusicLogoutHandler handler)
  {
    activity.orderHandler = handler;
    return handler;
  }

  public static String setResultMessage(OrderMusicLoginOutActivity activity, String message)
  {
    activity.resultMessage = message;
    return message;
  }

  public static String getAccountNo(OrderMusicLoginOutActivity activity)
  {
    return activity.accountNo;
  }

  public static String setUserString(OrderMusicLoginOutActivity activity, String value)
  {
    activity.userString = value;
    return value;
  }

  public static ImageView getCoverView(OrderMusicLoginOutActivity activity)
  {
    return activity.coverView;
  }

  public static String setAccountNo(OrderMusicLoginOutActivity activity, String value)
  {
    activity.accountNo = value;
    return value;
  }

  public static String getResultMessage(OrderMusicLoginOutActivity activity)
  {
    return activity.resultMessage;
  }

  public static OrderMusicLogoutHandler getOrderHandler(OrderMusicLoginOutActivity activity)
  {
    return activity.orderHandler;
  }

  public static String getDeviceId(OrderMusicLoginOutActivity activity)
  {
    return activity.deviceId;
  }

  /**
   * Must run after setContentView, because findViewById searches the inflated layout.
   */
  public void initViews()
  {
    this.songNameView = ((TextView)findViewById(2131493050));
    this.songerNameView = ((TextView)findViewById(2131493051));
    this.priceView = ((TextView)findViewById(2131493052));
    this.phoneInput = ((EditText)findViewById(2131493056));
    this.smsCodeInput = ((EditText)findViewById(2131493057));
    this.passwordInput = ((EditText)findViewById(2131493059));
    this.expireDateView = ((TextView)findViewById(2131493053));
    this.orderButton = ((ImageButton)findViewById(2131493054));
    this.backButton = ((ImageButton)findViewById(2131493055));
    this.loginOutButton = ((ImageButton)findViewById(2131493060));
    this.coverView = ((ImageView)findViewById(2131493058));

    this.loginOutButton.setOnClickListener(this);
    this.orderButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.phoneInput.addTextChangedListener(this);
    this.smsCodeInput.addTextChangedListener(this);
    this.passwordInput.addTextChangedListener(this);

    Intent intent = getIntent();
    showSongInfo(intent);
    this.price = intent.getStringExtra("price");
    this.price = AppUtils.formatVersion(this.price);
    // The displayed price is AppUtils.formatVersion's result with 元 appended, so a result of "2"
    // is shown as "2元".
    this.price += "元";
    this.priceView.setText(this.price);
    this.expireDateView.setText(intent.getStringExtra("expireDate"));
    this.resourceNo = intent.getStringExtra("resourceNo");
    // Started last, so views such as coverView, which other classes reach through getCoverView,
    // are already bound.
    startStartupThread();
  }

  /**
   * Both extras must be present, or length() throws a NullPointerException.
   */
  public void showSongInfo(Intent intent)
  {
    String songerName;
    String songName = intent.getStringExtra("songName");
    songerName = intent.getStringExtra("songerName");
    // Short-circuiting means substring(7, 8) is evaluated only for names longer than seven
    // characters, so it cannot go out of range; a name whose eighth character is ')' stays on one
    // line.
    if ((songName.length() <= 7) || (")".equals(songName.substring(7, 8))))
    {
      this.songNameView.setText(songName);

    }
    else
    {
      // For example, "ABCDEFGHIJ" is shown as "ABCDEFG", a line break, then "HIJ".
      String s = songName.substring(0, 7);
      String s_1 = songName.substring(7);
      this.songNameView.setText(s + "\n" + s_1);

    }

    // The singer name is split after seven characters with no exception for ')'.
    if (songerName.length() > 7)
    {
      String s = songerName.substring(0, 7);
      String s_1 = songerName.substring(7);
      this.songerNameView.setText(s + "\n" + s_1);

    }
    else
    {
      this.songerNameView.setText(songerName);
    }
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  /**
   * Caps the phone at 11 trimmed characters and both codes at 6 by deleting the last character
   * once a limit is passed. For example, a 12th digit gives length 12, and delete(11, 12) removes
   * it. Editing s here fires the watcher again, and that call finds the length within the limit.
   * The first field over its limit returns, so one call trims at most one character.
   */
  @Override
  public void afterTextChanged(Editable s)
  {
    if (this.phoneInput.getText().toString().trim().length() > 11)
    {
      s.delete(this.phoneInput.getText().toString().trim().length() - 1, this.phoneInput.getText().toString().trim().length());

      return;
    }

    if (this.smsCodeInput.getText().toString().trim().length() > 6)
    {
      s.delete(this.smsCodeInput.getText().toString().trim().length() - 1, this.smsCodeInput.getText().toString().trim().length());

      return;
    }

    if (this.passwordInput.getText().toString().trim().length() > 6)
      s.delete(this.passwordInput.getText().toString().trim().length() - 1, this.passwordInput.getText().toString().trim().length());
  }

  /**
   * The && chain stops at the first failed check, so only one toast appears. Each successful tap
   * creates a new thread and replaces the reference held in orderThread.
   */
  public void orderMusic()
  {
    readInputs();
    if ((checkPhoneNo()) && (checkSmsCode()) && (checkVerifyCode()))
    {
      this.orderThread = new OrderMusicLogoutThread(this);
      this.orderThread.start();
      return;
    }
  }

  /**
   * Same as orderMusic, but it skips the password-field check and starts the SMS-code thread.
   */
  public void loginOut()
  {
    readInputs();

    if ((checkPhoneNo()) && (checkSmsCode()))
    {
      this.smsThread = new OrderMusicLogoutProgressThread(this);
      this.smsThread.start();
      return;
    }
  }

  /**
   * readInputs must run first; otherwise phoneNo is null and trim throws. A blank value and a
   * value rejected by AppUtils.isPhoneNumber each show a different toast.
   */
  public boolean checkPhoneNo()
  {
    boolean result = true;
    if (this.phoneNo.trim().equals(""))
    {
      Toast.makeText(this, 2131361830, 0).show();
      result = false;
    }
    else if (!AppUtils.isPhoneNumber(this.phoneNo))
    {
      Toast.makeText(this, 2131361831, 0).show();
      result = false;
    }
    return result;
  }

  /**
   * Blank input and input rejected by AppUtils.isSixCharCode each give false with their own toast.
   */
  public boolean checkSmsCode()
  {
    boolean result = true;
    if (this.smsCode.trim().equals(""))
    {
      Toast.makeText(this, 2131361832, 0).show();
      result = false;
    }
    else if (!AppUtils.isSixCharCode(this.smsCode.trim()))
    {
      Toast.makeText(this, 2131361880, 0).show();
      result = false;
    }
    return result;
  }

  /**
   * Validates the password field's value the same way checkSmsCode validates the SMS code, with
   * different toasts.
   */
  public boolean checkVerifyCode()
  {
    boolean result = true;
    if (this.verifyCode.trim().equals(""))
    {
      Toast.makeText(this, 2131361833, 0).show();
      result = false;
    }
    else if (!AppUtils.isSixCharCode(this.verifyCode.trim()))
    {
      Toast.makeText(this, 2131361879, 0).show();
      result = false;
    }
    return result;
  }

  /**
   * Stores the untrimmed text: the checks trim it, but requestSmsCode and buildOrderUrl send the
   * values as typed. Each call resets sessionId to the phone number, which discards any time value
   * from an earlier SMS reply.
   */
  public void readInputs()
  {
    this.phoneNo = this.phoneInput.getText().toString();
    this.sessionId = this.phoneNo;
    this.smsCode = this.smsCodeInput.getText().toString();
    this.verifyCode = this.passwordInput.getText().toString();
  }

  public void startStartupThread()
  {
    this.startupThread = new CaptchaLoaderThread(this);
    this.startupThread.start();
  }

  /**
   * Copies smsThread into a local first, because onPause may set the field to null; the local
   * keeps the handler reachable for the rest of the call. Returns at once when no SMS thread
   * exists.
   */
  public void requestSmsCode()
  {
    OrderMusicLogoutProgressThread thread = this.smsThread;
    if (thread == null)
      return;
    // The query adds caller, fixed use=other and cmd=getsm, then ustring and rcode. The values are
    // concatenated without encoding.
    String xmlResult = HttpFetcher.fetchText(ServiceUrls.randomCodeUrl() + "&caller=" + this.phoneNo + "&use=other&cmd=getsm&ustring=" + this.userString + "&rcode=" + this.smsCode);
    SMSRandomCode smsCodeResult = XmlParser.parseSmsRandomCode(xmlResult);
    // -14 is always sent once the reply is in. It is followed by -12 when the reply cannot be
    // parsed or its code is "failure", and by -11 otherwise.
    thread.handler.sendEmptyMessage(-14);
    if (smsCodeResult == null)
    {
      thread.handler.sendEmptyMessage(-12);
    }
    else
    {
      // These fields are overwritten before the code is checked, so a failed reply still replaces
      // them.
      this.resultMessage = smsCodeResult.phone;
      this.sessionId = smsCodeResult.time;
	 if (smsCodeResult.code.equals("failure"))
	{
	  thread.handler.sendEmptyMessage(-12);
	}
	else
	{
	  thread.handler.sendEmptyMessage(-11);
	}
    }
  }

  /**
   * Uses the same local-copy guard as requestSmsCode. buildOrderUrl runs first, so the URL
   * reflects the latest readInputs.
   */
  public void requestOrder()
  {
    OrderMusicLogoutThread thread = this.orderThread;
    if (thread == null)
      return;
    buildOrderUrl();
    String xmlResult = HttpFetcher.fetchText(this.requestUrl);
    OrderMusicXmlResult orderResult = XmlParser.parseOrderMusic(xmlResult);
    // 2 always comes before the outcome: 3 when nothing was parsed or the code is "failure", and 4
    // for any other non-null code. A parsed result with a null code sends no outcome message.
    thread.handler.sendEmptyMessage(2);

    if (orderResult == null)
    {
      thread.handler.sendEmptyMessage(3);
    }
    else
    {
      // resultMessage becomes "" rather than null when the reply carries no message.
      if ((orderResult == null) || (orderResult.message == null))
      {
        this.resultMessage = "";
      }
      else 
      {
        this.resultMessage = orderResult.message;
      }

      if ((orderResult != null) && (orderResult.code != null))
      {
        if (orderResult.code.equals("failure"))
        {
          thread.handler.sendEmptyMessage(3);
        }
        else
	{
          thread.handler.sendEmptyMessage(4);
        }
      }
    }
  }

  /**
   * With baseUrl "B?", sessionId "S", verifyCode "123456" and resourceNo "R", this gives
   * "B?S&rcode=123456&ringno=R&cmd=order".
   */
  public void buildOrderUrl()
  {
    this.requestUrl = (this.baseUrl);
    this.requestUrl = (this.requestUrl + this.sessionId + "&");
    this.requestUrl = (this.requestUrl + "rcode=" + this.verifyCode + "&");
    this.requestUrl = (this.requestUrl + "ringno=" + this.resourceNo + "&");
    this.requestUrl = (this.requestUrl+ "cmd=order");
  }

  /**
   * Matches by identity against the three bound buttons; a view can equal at most one of them.
   */
  @Override
  public void onClick(View v)
  {
    if (v == this.orderButton)
    {
      orderMusic();
    }
    if (v == this.backButton)
    {
      finish();
    }
    if (v == this.loginOutButton)
    {
      loginOut();
    }
  }

  /**
   * The window flag and requestWindowFeature come before setContentView, because Android requires
   * window features to be requested before content is set. baseUrl and deviceId are filled before
   * initViews starts the startup thread.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    getWindow().setFlags(1024, 1024);
    requestWindowFeature(1);
    setContentView(2130903105);
    setTitle(2131361839);

    this.deviceId = ServiceUrls.otherCodeImageUrl();
    this.baseUrl = ServiceUrls.userRingCallerUrl();
    initViews();
    AppUtils.disableKeyguard2(this, "OrderMusicLoginOutActivity");
  }

  /**
   * For key code 4, it dismisses a showing progress dialog and finishes the screen, then still
   * passes the event to the superclass.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == 4)
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
	this.progressDialog.dismiss();
      finish();
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Threads are interrupted and dropped only when the progress dialog was showing. Once the fields
   * are null, later requestSmsCode and requestOrder calls return early.
   */
  @Override
  protected void onPause()
  {
    super.onPause();

    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();

      if (this.orderThread != null)
      {
        this.orderThread.interrupt();
        this.orderThread = null;
      }

      if (this.smsThread != null)
      {
        this.smsThread.interrupt();
        this.smsThread = null;
      }
    }

    if ((this.alertDialog != null) && (this.alertDialog.isShowing()))
      this.alertDialog.dismiss();
  }
}
