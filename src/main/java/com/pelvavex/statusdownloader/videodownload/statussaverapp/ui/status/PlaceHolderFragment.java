/*
 * A Fragment subclass with no members, so it behaves exactly like the base Fragment.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status;

import androidx.fragment.app.Fragment;

public final class PlaceHolderFragment extends Fragment {
}
