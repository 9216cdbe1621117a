/*
 * Copies a collection into an array like Collection.toArray, tolerating an iteration count that
 * differs from size. a returns a new array, or a shared empty one; b fills the given array if it
 * fits, else a new array of its component type. Both presize from size, grow by about half when
 * more elements arrive, and trim when iteration ends early.
 */
@file:JvmName("g_2")

package kb

/**
 * Shared empty result, so empty input allocates nothing.
 */
private val a: Array<Any?> = arrayOf()

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a

    var i = 0
    var result = arrayOfNulls<Any?>(size)
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // The collection yielded more elements than its size reported: grow by about half
            var newSize = i * 3 + 1 ushr 1
            // If i*3+1 overflows, newSize does not exceed i, so it is capped near Int.MAX_VALUE
            // instead.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            // Example: i = 10 gives (10*3+1) ushr 1 = 15 slots.
            result = result.copyOf(newSize) as Array<Any?>
        } else if (!iterator.hasNext()) {
            // Fewer elements than size reported, so trim to the count actually read.
            return result.copyOf(i) as Array<Any?>
        }
    }
}

fun b(collection: Collection<*>, array: Array<out Any?>): Array<Any?> {
    val size = collection.size
    var result = array as Array<Any?>

    if (size == 0) {
        // As with toArray(T[]), a null after the last element marks where the contents end.
        if (result.isNotEmpty()) result[0] = null
        return result
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }

    var i = 0
    var destination: Array<Any?> =
        if (size <= result.size) result
        else java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>

    while (true) {
        destination[i++] = iterator.next()
        if (i >= destination.size) {
            if (!iterator.hasNext()) {
                result = destination
                return result
            }
            // The collection yielded more elements than its size reported: grow by about half
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            destination = destination.copyOf(newSize) as Array<Any?>
        } else if (!iterator.hasNext()) {
            if (destination === result) {
                // The caller's array was reused, so a null terminator goes right after the copied
                // elements.
                result[i] = null
            } else {
                result = destination.copyOf(i) as Array<Any?>
            }
            return result
        }
    }
}
