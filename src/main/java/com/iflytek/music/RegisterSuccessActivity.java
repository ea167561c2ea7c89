/*
 * Shows the account number and password passed in the Intent after a registration and leads back
 * to the home page. onCreate reads the extras before initViews binds the two text views and fills
 * them. The home button starts HomePageActivity and finishes this screen.
 */
package com.iflytek.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class RegisterSuccessActivity
  extends Activity
  implements View.OnClickListener
{
  private String accountNo;
  private String password;
  private String nickName;
  private ImageButton homeButton;
  private TextView accountView;
  private TextView passwordView;

  /**
   * Must run before initViews, whose fillViews reads these fields.
   */
  public void loadIntentData()
  {
    Intent intent = getIntent();
    this.accountNo = intent.getStringExtra("accountNo");
    this.password = intent.getStringExtra("password");
    this.nickName = intent.getStringExtra("nickName");
  }

  public void initViews()
  {
    this.accountView = ((TextView)findViewById(2131493236));
    this.passwordView = ((TextView)findViewById(2131493237));
    this.homeButton = ((ImageButton)findViewById(2131493238));
    fillViews();
    this.homeButton.setOnClickListener(this);
  }

  public void fillViews()
  {
    this.accountView.setText(this.accountNo);
    this.passwordView.setText(this.password);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    MusicIMCApplication.openActivities.add(this);
    getWindow().setFlags(1024, 1024);
    requestWindowFeature(1);
    setContentView(2130903158);
    loadIntentData();
    initViews();
  }

  /**
   * finish after startActivity removes this screen, so going back does not return to it.
   */
  @Override
  public void onClick(View view)
  {
    if (view == this.homeButton)
    {
      startActivity(new Intent(this, HomePageActivity.class));
      finish();
    }
  }
}
