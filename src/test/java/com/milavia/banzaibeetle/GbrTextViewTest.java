/*
 * Checks that GbrTextView sizes its text from the height left after vertical padding, and
 * recomputes it only when the height changes.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GbrTextViewTest {

	@Test
	public void usableHeightIsTakenWhenTheHeightChanges() {
		GbrTextView tv = new GbrTextView(RuntimeEnvironment.getApplication(), 1, false);
		tv.setPadding(0, 5, 0, 7);
		tv.layout(0, 0, 100, 50);
		// 50 high minus 5 top and 7 bottom padding gives 38.
		assertEquals(38, tv.getTamany());
		tv.setPadding(0, 0, 0, 0);
		tv.layout(0, 0, 200, 50);
		// Only the width changed, so the size stays 38 even though the padding is now zero.
		assertEquals(38, tv.getTamany());
		tv.layout(0, 0, 200, 60);
		// A new height of 60 with no padding gives 60.
		assertEquals(60, tv.getTamany());
	}
}
