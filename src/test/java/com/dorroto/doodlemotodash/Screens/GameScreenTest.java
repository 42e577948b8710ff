package com.dorroto.doodlemotodash.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.io.File;

import org.junit.Test;

public class GameScreenTest extends GameHarness {

	/** From the mode menu through The Woods and PLAY to the race. */
	static GameScreen race() throws Exception {
		if (!(screen() instanceof UpgradeMenu)) {
			ModeMenu modes = screen(ModeMenu.class);
			click(modes.paneTables.get(0));
			MainMenu levels = screen(MainMenu.class);
			click(levels.paneTables.get(0));
		}
		UpgradeMenu upgrades = screen(UpgradeMenu.class);
		clickButton(upgrades.stage, "PLAY");
		GameScreen race = screen(GameScreen.class);
		Thread.sleep(3200);
		return race;
	}

	/** Turns everything that moves upside down around the bus, a little above the ground. */
	static void flip(GameScreen race) throws Exception {
		run(() -> {
			Vector2 pivot = new Vector2(GameScreen.bus.getPosition()).add(0, 2);
			Array<Body> bodies = new Array<Body>();
			race.world.getBodies(bodies);
			for (Body body : bodies) {
				if (body.getType() != com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody) continue;
				Vector2 p = new Vector2(body.getPosition()).sub(pivot).rotate(180).add(pivot);
				body.setTransform(p, body.getAngle() + MathUtils.PI);
			}
		});
	}

	@Test
	public void raceDrivesPastCheckpointPicksCupcakesTakesPhotoAndEndsWhenRidersAreLost() throws Exception {
		Settings.razno[1] = 0;
		GameScreen race = race();
		assertEquals(1, GameScreen.getCurrentTerrain());
		run(() -> Gdx_keyDown(Keys.W));
		waitFor(() -> GameScreen.getCurrentTerrain() >= 2, 40);
		assertTrue(Settings.razno[1] > 0);

		long photos = Settings.razno[3];
		touch(760, 30);
		waitFor(() -> Settings.razno[3] == photos + 1, 5);
		assertTrue(new File(home, "screenshot" + (photos + 1) + ".png").exists());

		run(() -> com.badlogic.gdx.Gdx.input.getInputProcessor().keyUp(Keys.W));
		flip(race);
		waitFor(() -> race.gameOver, 10);
		assertEquals(0, race.ridersLeft);
		assertEquals(race.distance(), Settings.razno[0]);
		assertTrue(called("score " + race.distance() + " submitted to distance"));
		touch(400, 240);
		screen(UpgradeMenu.class);
	}

	static void Gdx_keyDown(int key) {
		com.badlogic.gdx.Gdx.input.getInputProcessor().keyDown(key);
	}
}
