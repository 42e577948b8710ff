/*
 * Tests the gallery of saved screenshots through the real UI: three PNGs of different widths go
 * into the temporary home, razno[3] is set to 3, and the gallery opens from the upgrade menu by a
 * touch near its top right corner.
 */
package com.dorroto.doodlemotodash.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class GalleryTest extends GameHarness {

	static Gallery openGallery() throws Exception {
		onRender(() -> {
			game.setScreen(new UpgradeMenu(game));
			return null;
		});
		screen(UpgradeMenu.class);
		touch(760, 443);
		return screen(Gallery.class);
	}

	@Test
	public void photosAreShownMovedThroughSharedAndDeleted() throws Exception {
		for (int i = 1; i <= 3; i++) {
			ImageIO.write(new BufferedImage(80 * i, 48, BufferedImage.TYPE_INT_RGB), "png", new File(home, "screenshot" + i + ".png"));
		}
		Settings.razno[3] = 3;
		File scores = new File(home, "scores.txt");
		scores.createNewFile();
		Gallery gallery = openGallery();
		assertEquals(3, gallery.imageCounter);
		assertEquals(0, gallery.slider.getSelectedIndex());

		key(Keys.RIGHT);
		assertEquals(1, gallery.slider.getSelectedIndex());
		clickButton(gallery.stage, "SHARE");
		assertTrue(called("share: screenshot2.png"));

		// A touch on the right half moves forward, and a second touch on the last of the three
		// photos leaves the index at 2.
		touch(700, 240);
		assertEquals(2, gallery.slider.getSelectedIndex());
		touch(700, 240);
		assertEquals(2, gallery.slider.getSelectedIndex());
		key(Keys.LEFT);
		assertEquals(1, gallery.slider.getSelectedIndex());

		// Deleting with Yes leaves no photos: the count and razno[3] fall to 0 and screenshot1.png
		// is gone, while scores.txt in the same folder stays.
		clickButton(gallery.stage, "DELETE");
		answer(gallery.stage, "Yes");
		assertEquals(0, gallery.imageCounter);
		assertFalse(gallery.slider.isVisible());
		assertEquals(0, Settings.razno[3]);
		assertFalse(new File(home, "screenshot1.png").exists());
		assertTrue(scores.exists());

		clickButton(gallery.stage, "BACK");
		Gallery empty = openGallery();
		assertEquals(0, empty.imageCounter);
		// With no photos the SHARE button is hidden or missing, since button() skips invisible
		// actors.
		assertNull(button(empty.stage, "SHARE"));
		clickButton(empty.stage, "BACK");
		screen(UpgradeMenu.class);
	}
}
