package utils

/** A length in whole seconds as milliseconds. */
fun Int.toMillis(): Long = this * 1000L
