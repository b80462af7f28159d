/*
 * Starts the game under Robolectric the way a launcher would. It resolves the package's
 * MAIN/LAUNCHER activity, builds it, advances the main looper three seconds, then builds whatever
 * activity the first one started for a result and prints the text of every Button in its window.
 * Nothing is asserted; each step fails with an exception instead, for example when no activity was
 * started for a result.
 */
package com.milavia.banzaibeetle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * L'arrencada del joc sota Robolectric, com ho fa el launcher d'Android: MAIN/LAUNCHER obre la
 * intro, i al cap de 3 s el menú, que escriu el text de cada botó.
 * mvn -q test -Dtest=Arrencada
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Arrencada {

	@Test
	public void arrenca() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher entry is taken as the first match; get(0) throws if the manifest declares
		// none for this package.
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Activity intro = Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("launcher -> " + intro.getClass().getSimpleName());

		// Only work posted to the main looper that falls due within these 3 s runs here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShadowActivity.IntentForResult seguent = shadowOf(intro).getNextStartedActivityForResult();
		Activity menu = Robolectric.buildActivity(Class.forName(seguent.intent.getComponent().getClassName()).asSubclass(Activity.class), seguent.intent).setup().get();
		System.out.println("3 s -> " + menu.getClass().getSimpleName() + " (request " + seguent.requestCode + ")");
		escriuBotons(menu.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk of the view tree. With a fresh database MainMenu's buttons would read 1 to
	 * 10 with no suffix, since every combat starts at 99.
	 */
	private void escriuBotons(View v) {
		if (v instanceof Button)
			System.out.println("  [" + ((Button) v).getText() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				escriuBotons(((ViewGroup) v).getChildAt(i));
	}
}
