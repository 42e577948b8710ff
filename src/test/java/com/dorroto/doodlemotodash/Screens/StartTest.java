/*
 * Tests that run the game through GameHarness. The first goes from the loading screen to ModeMenu
 * and turns sound and music off. It checks that No in the exit dialog keeps the menu and Yes ends
 * the app, then starts again to see both toggles read back off. The second checks that a save
 * failing on one file still writes the files before it.
 */
package com.dorroto.doodlemotodash.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.LoadingScreen;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class StartTest extends GameHarness {

	@Test
	public void startLoadsThenModeMenuTogglesAreKeptAcrossTheExitDialogAndANewStart() throws Exception {
		assertTrue(firstScreen instanceof LoadingScreen);
		ModeMenu modes = screen(ModeMenu.class);
		assertNotNull(button(modes.stage, "CREDITS"));
		assertTrue(Settings.soundEnabled && Settings.musicEnabled);

		click(modes.soundButton);
		click(modes.musicButton);
		assertFalse(Settings.soundEnabled);
		assertFalse(Settings.musicEnabled);

		key(Keys.ESCAPE);
		clickButton(modes.stage, "No");
		// The dialog must be gone before the screen check, or it could still be showing.
		waitFor(() -> find(modes.stage.getRoot(), "No") == null, 5);
		assertTrue(screen() == modes);

		// a player widens the window, then exits
		run(() -> Gdx.graphics.setDisplayMode(1000, 600, false));
		key(Keys.ESCAPE);
		clickButton(modes.stage, "Yes");
		app.join();
		// Exiting leaves exactly eight dot-files in the home folder.
		assertEquals(8, home.list((dir, name) -> name.startsWith(".")).length);

		// Turning both flags on first proves the false values below come from the restart, not
		// from memory.
		Settings.soundEnabled = true;
		Settings.musicEnabled = true;
		start();
		ModeMenu again = screen(ModeMenu.class);
		assertFalse(Settings.soundEnabled);
		assertFalse(Settings.musicEnabled);
		assertTrue(again.soundButton.isChecked() && again.musicButton.isChecked());
	}

	@Test
	public void aSaveThatCannotOpenAFileKeepsTheFilesBeforeIt() throws Exception {
		screen(ModeMenu.class);
		File body3 = new File(home, ".body3");
		// A directory named .body3 cannot be opened as a file, so saving it fails.
		body3.delete();
		body3.mkdir();
		Settings.razno[1] = 42;
		run(() -> Settings.save());
		List<String> razno = Files.readAllLines(new File(home, ".razno").toPath());
		// .razno and .bus are still written in full despite that failure.
		assertEquals(11, razno.size());
		assertEquals("42", razno.get(1));
		assertEquals(13, Files.readAllLines(new File(home, ".bus").toPath()).size());
		body3.delete();
	}
}
