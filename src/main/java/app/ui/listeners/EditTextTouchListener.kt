package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import app.binding.DirectMessageBinding

/**
 * Lets the multi-line message box of the direct chat screen scroll its own text: while it is
 * touched, its parents may not take the gesture. The touch itself goes on to the EditText.
 */
class EditTextTouchListener(private val binding: DirectMessageBinding) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // This is asked again on each event, because the parent clears the disallow flag when a
        // gesture starts or ends.
        binding.textMessage.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
