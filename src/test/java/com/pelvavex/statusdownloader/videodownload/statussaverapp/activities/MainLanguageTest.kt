/*
 * Tests the language screen. The chosen code is stored under "LANG_SELECT", the screen finishes
 * and starts MainActivity, and MainActivity then runs in that locale. pick waits for the list,
 * which loads in the background, taps the row whose text matches the wanted string, then taps
 * Done. Picking a language changes the default Locale, so the @After hook restores the one
 * captured when the test instance was built.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Host
import java.util.Locale

/** The language screen (drawer → Language): the choice is stored and MainActivity restarts in it. */
@RunWith(RobolectricTestRunner::class)
class MainLanguageTest {
    /**
     * Captured when the instance is constructed, before its test runs. JUnit makes a new instance
     * for each test, so each test restores its own captured value.
     */
    private val systemLocale = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(systemLocale)

    /** Opens the language screen and taps the row named [language] (the list loads in the background). */
    private fun pick(language: Int): LanguageActivity {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView3)
        val name = screen.getString(language)
        // Rows become children only once the background load has posted them.
        Host.idleUntil("the languages") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.langText).text == name }.performClick()
        screen.findViewById<View>(R.id.btnDone).performClick()
        return screen
    }

    @Test
    fun choiceIsStoredAndMainActivityRestartsInIt() {
        val screen = pick(R.string.arabic)
        assertEquals("ar", Host.prefs.getString("LANG_SELECT", null))
        assertTrue(screen.isFinishing)
        // MainActivity is built from the intent the screen started, so the stored choice is
        // applied when it is created.
        val main = openMain(shadowOf(screen).nextStartedActivity)
        assertEquals("ar", main.resources.configuration.locales[0].language)
        // Arabic is right-to-left, so the window's layout direction flips as well.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.window.decorView.layoutDirection)
    }

    @Test
    fun doneWithoutAPickKeepsTheStoredLanguage() {
        Host.prefs.edit().putString("LANG_SELECT", "ko").commit() // the last row, below the screen
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        Host.idleUntil("the languages") { screen.findViewById<RecyclerView>(R.id.recyclerView3).childCount > 0 }
        // No row was tapped, so Done keeps the stored code and starts nothing.
        screen.findViewById<View>(R.id.btnDone).performClick()
        assertEquals("ko", Host.prefs.getString("LANG_SELECT", null))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun pickingTheCurrentLanguageSaysSo() {
        Host.prefs.edit().putString("LANG_SELECT", "es").commit()
        val screen = pick(R.string.spanish)
        // Choosing the language already stored shows a toast and starts nothing.
        assertEquals(Host.context.getString(R.string.already_selected), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
