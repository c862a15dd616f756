/*
 * Shows a fixed confirmation layout and closes itself when its single clickable view is tapped.
 */
package com.fenrolor.guaguahuode.dh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class SubmitBindSuccessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.D);

		findViewById(R.id.aG).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
