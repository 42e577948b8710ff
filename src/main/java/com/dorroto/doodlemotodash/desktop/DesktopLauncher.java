/*
 * Builds an LWJGL window configuration titled MotoGame at 800 by 480 and starts MotoGame in it,
 * with the desktop action resolver supplying platform services.
 */
package com.dorroto.doodlemotodash.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dorroto.doodlemotodash.MotoGame;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "MotoGame";
		config.width = 800;
		config.height = 480;
		new LwjglApplication(new MotoGame(new DesktopActionResolver()), config);
	}
}
