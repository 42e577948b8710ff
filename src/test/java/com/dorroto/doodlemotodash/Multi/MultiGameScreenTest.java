/*
 * Drives two-player races through the real UI, with the test playing the other side of the room.
 * rules() reaches MultiRules from the mode menu, and race() goes on through the lobby until an
 * Opponent joins and the race screen shows. The single test checks the sign-in and server-version
 * gates, the ghost drawn from Bob's updates, a win by distance and a loss by flipping.
 */
package com.dorroto.doodlemotodash.Multi;

import appwarp.Opponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Screens.GameScreen;
import com.dorroto.doodlemotodash.Screens.GameScreenTest;
import com.dorroto.doodlemotodash.Screens.ModeMenu;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two-player races from the mode menu, with the test as the opponent on the room's socket.
 */
public class MultiGameScreenTest extends GameHarness {

	Opponent bob;

	@BeforeClass
	public static void freePort() throws Exception {
		// Gives the room a free port of this machine before any race connects.
		Opponent.useFreePort();
	}

	static String lobbyMessage(LobyScreen lobby) throws Exception {
		// msg is private in LobyScreen, so it is read by reflection, and renaming that field makes
		// this throw NoSuchFieldException.
		Field msg = LobyScreen.class.getDeclaredField("msg");
		msg.setAccessible(true);
		return (String) msg.get(lobby);
	}

	MultiRules rules() throws Exception {
		if (!(screen() instanceof ModeMenu)) {
			run(() -> game.setScreen(new ModeMenu(game)));
		}
		GameScreenTest.chooseMode(1);
		return screen(MultiRules.class);
	}

	/** Through "Let's race!" and the lobby into a race against the test's player. */
	MultiGameScreen race() throws Exception {
		MultiRules rules = rules();
		clickButton(rules.stage, "Let's race!");
		LobyScreen lobby = screen(LobyScreen.class);
		waitFor(() -> lobbyMessage(lobby).equals("Waiting for opponent"), 10);
		bob = new Opponent("bob");
		assertEquals("JOIN Player", bob.fromGame.readLine());
		MultiGameScreen race = screen(MultiGameScreen.class);
		Thread.sleep(3200);
		return race;
	}

	@Test
	public void raceNeedsSignInAndTheServersVersionThenTheFirstTo500mWinsAndLosingAllRidersLoses() throws Exception {
		MultiRules rules = rules();
		clickButton(rules.stage, "Let's race!");
		answer(rules.stage, "Log In");
		assertTrue(services.getSignedInGPGS());
		// Version 0 gives a Server down toast, and 2 gives a dialog whose OK keeps the rules
		// screen; the version is set to 1 below before the race starts.
		MotoGame.serverVersion = 0;
		clickButton(rules.stage, "Let's race!");
		assertTrue(called("toast: Server down"));
		MotoGame.serverVersion = 2;
		clickButton(rules.stage, "Let's race!");
		answer(rules.stage, "OK");
		assertTrue(screen() == rules);

		MotoGame.serverVersion = 1;
		// The first rider is upgraded to level 10, yet the assertion below expects it to weigh the
		// same as the third, so upgrades do not count in a race.
		Settings.body1[0] = 10;
		MultiGameScreen race = race();
		MultiWorldRenderer ghost = race.multiRenderer;
		assertEquals(GameScreen.body3.getMass(), GameScreen.body1.getMass(), 0.0001f);

		bob.toGame.println("UPD {\"x\":42,\"y\":12,\"angle\":5,\"body1x\":40,\"body1y\":14,\"body2x\":41,\"body2y\":14,\"body3x\":42,\"body3y\":14,\"name\":\"bob\"}");
		// Bob's bus is centred at (42, 12): its ghost is centred where the bus is drawn, 0.45 above that
		waitFor(() -> ghost.enemyBus.getBoundingRectangle().getCenter(new Vector2()).dst(42, 12.45f) < 0.05f, 5);
		assertTrue(bob.fromGame.readLine().startsWith("UPD {"));

		// Shifting every dynamic body 510 along x is enough for the win that follows, which sends
		// result 6 to Bob.
		GameScreenTest.turn(race, 0, 510);
		assertEquals("UPD {\"result\":6}", bob.result());
		LobyScreen lobby = screen(LobyScreen.class);
		assertEquals("Congrats You Win! You were faster", lobbyMessage(lobby));
		assertTrue(called("score 3 submitted to multiplayer"));
		clickButton(lobby.stage, "BACK");
		screen(ModeMenu.class);
		bob.socket.close();

		// The second race is lost by turning everything upside down so the heads land, and Bob
		// then reads result 5.
		GameScreenTest.flip(race());
		assertEquals("UPD {\"result\":5}", bob.result());
		assertEquals("You Lost :( Your opponent was faster!", lobbyMessage(screen(LobyScreen.class)));
		key(Keys.ESCAPE);
		screen(ModeMenu.class);
		bob.socket.close();
	}
}
