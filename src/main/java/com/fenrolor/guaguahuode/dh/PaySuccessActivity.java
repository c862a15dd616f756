/*
 * Shows the payment success layout; tapping its button just closes the screen.
 */
package com.fenrolor.guaguahuode.dh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class PaySuccessActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w);

		findViewById(R.id.aG).setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
