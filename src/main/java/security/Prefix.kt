package security

/**
 * First part of the salt RemoteClient signs user requests with. The real value belongs to the
 * published build and is not part of this tree; this build signs with the rest of the salt only.
 */
fun prefix(): String = ""
