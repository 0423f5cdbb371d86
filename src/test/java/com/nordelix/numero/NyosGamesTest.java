/*
 * Clicks each of the six game buttons of NyosGames in turn and checks that it starts a view Intent
 * for that game's store page, and that the clicks start nothing more.
 */
package com.nordelix.numero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NyosGamesTest {

	@Test
	public void eachButtonOpensItsGamesStorePage() {
		NyosGames activity = Robolectric.setupActivity(NyosGames.class);
		int[] buttons = { R.id.game1, R.id.game2, R.id.game3, R.id.game4, R.id.game5, R.id.game6 };
		String[] games = { "dancing", "fruitmania", "vegas5", "christmas", "poker", "numero" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the Intent off the queue, so each pass sees only what
			// its own click started.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("market://details?id=com.nordelix." + games[i], started.getDataString());
		}
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
