/*
 * Builds four LambdaHolder specs once at class load, each wrapping its own
 * ComposableSingletonLambda; the number passed to each holder depends on ModeFlags.isCompact.
 */
package serialization;

import com.dalrobex.lazarous.screens.ComposableSingletonLambda;

import serialinternal.ModeFlags;
import support.LambdaHolder;

public abstract class AnimationSpecs {
    public static final LambdaHolder fastSpec;
    public static final LambdaHolder longSpec;
    public static final LambdaHolder shortSpec;
    public static final LambdaHolder slowSpec;

    static {
        ComposableSingletonLambda spec = new ComposableSingletonLambda(10);
        // Read once, so a later change to the flag does not affect these holders, which are
        // already built.
        boolean isCompactWidth = ModeFlags.isCompact;
        shortSpec = isCompactWidth ? new LambdaHolder(spec, 3) : new LambdaHolder(spec, 5);
        ComposableSingletonLambda spec2 = new ComposableSingletonLambda(11);
        longSpec = isCompactWidth ? new LambdaHolder(spec2, 3) : new LambdaHolder(spec2, 5);
        ComposableSingletonLambda spec3 = new ComposableSingletonLambda(15);
        // Fast and slow use 4 or 6, where short and long use 3 or 5.
        fastSpec = isCompactWidth ? new LambdaHolder(spec3, 4) : new LambdaHolder(spec3, 6);
        ComposableSingletonLambda spec4 = new ComposableSingletonLambda(16);
        slowSpec = isCompactWidth ? new LambdaHolder(spec4, 4) : new LambdaHolder(spec4, 6);
    }
}
