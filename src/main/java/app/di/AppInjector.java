/*
 * Single-method contract that the application base class casts its component to, so its fields are
 * filled at startup.
 */
package app.di;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.classes.AppController;

public interface AppInjector {
    void injectApp(AppController appController);
}
