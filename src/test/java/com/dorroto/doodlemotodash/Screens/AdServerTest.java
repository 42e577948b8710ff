/*
 * Checks how MotoGame reads the ad server's XML and falls back to its mirror, with a loopback
 * HttpServer answering both addresses. ask() exits any running game, sets the primary and mirror
 * addresses as system properties and the XML to serve, resets serverVersion and the mirror count,
 * then starts a new game whose startup fetch is observed. The shadowing startGame only makes the
 * temporary home, so no game runs until a test calls ask.
 */
package com.dorroto.doodlemotodash.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Utils.Settings;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MotoGame's own requests to the ad server and its mirror, served by the test on loopback.
 */
public class AdServerTest extends GameHarness {

	static HttpServer server;
	/**
	 * Volatile because the server's handler thread reads what the test thread sets in ask().
	 */
	static volatile String xml;
	/**
	 * Counts requests with a query string, which in these tests only the mirror URLs carry.
	 */
	static final AtomicInteger mirrorTries = new AtomicInteger();

	/** Shadows the harness's start: each ask starts the game with the addresses set first. */
	@BeforeClass
	public static void startGame() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
	}

	@BeforeClass
	public static void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/adserver.xml", exchange -> {
			if (exchange.getRequestURI().getQuery() != null) mirrorTries.incrementAndGet();
			try {
				// a remote server's answer comes once the loading screen is up
				waitFor(() -> game.getScreen() != null, 10);
			} catch (Exception e) {
				// The handler may only throw IOException, so a timeout while waiting for the
				// screen is wrapped and the request fails.
				throw new IOException(e);
			}
			byte[] body = xml.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static String url(int port, String query) {
		return "http://127.0.0.1:" + port + "/adserver.xml" + query;
	}

	/**
	 * Gives a port that was just free and is now closed, so connecting to it is refused.
	 */
	static int closedPort() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		probe.close();
		return probe.getLocalPort();
	}

	static void ask(String primary, String mirror, String answer) throws Exception {
		if (app != null) {
			run(() -> Gdx.app.exit());
			// Waiting for the old main loop to end before start() keeps two applications from
			// running at once.
			app.join();
		}
		System.setProperty("adserver.primary", primary);
		System.setProperty("adserver.mirror", mirror);
		xml = answer;
		// No answer here gives -1, so waitFor only passes on the version from the new fetch.
		MotoGame.serverVersion = -1;
		mirrorTries.set(0);
		start();
	}

	static String answer(String busads, String mydialog, String version) {
		return "<adserver><busads>" + busads + "</busads><mydialog>" + mydialog + "</mydialog><mydialogtitle>News</mydialogtitle>"
				+ "<mydialogtext>Hello riders</mydialogtext><busversion>" + version + "</busversion></adserver>";
	}

	@Test
	public void serverSwitchesAdsShowsItsMessageAndGivesTheVersion() throws Exception {
		int port = server.getAddress().getPort();
		ask(url(port, ""), url(port, "?mirror"), answer("false", "true", "7"));
		waitFor(() -> MotoGame.serverVersion == 7, 10);
		assertEquals(1, Settings.razno[5]);
		assertEquals("News", MotoGame.dialogTitle);
		assertEquals("Hello riders", MotoGame.dialogText);
		run(() -> game.setScreen(new MainMenu(game)));
		MainMenu levels = screen(MainMenu.class);
		boolean shown = false;
		for (Actor actor : levels.stage.getActors()) {
			shown |= actor instanceof Dialog && ((Dialog) actor).getTitle().equals("News");
		}
		assertTrue(shown);

		ask(url(port, ""), url(port, "?mirror"), answer("true", "false", "v2"));
		// The answer v2 is not a number and is expected to give version 0, and busads true to set
		// razno[5] to 0; the mirror is not asked because the primary answered.
		waitFor(() -> MotoGame.serverVersion == 0, 10);
		assertEquals(0, Settings.razno[5]);
		assertEquals(0, mirrorTries.get());
	}

	@Test
	public void mirrorIsTriedOnceWhenThePrimaryFails() throws Exception {
		int port = server.getAddress().getPort();
		ask(url(closedPort(), ""), url(port, "?mirror"), answer("false", "false", "3"));
		waitFor(() -> MotoGame.serverVersion == 3, 10);
		assertEquals(1, Settings.razno[5]);
		assertEquals(1, mirrorTries.get());

		// a mirror that takes the connection and drops it
		ServerSocket dropping = new ServerSocket(0);
		AtomicInteger drops = new AtomicInteger();
		Thread dropper = new Thread(() -> {
			try {
				while (true) {
					Socket s = dropping.accept();
					drops.incrementAndGet();
					s.close();
				}
			} catch (Exception closed) {
			}
		});
		dropper.start();
		ask(url(closedPort(), ""), url(dropping.getLocalPort(), ""), answer("false", "false", "3"));
		waitFor(() -> drops.get() > 0, 10);
		// Two waits of 1.5 seconds check that the drop count stops growing, so a mirror that drops
		// the connection is not asked again and again.
		Thread.sleep(1500);
		int tries = drops.get();
		Thread.sleep(1500);
		dropping.close();
		assertEquals(tries, drops.get());
		assertEquals(0, Settings.razno[5]);
		screen(ModeMenu.class);
	}

}
