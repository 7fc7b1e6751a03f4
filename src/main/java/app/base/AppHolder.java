package app.base;

/**
 * Holds the single application instance; it stays null until attachBaseContext runs.
 */
public final class AppHolder
{
	// Set in BaseApp.attachBaseContext
	public static BaseApp app;
}
