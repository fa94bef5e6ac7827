/*
 * Runs one of two jobs chosen by mode: mode 0 marks a PulseDrawable active and asks it to redraw,
 * while any other mode drains a JobScheduler. When draining, jobs are fetched one at a time under
 * the scheduler's lock and then run outside it. When fine-level logging is on, each run is timed
 * and its start, finish or failure is logged. If a job throws, this same worker is resubmitted to
 * the scheduler's executor so the remaining jobs keep draining, and the error is then rethrown.
 */
package app.tasks

import app.common.CommonUtils
import app.concurrent.JobScheduler
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * target must match mode: a PulseDrawable for 0 and a JobScheduler for any other value, or the
 * cast in run throws ClassCastException.
 */
public class TaskWorker(
    val target: Any,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val drawable = target as PulseDrawable
                drawable.setActive(true)
                drawable.invalidateSelf()
            }
            else -> {
                val scheduler = target as JobScheduler
                while (true) {
                    // Only the fetch holds the lock, so other threads can reach the scheduler
                    // while a job runs. A null job ends the loop, so the worker returns once
                    // nothing is left.
                    val job = synchronized(scheduler) {
                        scheduler.nextJob()
                    } ?: break
                    val queue = job.queue!!
                    val loggingEnabled = JobScheduler.logger.isLoggable(Level.FINE)
                    // The -1 is never used, because durations are computed only when
                    // loggingEnabled was already true at the start of the job.
                    var startedAt = -1L
                    if (loggingEnabled) {
                        startedAt = System.nanoTime()
                        CommonUtils.log(
                            job,
                            queue,
                            "starting",
                        )
                    }
                    try {
                        JobScheduler.runJob(scheduler, job)
                    } catch (e: Throwable) {
                        // Hand the remaining jobs to a new run on the executor before rethrowing.
                        try {
                            (scheduler.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (loggingEnabled) {
                                val duration = System.nanoTime() - startedAt
                                CommonUtils.log(
                                    job,
                                    queue,
                                    "failed a run in ${CommonUtils.formatDuration(duration)}",
                                )
                            }
                        }
                    }
                    if (loggingEnabled) {
                        val duration = System.nanoTime() - startedAt
                        CommonUtils.log(
                            job,
                            queue,
                            "finished run in ${CommonUtils.formatDuration(duration)}",
                        )
                    }
                }
            }
        }
    }
}
