/*
 * Base for fragments that build their view through a ViewBinding, with shared helpers that
 * highlight one tab of an audio, image and video filter. onCreateView asks the subclass for a
 * binding through createBinding and returns its root, so binding can be used only from then on.
 * The six selection methods come in pairs, one for FragmentOlderWhatsAppBinding and one for
 * FragmentOlderWhatsAppBBinding, and each pair runs the same steps on views with the same names.
 * Each call paints its chosen tab white with the background drawable and grays the other two with
 * no background, so the last call decides what is shown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding

import app.binding.FragmentOlderWhatsAppBBinding
import app.binding.FragmentOlderWhatsAppBinding

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely

/**
 * VB fixes the binding type that the subclass returns, so binding.root and the subclass's own view
 * fields can be used without casts.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Reassigned on every onCreateView, so after the view is recreated it points at the new views.
     * Nothing here clears it when the view goes away, and reading it before the first onCreateView
     * throws.
     */
    lateinit var binding: VB
    /**
     * Not assigned in this class; a subclass has to set it first, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var navController: NavController
    var isReady = false
    var isLoaded = false
    var isActive = false

    /**
     * Whatever this returns becomes binding, and its root becomes the fragment's view.
     */
    protected abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Selects the audio tab: the audio text and icon turn white, image and video turn colorGray,
     * and only audioTab keeps the bg_filter_statuses_item background.
     */
    fun audioSelection(filterViewBinding: FragmentOlderWhatsAppBinding) {
        runSafely {
            // A fragment that is not added, or is detached, has no usable context for
            // ContextCompat.getColor, so in that case nothing is changed.
            if (!isAdded || isDetached) return@runSafely
            filterViewBinding.audioText.setTextColor(Color.WHITE)
            // If context becomes null between steps, the block returns early and keeps the earlier
            // steps, for example audio text white while the other labels keep their old colors.
            filterViewBinding.imageText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            // setColorFilter tints the icon drawable, so each icon matches the color of its label.
            filterViewBinding.audioIcon.setColorFilter(Color.WHITE)
            filterViewBinding.imageIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.audioTab.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            // Resource id 0 removes the background, which clears the highlight from a tab that was
            // selected before.
            filterViewBinding.imageTab.setBackgroundResource(0)
            filterViewBinding.videoTab.setBackgroundResource(0)
        }

    }

    /**
     * Same steps as audioSelection for the other binding type. The two generated bindings share
     * view names but not a type, so each needs its own copy, and a change to one applies equally
     * to the other.
     */
    fun audioSelectionB(filterViewBinding: FragmentOlderWhatsAppBBinding) {
        runSafely {
            if (!isAdded || isDetached) return@runSafely
            filterViewBinding.audioText.setTextColor(Color.WHITE)
            filterViewBinding.imageText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.audioIcon.setColorFilter(Color.WHITE)
            filterViewBinding.imageIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.audioTab.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            filterViewBinding.imageTab.setBackgroundResource(0)
            filterViewBinding.videoTab.setBackgroundResource(0)
        }

    }

    /**
     * Selects the video tab: the video text and icon turn white, audio and image turn colorGray,
     * and only videoTab keeps the highlight background.
     */
    fun videoSelection(filterViewBinding: FragmentOlderWhatsAppBinding) {
        runSafely {
            if (!isAdded || isDetached) return@runSafely
            filterViewBinding.audioText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            // White is set directly without needing a context, unlike colorGray, which is read
            // from resources.
            filterViewBinding.videoText.setTextColor(Color.WHITE)
            filterViewBinding.audioIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoIcon.setColorFilter(Color.WHITE)
            // Backgrounds are set last, so an early return above leaves the previously selected
            // tab highlighted.
            filterViewBinding.audioTab.setBackgroundResource(0)
            filterViewBinding.imageTab.setBackgroundResource(0)
            filterViewBinding.videoTab.setBackgroundResource(R.drawable.bg_filter_statuses_item)
        }

    }

    /**
     * Video selection for FragmentOlderWhatsAppBBinding, following videoSelection step for step.
     */
    fun videoSelectionB(filterViewBinding: FragmentOlderWhatsAppBBinding) {
        runSafely {
            if (!isAdded || isDetached) return@runSafely
            filterViewBinding.audioText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoText.setTextColor(Color.WHITE)
            filterViewBinding.audioIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.videoIcon.setColorFilter(Color.WHITE)
            filterViewBinding.audioTab.setBackgroundResource(0)
            filterViewBinding.imageTab.setBackgroundResource(0)
            filterViewBinding.videoTab.setBackgroundResource(R.drawable.bg_filter_statuses_item)
        }

    }

    /**
     * Selects the image tab: the image text and icon turn white, audio and video turn colorGray,
     * and only imageTab keeps the highlight.
     */
    fun imageSelection(filterViewBinding: FragmentOlderWhatsAppBinding) {
        runSafely {
            if (!isAdded || isDetached) return@runSafely
            filterViewBinding.audioText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageText.setTextColor(Color.WHITE)
            filterViewBinding.videoText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.audioIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageIcon.setColorFilter(Color.WHITE)
            filterViewBinding.videoIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            // Clearing audio and video while setting image means that, after any mix of calls that
            // reach this point, exactly one tab shows the drawable.
            filterViewBinding.audioTab.setBackgroundResource(0)
            filterViewBinding.imageTab.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            filterViewBinding.videoTab.setBackgroundResource(0)
        }

    }

    /**
     * Image selection for FragmentOlderWhatsAppBBinding, following imageSelection step for step.
     */
    fun imageSelectionB(filterViewBinding: FragmentOlderWhatsAppBBinding) {
        runSafely {
            if (!isAdded || isDetached) return@runSafely
            filterViewBinding.audioText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageText.setTextColor(Color.WHITE)
            filterViewBinding.videoText.setTextColor(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.audioIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            filterViewBinding.imageIcon.setColorFilter(Color.WHITE)
            filterViewBinding.videoIcon.setColorFilter(
                ContextCompat.getColor(
                    context ?: return@runSafely,
                    R.color.colorGray
                )
            )
            // As in imageSelection, only imageTab ends up with bg_filter_statuses_item, and this
            // happens only when no context check above returned early.
            filterViewBinding.audioTab.setBackgroundResource(0)
            filterViewBinding.imageTab.setBackgroundResource(R.drawable.bg_filter_statuses_item)
            filterViewBinding.videoTab.setBackgroundResource(0)
        }

    }
}
