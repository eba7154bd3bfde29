package state

/** Flags and counters that several screens share while the app runs. */
object AppUtils {
    /** Saves made by a user without premium since the premium screen last opened. */
    var premiumUsageCount: Int = 0
    /** The image editor holds changes that are not saved yet. */
    var hasUnsavedChanges: Boolean = false
    var isTintApplied: Boolean = false
    /** Which status screen the WhatsApp tab opens on (set by the exit screen's shortcuts). */
    var openImage: Boolean = false
    var openVideo: Boolean = false
}
