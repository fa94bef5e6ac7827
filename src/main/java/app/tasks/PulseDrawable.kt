package app.tasks

import android.graphics.drawable.Drawable

/** A drawable that TaskWorker switches on and redraws. */
abstract class PulseDrawable : Drawable() {
    abstract fun setActive(active: Boolean)
}
