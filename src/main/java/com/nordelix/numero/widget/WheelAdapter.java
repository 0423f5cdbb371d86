package com.nordelix.numero.widget;

/**
 * Wheel adapter interface.
 * <p> Adapter provides methods for getting view values: 
 * <li>{@link #getMaximumLength()} the maximum length of the string representation of items
 * <li>{@link #getItemsCount()} the number of items available in the wheel
 * <li>{@link #getItem(int)} the string representation of an item for given index
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a string representation for item value. 
	 * @param index the item index
	 * @return the string representation of an item
	 */
	public String getItem(int index);
	
	/**
	 * Gets length of the value string representation.
	 * Is used to determine how much space it needs to display values. 
	 * @return positive value if values have length or negative value
	 * if no dimension is available.
	 */
	public int getMaximumLength();
}
