/*
 * Checks WheelView under Robolectric by recording each listener callback as a string in one list,
 * so a test asserts both which events fire and their order. setStrings installs a string adapter
 * and measures and lays out the wheel, which fixes the row height that taps and drags are measured
 * in.
 */
package com.nordelix.numero.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.nordelix.numero.widget.adapters.WheelViewAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> events = new ArrayList<String>();
	private WheelView wheel;

	@Before
	public void setUp() {
		wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.addChangingListener((w, oldValue, newValue) -> events.add("changed " + oldValue + ">" + newValue));
		wheel.addClickingListener((w, index) -> events.add("clicked " + index));
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				events.add("started");
			}

			public void onScrollingFinished(WheelView w) {
				events.add("finished");
			}
		});
	}

	private void setStrings(final String... strings) {
		wheel.setAdapter(new WheelAdapter() {
			public int getItemsCount() {
				return strings.length;
			}

			public String getItem(int index) {
				return strings[index];
			}

			public int getMaximumLength() {
				return 5;
			}
		});
		wheel.measure(0, 0);
		wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
	}

	/**
	 * y is rows times a third of the height, so 0.5 is the middle of the top row and 2.5 the
	 * middle of the bottom one.
	 */
	private void touch(int action, float rows) {
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, rows * wheel.getHeight() / 3, 0));
	}

	@Test
	public void scrollTurnsItemByItemAndStopsAtTheLast() {
		setStrings("0", "1", "2", "3", "4");
		// From item 0 the position passes 0.5, 1.5 and 2.5, each rounding to the next item, so
		// three single steps come before finished.
		wheel.scroll(3, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("started", "changed 0>1", "changed 1>2", "changed 2>3", "finished"), events);
		assertEquals(3, wheel.getCurrentItem());

		wheel.scroll(10, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, wheel.getCurrentItem());
	}

	@Test
	public void setCurrentItemReportsChangesWithinTheItems() {
		setStrings("0", "1", "2", "3", "4");
		wheel.setCurrentItem(2);
		// The repeated 2 reports nothing; 9 and -1 are clamped to 4 and 0.
		wheel.setCurrentItem(2);
		wheel.setCurrentItem(9);
		wheel.setCurrentItem(-1);
		assertEquals(Arrays.asList("changed 0>2", "changed 2>4", "changed 4>0"), events);
	}

	@Test
	public void tapsReportItemRowsAndDragsSettleOnTheNearest() {
		setStrings("0", "1", "2");
		// With item 0 current, the tapped index is the whole rows minus 1: the top row gives -1,
		// outside the items, so it reports nothing, and the others give 0 and 1.
		for (float row : new float[] { 0.5f, 1.5f, 2.5f }) {
			touch(MotionEvent.ACTION_DOWN, row);
			touch(MotionEvent.ACTION_UP, row);
		}
		assertEquals(Arrays.asList("clicked 0", "clicked 1"), events);

		events.clear();
		touch(MotionEvent.ACTION_DOWN, 2.5f);
		// Moving up 1.3 rows passes the touch slop, starts scrolling and sets position 1.3, which
		// rounds to item 1; the release settles there without a further change.
		touch(MotionEvent.ACTION_MOVE, 1.2f);
		touch(MotionEvent.ACTION_UP, 1.2f);
		assertEquals(Arrays.asList("started", "changed 0>1", "finished"), events);
	}

	@Test
	public void adapterChangesArePickedUpUntilAnotherAdapterIsSet() {
		final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();
		final int[] count = { 6 };
		wheel.setViewAdapter(new WheelViewAdapter() {
			public void registerDataSetObserver(DataSetObserver observer) {
				observers.add(observer);
			}

			public void unregisterDataSetObserver(DataSetObserver observer) {
				observers.remove(observer);
			}

			public View getItem(int index, View convertView, ViewGroup parent) {
				return new View(parent == null ? wheel.getContext() : parent.getContext());
			}

			public int getItemsCount() {
				return count[0];
			}

			public View getEmptyItem(View convertView, ViewGroup parent) {
				return getItem(-1, convertView, parent);
			}
		});
		wheel.setCurrentItem(5);
		// Shrinking to three items and firing the observer re-clamps the current item from 5 to 2.
		count[0] = 3;
		observers.get(0).onChanged();
		assertEquals(Arrays.asList("changed 0>5", "changed 5>2"), events);

		setStrings("0", "1", "2", "3");
		// Setting another adapter unregisters the wheel's observer from the old one.
		assertEquals(0, observers.size());
	}

	@Test
	public void rowsShowTheWheelAdaptersStrings() {
		setStrings("one", "two", "three");
		wheel.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		// With item 0 current, rows 0 to 4 show indices -2 to 2, so the two rows before the first
		// item are empty; getMaximumLength 5 becomes the ems.
		assertEquals(Arrays.asList("", "", "one", "two", "three"), texts());
		assertEquals(5, ((TextView) wheel.rows[2]).getMinEms());

		wheel.setCurrentItem(2);
		// setCurrentItem only invalidates; the rows are fetched again in getRow, here through
		// draw, and now show indices 0 to 4.
		wheel.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		assertEquals(Arrays.asList("one", "two", "three", "", ""), texts());
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (View row : wheel.rows) {
			texts.add(((TextView) row).getText().toString());
		}
		return texts;
	}
}
