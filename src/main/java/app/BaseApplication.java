package app;

import android.app.Application;

/**
 * Application superclass beneath the Hilt application base.
 */
public class BaseApplication extends Application {
}
