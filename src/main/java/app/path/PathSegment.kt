package app.path

import android.graphics.PointF
import java.util.Arrays

/**
 * A single segment of the path represented by its [PathVerb] paired with the points that
 * contribute to the segment's definition and the conic [weight].
 */
class PathSegment(val verb: PathVerb, val points: Array<PointF>, val weight: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PathSegment

        if (verb != other.verb) return false

        // Arrays compare by identity with ==, so points are compared element by element using
        // PointF equality.
        if (!points.contentEquals(other.points)) return false

        return weight == other.weight
    }

    /**
     * Uses the same three fields as equals, so equal segments hash alike.
     */
    override fun hashCode(): Int {
        var result = verb.hashCode()
        result = 31 * result + points.contentHashCode()
        result = 31 * result + weight.hashCode()
        return result
    }

    override fun toString(): String =
        "PathSegment(type=$verb, points=${points.contentToString()}, weight=$weight)"
}
