package com.dorroto.doodlemotodash.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.Model.CupCakes;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.io.File;

import org.junit.Test;

public class GameScreenTest extends GameHarness {

	/** Clicks Single Player (0) or Multiplayer (1) on the mode menu. */
	public static void chooseMode(int mode) throws Exception {
		click(screen(ModeMenu.class).paneTables.get(mode));
	}

	/** From the mode menu through The Woods and PLAY to the race. */
	static GameScreen race() throws Exception {
		if (!(screen() instanceof UpgradeMenu)) {
			chooseMode(0);
			MainMenu levels = screen(MainMenu.class);
			click(levels.paneTables.get(0));
		}
		UpgradeMenu upgrades = screen(UpgradeMenu.class);
		clickButton(upgrades.stage, "PLAY");
		return screen(GameScreen.class);
	}

	/** Turns everything that moves by degrees around a point above the bus, and moves it on by dx. */
	public static void turn(GameScreen race, float degrees, float dx) throws Exception {
		run(() -> {
			Vector2 pivot = new Vector2(GameScreen.bus.getPosition()).add(0, 2);
			Array<Body> bodies = new Array<Body>();
			race.world.getBodies(bodies);
			for (Body body : bodies) {
				if (body.getType() != BodyDef.BodyType.DynamicBody) continue;
				Vector2 p = new Vector2(body.getPosition()).sub(pivot).rotate(degrees).add(pivot).add(dx, 0);
				body.setTransform(p, body.getAngle() + degrees * MathUtils.degRad);
			}
		});
	}

	/** Upside down, a little above the ground: every head lands on it. */
	public static void flip(GameScreen race) throws Exception {
		turn(race, 180, 0);
	}

	@Test
	public void raceDrivesPastCheckpointPicksCupcakesTakesPhotoAndEndsWhenRidersAreLost() throws Exception {
		Settings.razno[1] = 0;
		Settings.razno[0] = 0;
		Settings.razno[5] = 0;
		GameScreen race = race();
		assertEquals(1, GameScreen.getCurrentTerrain());
		// held from before GO
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.W));
		waitFor(() -> GameScreen.getCurrentTerrain() >= 2, 40);
		assertTrue(Settings.razno[1] > 0);

		long photos = Settings.razno[3];
		touch(760, 30);
		waitFor(() -> Settings.razno[3] == photos + 1, 5);
		assertTrue(new File(home, "screenshot" + (photos + 1) + ".png").exists());

		run(() -> Gdx.input.getInputProcessor().keyUp(Keys.W));
		flip(race);
		waitFor(() -> race.gameOver, 10);
		assertEquals(0, race.ridersLeft);
		long best = Settings.razno[0];
		assertTrue(best >= 100);
		assertTrue(called("score " + best + " submitted to distance"));
		assertTrue(services.calls.contains("ad: interstitial"));
		// the wreck slides on, over a cupcake: the score shown and the balance stay
		long balance = Settings.razno[1];
		turn(race, 0, 20);
		run(() -> GameScreen.getCakes().add(new CupCakes(new Vector2(GameScreen.bus.getPosition()))));
		Thread.sleep(300);
		assertEquals(best, race.distance());
		assertEquals(balance, Settings.razno[1]);
		touch(400, 240);
		screen(UpgradeMenu.class);
	}

	@Test
	public void upgradedRidersWeighMoreOneLostRiderLeavesTheRaceOnLeavingTheWorldEndsItAndTheBestOnlyRises() throws Exception {
		Settings.body1[0] = 10;
		Settings.body2[0] = 1;
		Settings.razno[0] = 100000;
		Settings.razno[5] = 1;
		GameScreen race = race();
		assertTrue(GameScreen.body1.getMass() > 2.5f * GameScreen.body2.getMass());

		run(() -> GameScreen.head1.setTransform(GameScreen.head1.getPosition().x, GameScreen.height(GameScreen.head1.getPosition().x) + 0.2f, 0));
		waitFor(() -> race.ridersLeft == 2, 5);
		Thread.sleep(500);
		assertFalse(race.gameOver);

		int ads = services.calls.size();
		// behind the wall at the start, out of the world
		turn(race, 0, -20);
		waitFor(() -> race.gameOver, 10);
		assertEquals(100000, Settings.razno[0]);
		assertFalse(services.calls.subList(ads, services.calls.size()).contains("ad: interstitial"));
		key(Keys.ESCAPE);
		screen(UpgradeMenu.class);

		// a race left frees all it made
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		race();
		key(Keys.ESCAPE);
		screen(UpgradeMenu.class);
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());
	}
}
