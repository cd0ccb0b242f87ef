/*
 * Copies a collection's elements into an object array, either a fresh one or one the caller
 * supplies. Both functions size the array from collection.size but follow the iterator. If it
 * yields more elements, the array grows by about half each time it fills. If it yields fewer, the
 * result is trimmed, or, when the caller's array is kept, the slot after the last element is set
 * to null.
 */
package app.collections

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return EMPTY_ARRAY
    } else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        } else {
            var array = arrayOfNulls<Any>(size)
            var i = 0

            while (true) {
                ++i
                array[i - 1] = iterator.next()
                if (i >= array.size) {
                    if (!iterator.hasNext()) {
                        return array as Array<Any?>
                    }

                    // Grows by about 1.5 times: for i = 10, (10 * 3 + 1) ushr 1 = 15. If the
                    // multiplication overflows so the value is not above i, the size is pinned at
                    // 2147483645, and an OutOfMemoryError is thrown once i has reached that.
                    val remaining = i * 3 + 1 ushr 1
                    val newSize = if (remaining > i) remaining else if (i < 2147483645) 2147483645 else throw OutOfMemoryError()
                    array = array.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    return array.copyOf(i)
                }
            }
        }
    }
}

fun toArray(collection: Collection<*>, target: Array<Any?>?): Array<Any?> {
    if (target == null) {
        throw NullPointerException()
    }
    var result: Array<Any?> = target
    val size = collection.size
    // An empty collection returns the target itself, with null written into its first slot when it
    // has one.
    if (size == 0) {
        if (result.size > 0) {
            result[0] = null
        }

        return result
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // A target too small for the reported count is replaced by a new array of the target's
            // runtime element type, sized to that count.
            result = if (size <= target.size) target else java.lang.reflect.Array.newInstance(target.javaClass.componentType, size) as Array<Any?>
            var i = 0

            while (true) {
                ++i
                result[i - 1] = iterator.next()
                var array = result
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    val remaining = i * 3 + 1 ushr 1
                    val newSize = if (remaining > i) remaining else if (i < 2147483645) 2147483645 else throw OutOfMemoryError()
                    array = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The caller's array is reused: mark the end of the copied elements
                    if (result === target) {
                        target[i] = null
                        return target
                    } else {
                        return result.copyOf(i)
                    }
                }

                result = array
            }
        }

        // Reached only when size was nonzero but the iterator yielded nothing; result is still the
        // target.
        if (result.size > 0) {
            result[0] = null
        }

        return result
    }
}

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
