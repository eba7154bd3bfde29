package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity

/**
 * A BaseActivity whose content is the view binding made by inflateBinding. The binding is made
 * and set as the content in onCreate, before the subclass's own onCreate code runs.
 */
abstract class ViewBindingActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Read only after onCreate. Earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        // Subclasses must not call setContentView again, or binding no longer matches the views on
        // screen.
        setContentView(binding.root)
    }
}
