/*
 * Shows eighteen languages, each with a flag, marks the one whose code is stored under
 * LANG_SELECT, and saves a new choice when the done button is pressed. onCreate wires the views,
 * then passes three blocks to executeAsyncTask that build the rows, hand them to the adapter and
 * attach it to the RecyclerView. The adapter reports taps through onLanguageSelected into
 * selectedLanguage, which the done handler compares with the stored code. A different code is
 * written back under the same key, MainActivity is started and this screen finishes; otherwise a
 * toast is shown and the screen closes. onDestroy clears the adapter's class-level
 * selectionPending flag and drops the references held by the fields.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import app.billing.PreferenceUtils
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityLanguageBinding
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.LanguageAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.permissions.LanguageModel

class LanguageActivity : BaseActivity() {
    /**
     * Held from onCreate until onDestroy sets it back to null; every view on this screen is
     * reached through it.
     */
    var binding: ActivityLanguageBinding? = null
    /**
     * Gets a value only after every row has been built; onPostExecute hands it to the adapter only
     * if it is set.
     */
    var languages: MutableList<LanguageModel>? = null
    /**
     * Created in onCreate before any rows exist, given the rows in onPostExecute and released in
     * onDestroy.
     */
    var adapter: LanguageAdapter? = null
    /**
     * The last row reported by the adapter's onLanguageSelected callback. Null means no row has
     * been tapped, and the done handler then falls back to the stored code.
     */
    var selectedLanguage : LanguageModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception during setup is printed, and onCreate returns with whatever views and
        // handlers were wired before it.
        try {
            binding = ActivityLanguageBinding.inflate(layoutInflater)
            setContentView(binding!!.root)
            (binding?.selectLangText as TextView?)?.isSelected = true
            // Class-level flag on the adapter. It is set before the adapter is created here and
            // cleared again in onDestroy.
            LanguageAdapter.selectionPending = true
            adapter = LanguageAdapter()
            // Back presses and the back button both just finish, so the stored language is left
            // untouched.
            backPressActivity {
                finish()
            }
            binding?.apply {
                backButton.setOnClickHandler {
                    finish()
                }
                (recyclerView as RecyclerView).setHasFixedSize(true)
                // The three blocks show the progress bar, build the rows, then hide the bar and
                // give the rows to the adapter. The adapter is attached to the RecyclerView only
                // in the last block, so the list stays empty until then.
                lifecycleScope.executeAsyncTask(
                    onPreExecute = {
                        (progressBar as View?)?.showView()
                    },
                    doInBackground = {
                        try {
                            // The list is only published once it is complete
                            val list = ArrayList<LanguageModel>()
                            // Each row's third argument is true only when the code stored under
                            // LANG_SELECT, read with default "en", equals that row's code. With
                            // nothing stored, only the English row is true. With "fr" stored, only
                            // the French row is true. A stored code that matches none of these
                            // rows marks no row.
                            list.apply {
                                add(
                                    LanguageModel(
                                        getString(R.string.english_us_default), "en",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "en",
                                        R.drawable.united_states
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.arabic), "ar",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "ar",
                                        R.drawable.arabic_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.french), "fr",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "fr",
                                        R.drawable.france_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.spanish), "es",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "es",
                                        R.drawable.spanish_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.indonesian), "id",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "id",
                                        R.drawable.indonesia_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.hindi), "hi",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "hi",
                                        R.drawable.india_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.portuguese), "pt",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "pt",
                                        R.drawable.portugal_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.russian), "ru",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "ru",
                                        R.drawable.rusia_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.turkish), "tr",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "tr",
                                        R.drawable.turkey_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.greek), "el",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "el",
                                        R.drawable.greece_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.hebrew), "he",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "he",
                                        R.drawable.judaism_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.japanese), "ja",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "ja",
                                        R.drawable.japan_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.german), "de",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "de",
                                        R.drawable.germany_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.italian), "it",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "it",
                                        R.drawable.italy_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.thai), "th",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "th",
                                        R.drawable.thailand_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.vietnamese), "vi",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "vi",
                                        R.drawable.vietnam_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.urdu), "ur",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "ur",
                                        R.drawable.pakistan_flag
                                    )
                                )
                                add(
                                    LanguageModel(
                                        getString(R.string.korean), "ko",
                                        PreferenceUtils.getStringOrEmpty(getSharedPreferences(), "LANG_SELECT", "en") == "ko",
                                        R.drawable.korean_flag
                                    )
                                )
                            }
                            // The field is only set after all rows are added. If anything above
                            // throws, languages stays null and onPostExecute leaves the adapter with
                            // its existing list.
                            languages = list
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    onPostExecute = {
                        (progressBar as View?)?.hideView()
                        languages?.let { list ->
                            adapter?.let {
                                // Runs only when both the rows and the adapter exist. Even if the
                                // rows were never built, the adapter is still attached below and
                                // given its selection callback.
                                it.languages = list
                                // Asks for every row to be rebound, because no finer change events
                                // are sent.
                                it.notifyDataSetChanged()
                            }
                        }
                        (recyclerView as RecyclerView).adapter = adapter
                        adapter?.onLanguageSelected = { language->
                            selectedLanguage = language
                        }
                    }
                )
                (btnDone as View).setOnClickHandler {
                    // Any exception while reading or writing preferences, showing the toast or
                    // starting MainActivity is printed, and the screen then stays open.
                    try {
                        // The stored value is read with an empty default, so when nothing is
                        // stored yet and nothing is picked, "en" never equals "" and the else
                        // branch runs. Picking the language already stored, or picking nothing
                        // while a language is stored, shows the toast and closes without saving
                        // or restarting.
                        if ( (selectedLanguage?.localeCode ?: getSharedPreferences().getString("LANG_SELECT", "en")) == (getSharedPreferences().getString("LANG_SELECT", "") ?: "")) {
                            // For example, with "fr" stored and French tapped, both sides are
                            // "fr", so this toast shows.
                            showActivityToast(
                                getString(R.string.already_selected)
                            )
                            // Closes without writing preferences or starting MainActivity.
                            finish()
                        }else{
                            // With "fr" stored and German tapped, "de" differs from "fr", so "de"
                            // is written here. The "en" fallback is used only when no row was
                            // tapped, and that reaches this branch only if the key is absent; any
                            // stored string equals itself on both sides of the check. apply
                            // updates the in-memory values at once and writes to disk in the
                            // background.
                            getSharedPreferences().edit().putString("LANG_SELECT", selectedLanguage?.localeCode ?: "en").apply()
                            // The intent carries no extras, so the new code reaches MainActivity
                            // only through the stored preference.
                            startActivity(  Intent(this@LanguageActivity, MainActivity::class.java))
                            finish()
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    companion object{
      const  val defaultValue = 0
    }

    override fun onDestroy() {
        super.onDestroy()
       // Clears the class-level flag that onCreate set.
       LanguageAdapter.selectionPending = false
        // Releases the selected row, the adapter and the view binding, so none of them is kept
        // after the activity is destroyed.
        selectedLanguage = null
        adapter = null
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removes everything super wrote into the bundle, including view and fragment state, so
        // none of it is handed back if the activity is recreated.
        outState.clear()
    }
}
