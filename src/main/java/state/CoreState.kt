package state

/** Whether the core's loop runs. */
enum class CoreState { STOPPED, RUNNING }
