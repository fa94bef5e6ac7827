package app.common

import app.concurrent.JobScheduler
import org.json.JSONArray

object CommonUtils {
    /** A routing rule's domain list holding the one rule given, e.g. "geosite:cn". */
    fun geositeRule(rule: String) = JSONArray().put(rule)

    fun log(job: JobScheduler.Job, queue: String, message: String) =
        JobScheduler.logger.fine("$queue ${job.name}: $message")

    fun formatDuration(nanos: Long) = "${nanos / 1_000_000} ms"
}
