package app.di;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment;

/**
 * Implemented by the fragment component to fill fields of BaseSecondFragment.
 */
public interface BaseSecondFragmentInjector {
    /**
     * Must run before the fragment reads any injected field.
     */
    void injectBaseSecondFragment(BaseSecondFragment baseSecondFragment);
}
