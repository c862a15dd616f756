package com.fenrolor.guaguahuode.dh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): `mvn test -Dtest=AppStart -Dstart=first|login|member` starts the
 * replacement server and the app from LaunchPageActivity, prints the screen it lands on and writes
 * a picture of it to target/screen.png. Not a test: surefire's default names leave it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
	@Test
	public void start() throws Exception {
		// Without -Dstart the app starts as a first run and lands on the guide.
		String mode = System.getProperty("start", "first");
		Activity screen;
		if ("member".equals(mode)) {
			String phone = newPhone();
			memberWithShop(phone, "secret1");
			// logIn leaves the login stored, so the launch below goes straight on to MainActivity.
			logIn(phone, "secret1");
			screen = launch();
		} else {
			screen = launch();
			if ("login".equals(mode)) {
				// A second launch passes the guide, which shows only once, to the log in /
				// register choice.
				screen = launch();
			}
		}
		View decor = screen.getWindow().getDecorView();
		// The decor view must be laid out already. A zero width or height makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Landed on " + screen.getClass().getSimpleName() + " (server " + server.url()
				+ "); picture: target/screen.png");
	}
}
