package binding

/** The running service, as the statistics timer reaches it. */
class ServiceHandle(@JvmField val owner: Any)
