package theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class AppColors {
    /**
     * Each long is a packed 32-bit ARGB value with alpha in the top byte.
     */
    public static final long blueAccent = ColorKt.Color(4278225151L);
    public static final long lightBlue = ColorKt.Color(4291869951L);
    public static final long paleBlue = ColorKt.Color(4291609308L);
    public static final long mintGreen = ColorKt.Color(4293900488L);
    /**
     * These fields are assigned in the static block below, in declaration order.
     */
    public static final long deepTeal;
    public static final long steelBlue;
    public static final long forestGreen;
    public static final long skyBlue;
    public static final long navyBlue;
    public static final long mistGray;
    public static final long slateGray;
    public static final long coralRed;
    public static final long sandYellow;
    public static final long olive;

    static {
        ColorKt.Color(4294507257L);
        deepTeal = ColorKt.Color(4281944273L);
        steelBlue = ColorKt.Color(4289222135L);
        forestGreen = ColorKt.Color(4280936688L);
        skyBlue = ColorKt.Color(4291734045L);
        navyBlue = ColorKt.Color(4283215952L);
        mistGray = ColorKt.Color(4293822507L);
        slateGray = ColorKt.Color(4281652121L);
        ColorKt.Color(4278793857L);
        coralRed = ColorKt.Color(4286449158L);
        ColorKt.Color(4293325823L);
        sandYellow = ColorKt.Color(4294957782L);
        ColorKt.Color(4291880191L);
        olive = ColorKt.Color(4280171146L);
    }
}
