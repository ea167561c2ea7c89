/*
 * Runs a sign-up screen where the user enters a phone number, an SMS code and a password, requests
 * the code, and registers once an agreement box is ticked. onTouch swaps button images on press
 * and release. On release it validates input and starts a RegisterProgressThread for the code, or
 * a RegisterThread through checkInputAndRegister. requestSmsCode and doRegister fetch and parse
 * the service's XML reply and report progress and outcome as numeric messages on the thread's
 * handler. A successful registration stores the session in the MusicIMC preferences, split into
 * sidSoMusic and tSoMusic, together with the phone and password; it also sets HomePageActivity's
 * static fields and AppState.active, then hands over to RegisterSuccessActivity.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.iflytek.entity.AppState;
import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.entity.CheckRegisterResult;
import com.iflytek.entity.SMSRandomCode;
import com.iflytek.somusic.app.download.DownloadMgrActivity;

import unnamed.AgreementClickListener;
import unnamed.RegisterNoOpListener;
import unnamed.RegisterThread;
import unnamed.RegisterProgressThread;
import unnamed.RegisterInfo;
import unnamed.HttpFetcher;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.XmlParser;

public class RegisterActivity
  extends Activity
  implements View.OnTouchListener, TextWatcher
{
  private EditText phoneInput;
  private EditText codeInput;
  private EditText passwordInput;
  private CheckBox agreeCheckBox;
  private Button agreementButton;
  private ImageButton getCodeButton;
  private ImageButton submitButton;
  private ImageButton loginButton;
  private ProgressDialog progressDialog;
  /**
   * Set when a code request starts and cleared by onPause; requestSmsCode checks it before every
   * send.
   */
  private RegisterProgressThread checkCodeThread;
  /**
   * Set when registration starts and cleared by onPause; doRegister returns early when it is null.
   */
  private RegisterThread registerThread;

  // Accessors used by the worker threads and the handler
  public static ProgressDialog getProgressDialog(RegisterActivity activity)
  {
    return activity.progressDialog;
  }

  public static ProgressDialog setProgressDialog(RegisterActivity activity, ProgressDialog dialog)
  {
    activity.progressDialog = dialog;
    return dialog;
  }

  public static ImageButton getGetCodeButton(RegisterActivity activity)
  {
    return activity.getCodeButton;
  }

  private void showToast(int messageResource)
  {
    Toast.makeText(this, getString(messageResource), 0).show();
  }

  /**
   * Only the exact empty string counts; null gives false.
   */
  private boolean isEmpty(String value)
  {
    return "".equals(value);
  }

  /**
   * Accepts 6 to 12 characters inclusive: 5 fails, 6 and 12 pass, 13 fails.
   */
  private boolean isValidPassword(String value)
  {
    if (value == null)
    {
      return false;
    }

    if ((value.length() < 6) || (value.length() > 12))
    {
      return false;
    }
    return (true);
  }

  /**
   * Relies on the order in onCreate, because every background image is looked up by name through
   * getDrawableId, which gives -1 while no application is set.
   */
  private void initViews()
  {
    this.agreeCheckBox = ((CheckBox)findViewById(2131493234));
    this.agreementButton = ((Button)findViewById(2131493235));
    String getFromResourceString = 
      getResources().getString(2131361839);

    // Html.fromHtml turns the <u> tags into an underline, so the whole phrase, with the resource
    // string in the middle, is shown underlined.
    this.agreementButton.setText(
      Html.fromHtml("<u>" + "已阅读" + getFromResourceString + "条款" + "</u>"));

    this.agreementButton.setOnClickListener(new AgreementClickListener(this));

    this.submitButton = ((ImageButton)findViewById(2131493232));
    // All three buttons use the touch listener rather than a click listener; their actions run in
    // onTouch on release.
    this.submitButton.setBackgroundResource(getDrawableId("register_submit"));
    this.submitButton.setOnTouchListener(this);

    this.loginButton = ((ImageButton)findViewById(2131493233));
    this.loginButton.setBackgroundResource(getDrawableId("register_login"));
    this.loginButton.setOnTouchListener(this);

    this.phoneInput = ((EditText)findViewById(2131493228));
    this.codeInput = ((EditText)findViewById(2131493229));
    this.passwordInput = ((EditText)findViewById(2131493231));
    this.phoneInput.addTextChangedListener(this);
    this.codeInput.addTextChangedListener(this);
    this.passwordInput.addTextChangedListener(this);

    this.getCodeButton = ((ImageButton)findViewById(2131493230));
    this.getCodeButton.setBackgroundResource(getDrawableId("get_message_checknum"));
    this.getCodeButton.setOnTouchListener(this);
  }

  private String getPassword()
  {
    String pwd = this.passwordInput.getText().toString();
    return pwd;
  }

  /**
   * Checks in a fixed order and stops at the first failure with one toast: empty phone, invalid
   * phone, empty code, code rejected by isSixCharCode, empty password, then a password outside 6
   * to 12 characters. The password is read untrimmed here, while the other fields are trimmed. A
   * new RegisterThread starts only when every check passes.
   */
  public void checkInputAndRegister()
  {
    if (isEmpty(this.phoneInput.getText().toString().trim()))
    {
      showToast(2131361830);
    }
    else if (!AppUtils.isPhoneNumber(this.phoneInput.getText().toString().trim()))
    {
      showToast(2131361831);
    }
    else if (isEmpty(this.codeInput.getText().toString().trim()))
    {
      showToast(2131361833);
    }
    else if (!AppUtils.isSixCharCode(this.codeInput.getText().toString().trim()))
    {
      showToast(2131361880);
    }
    else if (isEmpty(getPassword()))
    {
      showToast(2131361834);
    }
    else if (!isValidPassword(getPassword()))
    {
      showToast(2131361836);
    }
    else
    {
      this.registerThread = new RegisterThread(this);
      this.registerThread.start();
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
   * Same trimming rule as the order screen's watcher, but the password may reach 12 characters.
   */
  @Override
  public void afterTextChanged(Editable s)
  {
    if (this.phoneInput.getText().toString().trim().length() > 11)
    {
      s.delete(this.phoneInput.getText().toString().trim().length() - 1, this.phoneInput.getText().toString().trim().length());

      return;
    }

    if (this.codeInput.getText().toString().trim().length() > 6)
    {
      s.delete(this.codeInput.getText().toString().trim().length() - 1, this.codeInput.getText().toString().trim().length());

      return;
    }

    if (this.passwordInput.getText().toString().trim().length() > 12)
      s.delete(this.passwordInput.getText().toString().trim().length() - 1, this.passwordInput.getText().toString().trim().length());
  }

  /**
   * Copies registerThread into a local because onPause may clear the field; returns when no
   * registration thread exists. Each value is trimmed and passed through Uri.encode, so characters
   * such as & or spaces cannot break up the query.
   */
  public void doRegister()
  {
    RegisterThread thread = this.registerThread;
    if (thread == null)
      return;
    String xmlResult = HttpFetcher.fetchText(ServiceUrls.subscribeUrl() + "&" + "caller" + "=" + Uri.encode(this.phoneInput.getText().toString().trim()) + "&" + "pwd" + "=" + Uri.encode(this.passwordInput.getText().toString().trim()) + "&" + "rcode" + "=" + Uri.encode(this.codeInput.getText().toString().trim()));

    CheckRegisterResult result = XmlParser.parseCheckRegister(xmlResult);
    // -8 is always sent first. A failure then sends -10, with a fixed resource string when nothing
    // was parsed or with the server's message when the code is "failure".
    thread.handler.sendEmptyMessage(-8);
    if (result == null)
    {
      thread.handler.sendTextMessage(-10, getString(2131361868));
    }
    else if (result.code.equals("failure"))
    {
      thread.handler.sendTextMessage(-10, result.message);
    }
    else
    {
      SharedPreferences pref = getSharedPreferences("MusicIMC", 0);

      SharedPreferences.Editor prefEditor = pref.edit();

      prefEditor.putString("sessionid", result.data);
      String sessionId = result.data;
      // Requires result.data to have at least six characters: the last six become tSoMusic and the
      // rest sidSoMusic. For example, "abcdef123456" gives "abcdef" and "123456", while shorter
      // data throws StringIndexOutOfBoundsException. The full value is still stored as sessionid.
      String sidSoMusic = sessionId.substring(0, sessionId.length() - 6);
      String tSoMusic = sessionId.substring(sessionId.length() - 6, sessionId.length());
      prefEditor.putString("sidSoMusic", sidSoMusic);
      prefEditor.putString("tSoMusic", tSoMusic);
      // The same two parts also go into HomePageActivity's static fields, so they are available
      // without reading the preferences.
      HomePageActivity.sessionId = sidSoMusic;
      HomePageActivity.token = tSoMusic;
      prefEditor.putString("registPhoneNo", this.phoneInput.getText().toString().trim());

      prefEditor.putString("password", this.passwordInput.getText().toString().trim());
      // commit writes synchronously, so the preferences are saved before AppState.active is set
      // and the next screen opens.
      prefEditor.commit();
      AppState.active = true;

      // nickName carries whatever RegisterInfo's constructor left in firstValue. finish after
      // startActivity removes this screen from the back stack.
      Intent intent = new Intent(this, RegisterSuccessActivity.class);
      RegisterInfo info = new RegisterInfo(this);
      info.secondValue = this.passwordInput.getText().toString().trim();
      info.thirdValue = this.phoneInput.getText().toString().trim();
      intent.putExtra("nickName", info.firstValue);
      intent.putExtra("password", info.secondValue);
      intent.putExtra("accountNo", info.thirdValue);
      startActivity(intent);
      finish();
    }
  }

  /**
   * Looks a drawable up by name in the application's package and returns -1 when MusicIMCConfig
   * has no application; Resources.getIdentifier returns 0 for an unknown name.
   */
  public static int getDrawableId(String drawableName)
  {
    if (MusicIMCConfig.getApplication() != null)
    {
      int rs = MusicIMCConfig.getApplication().getResources().getIdentifier(drawableName, "drawable", MusicIMCConfig.getApplication().getPackageName());
      return rs;
    }

    return -1;
  }

  /**
   * When AppState.active is already true, it closes this screen and shows a toast; otherwise it
   * opens LoginActivity and leaves this screen beneath it.
   */
  public void goToLogin()
  {
    if (AppState.active)
    {
      finish();
      Toast.makeText(this, "您已成功登录！", 0).show();
    }
    else
    {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent); }
  }

  /**
   * Has no early return, so each handler send is guarded separately, because onPause may clear
   * checkCodeThread during the fetch. It sends -14 first, then -15 when nothing was parsed, -12
   * with the reply's phone text on code "failure", and -11 through sendDialogMessage otherwise.
   * The phone is trimmed but not encoded.
   */
  public void requestSmsCode()
  {
    String xmlResult = HttpFetcher.fetchText(ServiceUrls.randomCodeUrl() + "&" + "caller" + "=" + this.phoneInput.getText().toString().trim() + "&" + "use" + "=" + "subscribe" + "&cmd=" + "getsm");

    SMSRandomCode codeResult = XmlParser.parseSmsRandomCode(xmlResult);
    if ((this.checkCodeThread != null) && (this.checkCodeThread.handler != null))
      checkCodeThread.handler.sendEmptyMessage(-14);
    if (codeResult == null)
    {
      if ((checkCodeThread != null) && (this.checkCodeThread.handler != null))
        this.checkCodeThread.handler.sendEmptyMessage(-15);
    }
    else if (codeResult.code.equals("failure"))
    {
      if ((this.checkCodeThread != null) && (this.checkCodeThread.handler != null))
        this.checkCodeThread.handler.sendTextMessage(-12, codeResult.phone);
    }
    else if ((this.checkCodeThread != null) && (this.checkCodeThread.handler != null))
      this.checkCodeThread.handler.sendDialogMessage(-11, codeResult.phone);
  }

  /**
   * Shown when the submit button is released with the agreement box unticked; RegisterNoOpListener
   * is passed as the dialog's listener.
   */
  public void showAgreementDialog()
  {
    String title = getString(2131361819);
    String message = getString(2131361878);

    CustomerDialog.createDialog(this, title, message, false, null, null, 
      getString(2131361814), null, new RegisterNoOpListener(this));
  }

  /**
   * The window flag and requestWindowFeature must come before setContentView, and initViews comes
   * after it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Either program may open this screen: getDrawableId reads the application from here.
    MusicIMCConfig.getInstance(this);

    MusicIMCApplication.openActivities.add(this);
    getWindow().setFlags(1024, 1024);
    requestWindowFeature(1);
    setContentView(2130903157);
    initViews();
    AppUtils.disableKeyguard2(this, "RegisterActivity");
  }

  /**
   * Threads are interrupted and dropped only while the progress dialog is showing, as on the order
   * screen.
   */
  @Override
  protected void onPause()
  {
    super.onPause();

    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
      if (this.registerThread != null)
      {
        this.registerThread.interrupt();
        this.registerThread = null;
      }

      if (this.checkCodeThread != null)
      {
        this.checkCodeThread.interrupt();
        this.checkCodeThread = null;
      }
    }
  }

  /**
   * Re-enables the code button that onTouch disables when a request starts, so a user who leaves
   * and returns can request again. It also calls toggleTab on the DownloadMgrActivity instance
   * when one exists.
   */
  @Override
  protected void onResume()
  {
    this.getCodeButton.setEnabled(true);
    super.onResume();
    DownloadMgrActivity _inst = DownloadMgrActivity.getInstance();
    if (_inst != null)
      _inst.toggleTab();
  }

  // Action 0 (down) shows the pressed image; action 1 (up) restores it and performs the button's action
  @Override
  public boolean onTouch(View viewButton, MotionEvent event)
  {
    // Returning false at the end leaves each event to the button's own touch handling as well.
    switch (event.getAction())
    {
    case 0:
      switch (viewButton.getId())
      {
      case 2131493230:
        this.getCodeButton.setBackgroundResource(getDrawableId("get_message_checknum_select"));
        break;
      case 2131493232:
        this.submitButton.setBackgroundResource(getDrawableId("register_submit_select"));
        break;
      case 2131493233:
        this.loginButton.setBackgroundResource(getDrawableId("register_login_select"));
        break;
      default:
        break;
      }
      break;
    case 1:
      switch (viewButton.getId())
      {
      case 2131493230:
        this.getCodeButton.setBackgroundResource(getDrawableId("get_message_checknum"));
        if (isEmpty(this.phoneInput.getText().toString().trim()))
        {
          showToast(2131361830);
        }
        else if (!AppUtils.isPhoneNumber(this.phoneInput.getText().toString().trim()))
        {
          showToast(2131361831);
        }
        else
        {
          // Disabled before the thread starts, so another release cannot start a second request;
          // onResume enables it again.
          this.getCodeButton.setEnabled(false);
          checkCodeThread = new RegisterProgressThread(this);
          this.checkCodeThread.start();
        }
        break;
      case 2131493232:
        this.submitButton.setBackgroundResource(getDrawableId("register_submit"));
        // Registration is tried only with the agreement box ticked; otherwise the agreement dialog
        // is shown.
        if (this.agreeCheckBox.isChecked())
          checkInputAndRegister();
        else
          showAgreementDialog();
        break;
      case 2131493233:
        this.loginButton.setBackgroundResource(getDrawableId("register_login"));
        goToLogin();
        break;
      default:
        break;
      }
      break;
    default:
      break;
    }

    return false;
  }
}
