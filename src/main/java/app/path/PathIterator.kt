/*
 * Walks a Path segment by segment: a version-specific delegate writes each segment into one shared
 * float array, and next copies those floats into new PointF objects inside a PathSegment, so later
 * calls cannot change an earlier result.
 */
package app.path

import android.graphics.Path
import android.graphics.PointF
import android.os.Build

/**
 * Iterator over the segments of a [Path].
 */
class PathIterator(
    path: Path,
    conicEvaluation: Int,
    tolerance: Float
) : Iterator<Any> {
    /**
     * Chosen once at construction: API 34 and up use PathIteratorApi34Impl, older releases
     * PathIteratorPreApi34Impl.
     */
    private val delegate =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PathIteratorApi34Impl(path, conicEvaluation, tolerance)
        } else {
            PathIteratorPreApi34Impl(path, conicEvaluation, tolerance)
        }

    override fun hasNext() = delegate.hasMoreSegments()

    override fun next(): Any {
        val points = delegate.points
        val verb = delegate.nextSegment(points, offset = 0)

        // Terminal states return shared segments
        if (verb == PathVerb.Done) return DefaultStates.doneState
        if (verb == PathVerb.Close) return DefaultStates.closeState

        // Only conic segments carry a weight, read from index 6; every other verb gets 0f.
        val conicWeight = if (verb == PathVerb.Conic) points[6] else 0f

        // The number of points copied depends on the segment type
        val pointsResult =
            when (verb.ordinal) {
                // The ordinal picks how many points are copied: with points starting 10, 20, 30,
                // 40, ordinal 1 yields (10,20) and (30,40); any other ordinal yields an empty
                // array.
                0 -> arrayOf(PointF(points[0], points[1]))
                1 -> arrayOf(PointF(points[0], points[1]), PointF(points[2], points[3]))
                2, 3 ->
                    arrayOf(
                        PointF(points[0], points[1]),
                        PointF(points[2], points[3]),
                        PointF(points[4], points[5])
                    )
                4 ->
                    arrayOf(
                        PointF(points[0], points[1]),
                        PointF(points[2], points[3]),
                        PointF(points[4], points[5]),
                        PointF(points[6], points[7])
                    )
                else -> arrayOf<PointF>()
            }
        return PathSegment(verb, pointsResult, conicWeight)
    }
}
