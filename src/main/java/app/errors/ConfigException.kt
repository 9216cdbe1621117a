package app.errors

/** The cached list has no page config and the server sent nothing: the list opens the banner screen. */
class ConfigException : Exception("No config")
