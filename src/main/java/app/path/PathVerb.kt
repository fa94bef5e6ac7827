package app.path

import android.graphics.Path

/** The kind of a path segment, in the order PathIterator's point counts expect. */
enum class PathVerb { Move, Line, Quadratic, Conic, Cubic, Close, Done }

/** Iterates with the platform's PathIterator (API 34 and later). */
class PathIteratorApi34Impl(path: Path, conicEvaluation: Int, tolerance: Float) :
    PathIteratorBase(path, conicEvaluation, tolerance) {
    private val iterator = path.pathIterator

    override fun hasMoreSegments() = iterator.hasNext()

    override fun nextSegment(points: FloatArray, offset: Int) = PathVerb.entries[iterator.next(points, offset)]

    override fun computeSegmentVerb(forceClose: Boolean) = iterator.peek()
}

/** Before API 34: the path approximated by line segments within the tolerance. */
class PathIteratorPreApi34Impl(path: Path, conicEvaluation: Int, tolerance: Float) :
    PathIteratorBase(path, conicEvaluation, tolerance) {
    private val approximation = path.approximate(tolerance)
    private var index = 0

    override fun hasMoreSegments() = index < approximation.size / 3

    override fun nextSegment(points: FloatArray, offset: Int): PathVerb {
        if (!hasMoreSegments()) return PathVerb.Done
        val verb = PathVerb.entries[computeSegmentVerb(false)]
        points[offset] = approximation[index * 3 + 1]
        points[offset + 1] = approximation[index * 3 + 2]
        index++
        return verb
    }

    override fun computeSegmentVerb(forceClose: Boolean) =
        if (!hasMoreSegments()) PathVerb.Done.ordinal else if (index == 0) PathVerb.Move.ordinal else PathVerb.Line.ordinal
}
