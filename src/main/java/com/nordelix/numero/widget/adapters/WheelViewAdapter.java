package com.nordelix.numero.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel view adapter.
 * <p>Adapter is an object passed to wheel view that provides view items:
 * <li>{@link #registerDataSetObserver(DataSetObserver)} - register an observer of data changes
 * <li>{@link #unregisterDataSetObserver(DataSetObserver)} - unregister an observer of data changes
 * <li>{@link #getItem(int, View, ViewGroup)} - get the item view for index
 * <li>{@link #getEmptyItem(View, ViewGroup)} - get wheel item view with free space
 * <li>{@link #getItemsCount()} - get the count of items
 */
public interface WheelViewAdapter {
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer to be registered
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
	/**
	 * Gets item view
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets empty item view.
	 * @param convertView the old wheel item view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 */
	View getEmptyItem( View convertView, ViewGroup parent );

}
