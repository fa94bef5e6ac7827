package app.path

import android.graphics.Path

/** Base abstraction to author [PathIteratorApi34Impl] and [PathIteratorPreApi34Impl] */
abstract class PathIteratorBase(
    val path: Path,
    val conicEvaluation: Int,
    val tolerance: Float
) {
    /**
     * Backing point property that can be mutated and exposed externally from [nextSegment]. This
     * array has a fixed size containing 8 entries, enough for the four points of the largest
     * segment.
     */
    val points = FloatArray(8)

    /** Returns `true` if this iterator has at least one more segment to iterate upon. */
    abstract fun hasMoreSegments(): Boolean

    /**
     * Populates the next segment into [points] starting at the [offset] and returns its
     * [PathVerb]. For [PathVerb.Conic], the weight of the conic is stored at index 6.
     */
    abstract fun nextSegment(points: FloatArray, offset: Int): PathVerb

    /**
     * Computes the verb of the next segment as an int. [forceClose] affects how contour closing
     * is resolved.
     */
    abstract fun computeSegmentVerb(forceClose: Boolean): Int

    /**
     * A companion init runs when this class is first initialized. That happens before any subclass
     * instance exists, so the native methods are bound first.
     */
    companion object {
        // To load the native library
        init {
            // Throws UnsatisfiedLinkError if the library cannot be found, which makes every
            // iterator constructor fail.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
