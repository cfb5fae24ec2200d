package com.util;

/**
 * Lets a PDefautAdapter show rows of several layouts: which layout a row uses, and the view
 * type the list recycles it under (0 to getMyViewTypeCount() - 1, one per layout).
 */
public interface PAdapterSupportType<T> {

	int getLayoutId(int position, T item);

	int getMyViewTypeCount();

	int getMyItemViewType(int position, T item);
}
