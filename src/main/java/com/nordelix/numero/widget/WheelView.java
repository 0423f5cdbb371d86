package com.nordelix.numero.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordelix.numero.widget.adapters.WheelViewAdapter;

/**
 * Wheel view.
 * <p>Shows three rows of items from a {@link WheelViewAdapter}: the current item in the middle
 * and its neighbours above and below. The wheel is turned by a drag or by {@link #scroll(int, int)}
 * and always settles on an item. It is not cyclic: rows before the first item and past the last
 * show the adapter's empty item.
 */
public class WheelView extends View {

	/** Count of visible rows */
	private static final int VISIBLE_ITEMS = 3;

	/** Item views, reused through convertView: the visible rows and one beyond each edge, shown while turning */
	View[] rows = new View[VISIBLE_ITEMS + 2];

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/** How far the wheel is turned past the current item, in items (-0.5 to 0.5) */
	private float offset;
	private int itemHeight;
	private boolean scrolling;

	// Touch state
	private float touchY;
	private float touchPosition;
	private boolean dragging;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Re-clamps the current item to the new item count, so an adapter that shrank moves it
			// back to its last item, and the changing listeners hear of that.
			setCurrentItem(currentItem);
			requestLayout();
			invalidate();
		}
	};

	/**
	 * Constructor
	 * @param context the context
	 */
	public WheelView(Context context) {
		super(context);
	}

	/**
	 * Constructor for a wheel in a layout
	 * @param context the context
	 * @param attrs the attributes of the layout
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets view adapter. Usually new adapters contain different views, so the wheel is laid out
	 * and redrawn.
	 * @param viewAdapter the view adapter
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Detach from the old adapter first so its later changes no longer reach this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		// The cached views came from the previous adapter; dropping them keeps the new adapter
		// from being handed them as convertView.
		Arrays.fill(rows, null);
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Runs even with a null adapter: the current item is clamped to 0 and the wheel is laid
		// out again.
		dataObserver.onChanged();
	}

	/**
	 * Sets an adapter of strings: each item is a text view that is getMaximumLength() characters
	 * wide when that is positive.
	 * @param adapter the wheel adapter
	 */
	public void setAdapter(final WheelAdapter adapter) {
		setViewAdapter(new WheelViewAdapter() {
			// A WheelAdapter tells of no changes, so there is nothing to observe.
			public void registerDataSetObserver(DataSetObserver observer) {
			}

			public void unregisterDataSetObserver(DataSetObserver observer) {
			}

			public View getItem(int index, View convertView, ViewGroup parent) {
				return getTextItem(adapter.getItem(index), convertView);
			}

			public int getItemsCount() {
				return adapter.getItemsCount();
			}

			public View getEmptyItem(View convertView, ViewGroup parent) {
				// Rows before the first item and past the last show blank text.
				return getTextItem("", convertView);
			}

			private View getTextItem(String text, View convertView) {
				TextView view;
				// A reused text view keeps the ems it was given when it was created.
				if (convertView instanceof TextView) {
					view = (TextView) convertView;
				} else {
					view = new TextView(getContext());
					// TextView.setText() reads its layout params once the view has been laid out
					view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					view.setGravity(Gravity.CENTER);
					// setEms fixes both the minimum and maximum width; 0 or less leaves the width
					// to the text.
					if (adapter.getMaximumLength() > 0) {
						view.setEms(adapter.getMaximumLength());
					}
				}
				view.setText(text);
				return view;
			}
		});
	}

	/**
	 * Gets current item
	 * @return the index of the current item
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets current item, kept within the items; the changing listeners hear of a change.
	 * @param index the item index
	 */
	public void setCurrentItem(int index) {
		// With no items the upper bound is -1, and max() then makes the index 0.
		index = Math.max(0, Math.min(index, getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	/**
	 * Adds wheel changing listener
	 * @param listener the listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Adds wheel scrolling listener
	 * @param listener the listener
	 */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Adds wheel clicking listener
	 * @param listener the listener
	 */
	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	/**
	 * Turns the wheel, animated, and settles on an item.
	 * @param itemsToScroll items to scroll; negative turns back
	 * @param time the duration in milliseconds
	 */
	public void scroll(int itemsToScroll, int time) {
		// Includes the offset, so the scroll continues from where the wheel is turned now, not
		// from the current item.
		final float start = currentItem + offset;
		startScrolling();
		ValueAnimator animator = ValueAnimator.ofFloat(0, itemsToScroll);
		animator.setDuration(time);
		// setPosition clamps to the items, so scrolling past either end stops on the first or last
		// item; each item passed is reported to the changing listeners.
		animator.addUpdateListener(animation -> setPosition(start + (Float) animation.getAnimatedValue()));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Snaps the offset to 0 on the item reached and tells the scrolling listeners it
				// finished.
				finishScrolling();
			}
		});
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchY = event.getY();
			// Drag positions are taken from this and the down Y, not from the previous move.
			touchPosition = currentItem + offset;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within the system touch slop still count as a tap; scrolling starts only once
			// the finger goes past it.
			if (!dragging && Math.abs(event.getY() - touchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				startScrolling();
			}
			if (dragging) {
				// A finger moving up (Y falling) turns toward later items; one item height of
				// travel is one item.
				setPosition(touchPosition + (touchY - event.getY()) / itemHeight);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				finishScrolling();
			} else {
				// The tap's Y gives row 0, 1 or 2, and the middle row is the current item. With
				// item 0 current, a tap on the top row gives -1 and is ignored.
				int index = currentItem + (int) (event.getY() / itemHeight) - 1;
				if (index >= 0 && index < getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		// Consuming ACTION_DOWN is what makes Android deliver the MOVE and UP events of the
		// gesture.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// Reset so the height comes only from the rows measured now.
		itemHeight = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int row = 0; row < rows.length; row++) {
			View view = getRow(row);
			if (view != null) {
				view.measure(unspecified, unspecified);
				width = Math.max(width, view.getMeasuredWidth());
				itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
			}
		}
		// Height is three times the tallest row: rows 40 px tall ask for 120 px, and resolveSize
		// then applies the parent's spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int row = 0; row < rows.length; row++) {
			View view = getRow(row);
			if (view != null) {
				// Item views have no parent, so each is measured and laid out here at full width
				// and one item height before drawing.
				view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				view.layout(0, 0, getWidth(), itemHeight);
				canvas.save();
				// Row 2, the current item, lands one item height down, in the middle row. Rows 0
				// and 4 fall outside the view and show only while the offset is nonzero. Offset
				// 0.3 with 40 px rows draws row 2 at 28 px.
				canvas.translate(0, (row - 1 - offset) * itemHeight);
				view.draw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * Gets the view of a row: row 2 holds the current item, rows 1 and 3 its neighbours.
	 * @param row the row, 0 to 4
	 * @return the item view, or null with no adapter
	 */
	private View getRow(int row) {
		if (viewAdapter == null) {
			return null;
		}
		// Indices outside the items take the empty item; the row's previous view is passed back
		// for reuse.
		int index = currentItem + row - 2;
		if (index >= 0 && index < getItemsCount()) {
			rows[row] = viewAdapter.getItem(index, rows[row], null);
		} else {
			rows[row] = viewAdapter.getEmptyItem(rows[row], null);
		}
		return rows[row];
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Turns the wheel to a position within the items; the nearest item becomes current.
	 * @param position the position in items
	 */
	private void setPosition(float position) {
		// Clamping here is what stops drags and scrolls at the first and last item; with no items
		// it gives 0.
		position = Math.max(0, Math.min(position, getItemsCount() - 1));
		int item = Math.round(position);
		// Offset stays within -0.5 to 0.5: position 2.7 gives item 3 and offset -0.3.
		offset = position - item;
		setCurrentItem(item);
		invalidate();
	}

	private void startScrolling() {
		// A second start before finishScrolling does not notify again.
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		// Snaps to the current item with offset 0 even when no scroll was started; the finished
		// listeners hear only of a started one.
		setPosition(currentItem);
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
