/*
 * Repeats a typed message a chosen number of times, shows a live preview of the result and shares
 * it to the package picked by one of two radio options. The message field and the count field each
 * have a watcher that calls previewEnteredText. That method builds the repeated text in a
 * coroutine and writes it into messageInput, cancelling any earlier build. The submit button
 * checks both fields again, picks and verifies the target package, then builds its own copy of the
 * text to share. Previews accept counts up to 499, while sharing accepts counts up to 500.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.binding.InputFormBinding
import app.ui.listeners.ViewBindingActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.SwitchCheckListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.attachHideKeyboardListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.shareTextToPackage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextRepeaterActivity : ViewBindingActivity<InputFormBinding>() {
    /**
     * Set only inside the submit handler, from whichever option is checked. If neither option is
     * checked, the value left by an earlier click is used.
     */
    private var targetPackage = ""
    /**
     * Holds the latest preview coroutine so that the next preview call can cancel it before
     * starting its own.
     */
    private var previewJob: Job? = null

    override fun inflateBinding(inflater: LayoutInflater): InputFormBinding =
        InputFormBinding.inflate(inflater)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        try {
            
            
            binding.statusText.isSelected = true
            logAnalyticsEvent(
                "text_repeater_open",
                "launchingTextRepeater"
            )
            
            // A back press logs its own event and then finishes, just as the on-screen back button
            // does.
            backPressActivity{
                logAnalyticsEvent(
                    "text_repeater_screen_back",
                    "clickingTextScreenBackBtn"
                )
                finish()
            }
            
            attachHideKeyboardListener(binding.contentLayout, this)
            
            binding.backButton.setOnClickHandler{
                logAnalyticsEvent(
                    "text_repeater_arrow_back_btn",
                    "clickingBackBtnTextRepeater"
                )
                finish()
            }

            binding.toggleSwitch.setOnCheckedChangeListener(SwitchCheckListener(binding, this, 1))


            // nameInput holds the repetition count, so editing it refreshes the preview through
            // RepetitionWatcher.
            binding.nameInput.addTextChangedListener(RepetitionWatcher(binding,this))


            binding.submitButton.setOnClickHandler {
                try {
                    // The checks run in order: empty message first, then empty count, and only
                    // then is the count parsed.
                    if (binding.emailInput.text?.length==0){
                        showActivityToast(
                            getString(R.string.fill_the_field)
                        )
                        logAnalyticsEvent(
                            "text_repeater_text_field",
                            "pleaseFillField"
                        )
                    } else if (binding.nameInput.text?.length==0){
                        showActivityToast(
                            getString(R.string.please_add_number)
                        )
                    }else{
                        // toInt throws on text that is not a whole number or does not fit in an
                        // Int. The catch below then only prints the trace, and nothing is shared.
                        val number = binding.nameInput.text.toString().toInt()
                        
                        logAnalyticsEvent(
                            "text_repeat_text_repetition",
                            "showingTextRepitionBy_$number"
                        )
                        if (number <= 0) {
                            showActivityToast(
                                getString(R.string.num_greater_than_zero)
                            )

                        } else {
                            // If both options are checked, optionOne runs second and overwrites
                            // targetPackage. A missing package for optionTwo returns before
                            // optionOne is looked at.
                            if (binding.optionTwo.isChecked) {
                                targetPackage = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME
                                if (!WhitelistCheck.isPackageInstalled(
                                        WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME,

                                        packageManager
                                    )
                                ) {
                                    showActivityToast(
                                        getString(R.string.whatsapp_not_installed)
                                    )
                                    return@setOnClickHandler
                                }
                            }
                            if (binding.optionOne.isChecked) {
                                targetPackage = WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME
                                if (!WhitelistCheck.isPackageInstalled(
                                        WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME,

                                        packageManager
                                    )
                                ) {
                                    showActivityToast(
                                        getString(R.string.whatsapp_b_not_installed)
                                    )
                                    return@setOnClickHandler
                                }
                            }
                            val s = StringBuilder()
                            // Counts above 500 repeat zero times, so no large string is built. The
                            // same limit at the check below then shows the toast instead of
                            // sharing.
                            repeat(if (number <= 500) number else 0) {

                                // Each copy is prefixed with a space, and with a space and newline
                                // when the toggle is on. For example, "hi" twice with the toggle
                                // on gives " \nhi \nhi", and with it off gives " hi hi".
                                s.append(
                                    if (binding.toggleSwitch.isChecked) {
                                        " \n${binding.emailInput.text}"
                                    } else {
                                        " ${binding.emailInput.text}"
                                    }
                                )
                            }
                            if (number<=500) {
                                shareTextToPackage(this, s.toString(), targetPackage)
                                Log.d("TAG", "onViewCreated: $s")
                                s.clear()
                            }else{
                                showActivityToast(
                                    getString(R.string.please_use_repetition_below_500)
                                )
                            }
                        }
                    }
                }catch (e: Throwable){
                    e.printStackTrace()
                }
            }
            
            // Lets a long message scroll inside its own field.
            binding.emailInput.movementMethod = ScrollingMovementMethod()
            
            // Edits to the message refresh the preview using the current count and toggle state.
            binding.emailInput.addTextChangedListener(MessageWatcher(binding,this))
            
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }
    
    /**
     * Writes the repeated text into messageInput. Empty text clears the preview at once, with no
     * coroutine. Each call cancels the previous preview coroutine and builds into its own
     * builder, so overlapping calls cannot mix their output.
     */
    fun previewEnteredText(text: String, isNewLine: Boolean, repetitions: Int) {
        // Failures are only printed, so a bad call leaves the preview unchanged.
        try {
            if (text.isNotEmpty()) {
                previewJob?.cancel()
                previewJob = lifecycleScope.launch {
                    // Build the repeated text off the main thread, then show it on the main thread
                    withContext(Dispatchers.IO) {
                        val s = StringBuilder()
                        // A count of 0 appends nothing, so the preview is set to an empty string.
                        repeat(repetitions) {
                            // The preview puts the separator after each copy rather than before
                            // it. For example, "ab" twice gives "ab \nab \n" with the newline
                            // option, and "abab" without it. This differs from the text the submit
                            // button shares.
                            val line = if (isNewLine) {
                                ("$text \n")
                            } else {
                                text
                            }
                            s.append(line)
                        }
                        // The view can only be updated on the main thread, so the finished string
                        // is handed back to Main before setText.
                        withContext(Dispatchers.Main) {
                            binding.messageInput.setText(s.toString())
                        }
                    }
                }
            } else {
                binding.messageInput.setText("")
            }

        }catch (e: Throwable){
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds the preview whenever the message text changes, reading the count and toggle
     * directly from the binding.
     */
    private class MessageWatcher(
        val binding: InputFormBinding,
        val activity: TextRepeaterActivity
        ) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable?) {
                try {
                    if (text.toString().isNotEmpty()) {
                        // Counts above the 499 limit leave the previous preview in place.
                        val repetitions = binding.nameInput.text.toString().let { if (it.isNotEmpty()) it.toInt() else 0 }
                        if (repetitions <= 499) activity.previewEnteredText(
                            text.toString(),
                            binding.toggleSwitch.isChecked,
                            repetitions
                        )
                    } else {
                        // An empty message clears the preview at once, without starting a
                        // coroutine.
                        activity.binding.messageInput.setText("")
                    }
                }catch (e: Throwable){
                    e.printStackTrace()
                }
            }
    }

    /**
     * Rebuilds the preview whenever the repetition count changes, and warns with toasts for an
     * empty, zero or too-large count.
     */
    private class RepetitionWatcher(
        val binding: InputFormBinding,
        val activity: TextRepeaterActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(text: Editable?) {
            try {
                // An empty count clears the preview and asks the user to fill the field.
                if (text.toString().length == 0){
                    binding.messageInput.setText("")
                    activity.showActivityToast(
                        activity.getString(R.string.fill_the_field)
                    )
                }else {
                    val intNumber = text.toString().toInt()
                    // A zero count only shows a toast and leaves the current preview in place.
                    if (intNumber <= 0){
                        activity.showActivityToast(
                            activity.getString(R.string.num_greater_than_zero)
                        )
                    } else if (intNumber<=499) {
                        if (text.toString().isNotEmpty()) {
                            val msg = binding.emailInput.text.toString()
                            val isNewLine = binding.toggleSwitch.isChecked
                            val intNumber = text.toString().toInt()
                            activity.previewEnteredText(
                                msg,
                                isNewLine,
                                intNumber
                            )
                        }
                    }else{
                        // Counts of 500 or more keep the previous preview and only show this
                        // toast.
                        activity.showActivityToast(
                            activity.getString(R.string.please_use_repetition_below_501)
                        )
                    }
                }
            }catch (e : Throwable){
                e.printStackTrace()
            }

        }
    }

    companion object {
        const val placeholderIndex = 0
    }
}
