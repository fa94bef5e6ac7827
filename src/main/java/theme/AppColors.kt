package theme

import androidx.compose.ui.graphics.Color

/**
 * Each value is a packed 32-bit ARGB value with alpha in the top byte.
 */
object AppColors {
    val blueAccent = Color(4278225151L)
    val lightBlue = Color(4291869951L)
    val paleBlue = Color(4291609308L)
    val mintGreen = Color(4293900488L)
    val deepTeal = Color(4281944273L)
    val steelBlue = Color(4289222135L)
    val forestGreen = Color(4280936688L)
    val skyBlue = Color(4291734045L)
    val navyBlue = Color(4283215952L)
    val mistGray = Color(4293822507L)
    val slateGray = Color(4281652121L)
    val coralRed = Color(4286449158L)
    val sandYellow = Color(4294957782L)
    val olive = Color(4280171146L)
    val activeColor = Color(0xFF2E7D32)
    val headerColor = Color(0xFF1E3A5F)
    val silver = Color(0xFFC0C0C0)
    val Ivory = Color(0xFFFFFFF0)
}
