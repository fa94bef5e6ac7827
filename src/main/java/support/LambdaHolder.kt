package support

/** Holds a lambda with the kind of cache it serves. */
class LambdaHolder(val lambda: Any, val kind: Int)
