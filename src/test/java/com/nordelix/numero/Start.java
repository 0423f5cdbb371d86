package com.nordelix.numero;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android starts its launcher activity, with Robolectric as the device: draws
 * the screen into target/nyosgames.png and prints each button's label. Given -Dclick=&lt;a button's
 * id name&gt;, it clicks that button and prints the Intent that the screen started.
 * <p>Run it with {@code mvn -q test -Dtest=Start [-Dclick=game2]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume to visible, so the decor
		// view has its size before it is drawn.
		NyosGames activity = Robolectric.buildActivity(NyosGames.class).setup().get();
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/nyosgames.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (int id : new int[] { R.id.game1, R.id.game2, R.id.game3, R.id.game4, R.id.game5, R.id.game6 }) {
			Button button = (Button) activity.findViewById(id);
			System.out.println(activity.getResources().getResourceEntryName(id) + ": " + button.getText());
		}
		String click = System.getProperty("click");
		if (click != null) {
			// Resolves the name given with -Dclick to its id in this app's package.
			activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			// The Intent is null when the clicked view started no activity.
			System.out.println(started == null ? "started no activity" : "started " + started.getAction() + " " + started.getData());
		}
	}
}
