package app.support

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard when a view other than a text field is touched; the touch goes on. */
class HideKeyboardTouchListener(private val activity: Activity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // With no focused view there is no window token to hide from, so the touch just passes on.
        val focus = activity.currentFocus ?: return false
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
        // false leaves the touch to the view, so taps and scrolls still work.
        return false
    }
}
