// Stand-in for the flask colour picker's OnColorSelectedListener (com.flask.colorpicker), which no
// registry serves: told the colour the user picked on a ColorPickerView.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
