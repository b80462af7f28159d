/*
 * Checks the splash screen under Robolectric. After setup, the logo bitmap must be 30% of the
 * display width. The screen must then start MainMenu for a result with request code 10, after 2.9
 * s and by 3.1 s of main-looper time.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void logoAt30PercentThenMenuWithCode10() {
		ActivityController<IntroActivity> ctl = Robolectric.buildActivity(IntroActivity.class).setup();
		IntroActivity intro = ctl.get();
		ImageView logo = (ImageView) intro.findViewById(R.id.logo);
		int ample = intro.getResources().getDisplayMetrics().widthPixels;
		// Integer arithmetic truncates, so a 480-pixel-wide display expects 480 * 30 / 100 = 144
		// pixels.
		assertEquals(ample * 30 / 100, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

		ShadowActivity shadow = shadowOf(intro);
		// Idling 2900 ms and then a further 200 ms brackets the launch time: nothing may have
		// started at 2.9 s, and the menu must have started by 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadow.getNextStartedActivityForResult());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ShadowActivity.IntentForResult menu = shadow.getNextStartedActivityForResult();
		assertNotNull(menu);
		assertEquals(10, menu.requestCode);
		assertEquals(MainMenu.class.getName(), menu.intent.getComponent().getClassName());
	}
}
