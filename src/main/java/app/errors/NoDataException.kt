package app.errors

/** A list source that loaded nothing: the list shows its empty state instead of an error. */
class NoDataException : Exception("No data")
