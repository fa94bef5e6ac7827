/*
 * Shared immutable path segments for the Done and Close verbs, each with no points and a zero
 * value.
 */
package app.path;

import android.graphics.PointF;

public abstract class DefaultStates {
    public static final PathSegment doneState;
    public static final PathSegment closeState = new PathSegment(PathVerb.Close, new PointF[0], 0.0F);

    static {
        PointF[] pointFArr = new PointF[0];
        doneState = new PathSegment(PathVerb.Done, pointFArr, 0.0F);
    }
}
