/*
 * Shown after registration: it closes the earlier screens and offers two buttons, one opening
 * AlipayAccountFillinActivity and the other MainActivity.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.utils.MultiUtils;

public class RegisterSuccessActivity extends BaseActivity
  implements View.OnClickListener
{
  private View rootView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Other activities and the main screen are closed before this activity's own setup runs.
    MultiUtils.finishActivities();
    MultiUtils.closeMainActivity();
    super.onCreate(savedInstanceState);
    this.rootView = getLayoutInflater().inflate(R.layout.A, null);
    setContentView(this.rootView);
    initActionBar();
    initViews();
  }

  private void initViews()
  {
    findViewById(R.id.eP).setOnClickListener(this);
    findViewById(R.id.es).setOnClickListener(this);
  }

  /**
   * Left empty with no super call, so no head bar is set up on this screen.
   */
  @Override
  public void initActionBar()
  {
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.eP:
      startActivity(new Intent(this.context, AlipayAccountFillinActivity.class));
      break;
    case R.id.es:
      startActivity(new Intent(this.context, MainActivity.class));
      break;
    default:
      break;
    }
  }
}
