package app.concurrent

import java.util.concurrent.Executor
import java.util.logging.Logger

/** The task runner that TaskWorker drains: jobs taken one at a time and run on the backend's executor. */
class JobScheduler(val backend: Backend) {
    class Backend(val executor: Executor)

    class Job(val name: String, val queue: String?, val block: () -> Unit)

    private val jobs = ArrayDeque<Job>()

    fun nextJob(): Job? = jobs.removeFirstOrNull()

    companion object {
        val logger: Logger = Logger.getLogger(JobScheduler::class.java.name)

        fun runJob(scheduler: JobScheduler, job: Job) = job.block()
    }
}
