/*
 * Holds the string resource id whose value AppInitializer uses as the startup marker.
 */
package app.startup;

@SuppressWarnings("all")
public abstract class StartupResources {
	public static int androidx_startup = 2131361792;
}
