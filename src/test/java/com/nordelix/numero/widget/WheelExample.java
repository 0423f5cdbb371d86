/*
 * Builds a wheel of eight strings under Robolectric and prints every change, click and scroll
 * event while an animated scroll runs. It then prints the item the wheel stopped on and saves a
 * PNG of its three rows. The wheel is measured and laid out first, because its row height and size
 * come only from measuring.
 */
package com.nordelix.numero.widget;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example of the wheel: spins a wheel of strings, prints its events and the item it stopped on,
 * and draws it into target/wheel.png.
 * <p>Run it with {@code mvn -q test -Dtest=WheelExample}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelExample {

	@Test
	public void spin() throws Exception {
		final String[] fruits = { "cherry", "lemon", "orange", "plum", "melon", "grapes", "bell", "seven" };
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(new WheelAdapter() {
			public int getItemsCount() {
				return fruits.length;
			}

			public String getItem(int index) {
				return fruits[index];
			}

			public int getMaximumLength() {
				return 6;
			}
		});
		wheel.addChangingListener((w, oldValue, newValue) -> System.out.println("changed " + fruits[oldValue] + " -> " + fruits[newValue]));
		wheel.addClickingListener((w, index) -> System.out.println("clicked " + fruits[index]));
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				System.out.println("scrolling started");
			}

			public void onScrollingFinished(WheelView w) {
				System.out.println("scrolling finished");
			}
		});
		// A spec of 0 is UNSPECIFIED, so the wheel takes the widest row and three row heights; the
		// layout gives it that size for the bitmap.
		wheel.measure(0, 0);
		wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());

		// Turns from item 0 by five over one second; idleFor advances the main looper past the
		// end, so finishScrolling runs and the wheel stops on index 5.
		wheel.scroll(5, 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("stopped on " + fruits[wheel.getCurrentItem()]);

		Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
		// The wheel draws only its rows, so the white fill is all that lies behind the text.
		bitmap.eraseColor(Color.WHITE);
		wheel.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/wheel.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
