package com.dralanor.scratch.core;

/**
 * Collection of simple validation helper methods.
 * 
 */
public class Preconditions {


	/**
	 * Check if object is not null, else throws {@link IllegalArgumentException}.
	 * 
	 * @param o
	 *            the object to check
	 * 
	 * @return the object
	 */
	public static <T> T checkNotNull(final T o) {
		// Throws IllegalArgumentException, not NullPointerException. Returning the argument allows
		// inline use, such as assigning a checked field.
		return checkNotNull(o, "The validated object is null");
	}
	
	/**
	 * Check if object is not null, else throws {@link IllegalArgumentException}.
	 * 
	 * @param o
	 *            the object to check
	 * @param message
	 *            the error message on null
	 * 
	 * @return the object
	 */
	public static <T> T checkNotNull(final T o, final String message) {
		if (o == null) {
			throw new IllegalArgumentException(message);
		}
		return o;
	}
	
	public static void checkArgument(final boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException("The validated expression is false");
		}
	}
	
	
	public static void checkElementsNotNull(final Object[] array) {
        checkNotNull(array);
        // Stops at the first null and reports its index; an empty array passes.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
            	throw new IllegalArgumentException("The validated array contains null element at index: " + i);
            }
		}
    }
	
	
}
