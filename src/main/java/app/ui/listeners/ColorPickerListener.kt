/*
 * Writes each color the picker reports into the caller's IntRef, so code sharing that IntRef reads
 * the last selection.
 */
package app.ui.listeners

import android.util.Log
import com.flask.colorpicker.OnColorSelectedListener
import kotlin.jvm.internal.Ref

class ColorPickerListener(private val colorInit: Ref.IntRef): OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        Log.d("customColorPickerDialog", "customColorPickerDialog: $color")
        colorInit.element = color
    }
}
