/*
 * Tests the menus through the real UI. open() sets a screen on the render thread and waits for its
 * class, and tour() walks the credits, level, gallery, shop and upgrade screens back to the mode
 * menu. The other tests cover a second tour freeing what it made, credits scrolling, unlocking a
 * level with cupcakes, upgrade prices and the level cap, sign-in, and the shop's unpaid billing.
 */
package com.dorroto.doodlemotodash.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.BufferUtils;
import com.dorroto.doodlemotodash.GameHarness;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;

public class MenusTest extends GameHarness {

	/**
	 * libGDX screens are changed on the render thread, and screen(type) then waits one frame of
	 * the new screen.
	 */
	static <T extends Screen> T open(Callable<Screen> next, Class<T> type) throws Exception {
		onRender(() -> {
			game.setScreen(next.call());
			return null;
		});
		return screen(type);
	}

	/** Through every menu and back to the mode menu. */
	static void tour() throws Exception {
		ModeMenu modes = open(() -> new ModeMenu(game), ModeMenu.class);
		clickButton(modes.stage, "CREDITS");
		clickButton(screen(CreditsScreen.class).stage, "BACK");
		GameScreenTest.chooseMode(0);
		click(screen(MainMenu.class).paneTables.get(0));
		// Touches at (760, 443) and (760, 30), y from the top, open the gallery and the shop from
		// the upgrade menu.
		touch(760, 443);
		clickButton(screen(Gallery.class).stage, "BACK");
		touch(760, 30);
		clickButton(screen(ShopScreen.class).stage, "BACK");
		clickButton(screen(UpgradeMenu.class).stage, "BACK");
		clickButton(screen(MainMenu.class).stage, "BACK");
		screen(ModeMenu.class);
	}

	@Test
	public void menusLeftFreeWhatTheyMade() throws Exception {
		ImageIO.write(new BufferedImage(80, 48, BufferedImage.TYPE_INT_RGB), "png", new File(home, "screenshot1.png"));
		// The first tour loads what stays shared, so only the second one is measured, and its
		// buffer bytes and managed textures must match.
		tour();
		long allocated = BufferUtils.getAllocatedBytesUnsafe();
		int textures = Texture.getNumManagedTextures();
		tour();
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void creditsScrollAndBackReturnsToModeMenu() throws Exception {
		ModeMenu modes = open(() -> new ModeMenu(game), ModeMenu.class);
		clickButton(modes.stage, "CREDITS");
		CreditsScreen credits = screen(CreditsScreen.class);
		assertTrue(onRender(() -> credits.pane.getMaxY() > 0));
		clickButton(credits.stage, "BACK");
		screen(ModeMenu.class);
	}

	@Test
	public void levelMenuUnlocksSpookyWoodsForCupcakesOrOffersTheShop() throws Exception {
		Settings.razno[7] = 0;
		// With 100 cupcakes the unlock is refused and Ok leads to the shop with the balance kept.
		Settings.razno[1] = 100;
		MainMenu levels = open(() -> new MainMenu(game), MainMenu.class);
		click(levels.paneTables.get(1));
		answer(levels.stage, "Yes");
		clickButton(levels.stage, "Ok");
		ShopScreen shop = screen(ShopScreen.class);
		assertEquals(100, Settings.razno[1]);
		clickButton(shop.stage, "BACK");

		levels = screen(MainMenu.class);
		// With 3100 the unlock costs 3000, leaving 100, and sets razno[7] to 1.
		Settings.razno[1] = 3100;
		click(levels.paneTables.get(1));
		answer(levels.stage, "Yes");
		waitFor(() -> Settings.razno[7] == 1, 5);
		assertEquals(100, Settings.razno[1]);
		click(levels.paneTables.get(1));
		screen(UpgradeMenu.class);
		assertEquals(2, Settings.razno[4]);

		MainMenu again = open(() -> new MainMenu(game), MainMenu.class);
		run(() -> {
			// Scrolled to the third level, which a click then leaves on the same MainMenu; the
			// empty tasks below let a frame pass so the scroll and the click take effect first.
			again.pane.setScrollX(700);
			again.pane.updateVisualScroll();
		});
		onRender(() -> null);
		click(again.paneTables.get(2));
		onRender(() -> null);
		assertSame(again, screen());

		touch(760, 30);
		screen(ShopScreen.class);
		key(Keys.ESCAPE);
		clickButton(screen(MainMenu.class).stage, "BACK");
		screen(ModeMenu.class);
	}

	@Test
	public void upgradesCostLevelTimesBaseStopAtTenAndNeedSignInForAchievements() throws Exception {
		Settings.razno[1] = 100;
		Settings.body1[0] = 1;
		Settings.body3[0] = 10;
		UpgradeMenu upgrades = open(() -> new UpgradeMenu(game), UpgradeMenu.class);
		click(upgrades.characterButton.get(0));
		answer(upgrades.stage, "Yes");
		waitFor(() -> Settings.body1[0] == 2, 5);
		// Going from level 1 to level 2 costs 31, from 100 down to 69, and the next price is 62,
		// twice that: the price is the level times a base of 31.
		assertEquals(69, Settings.razno[1]);
		assertEquals("Price: 62", upgrades.priceLabel.get(0).getText().toString());
		assertEquals("Level 2/10", upgrades.levelLabel.get(0).getText().toString());

		Settings.razno[1] = 10;
		click(upgrades.characterButton.get(1));
		assertNotNull(onRender(() -> find(upgrades.stage.getRoot(), "Ok")));
		answer(upgrades.stage, "Ok");
		assertEquals(10, Settings.razno[1]);

		Settings.razno[1] = 1000;
		// The third rider is already at level 10, so even 1000 cupcakes buy nothing.
		click(upgrades.characterButton.get(2));
		answer(upgrades.stage, "Ok");
		assertEquals(10, Settings.body3[0]);
		assertEquals(1000, Settings.razno[1]);

		assertFalse(services.getSignedInGPGS());
		// The first touch at (48, 428) signs in; after that, that touch and the one at (145, 441)
		// bring the achievements and leaderboards calls.
		touch(48, 428);
		assertTrue(services.getSignedInGPGS());
		touch(48, 428);
		touch(145, 441);
		assertTrue(called("achievements"));
		assertTrue(called("leaderboards"));
	}

	@Test
	public void shopBillingAnswersUnpaidAndBackReturnsWhereItCameFrom() throws Exception {
		Settings.razno[1] = 5;
		open(() -> new UpgradeMenu(game), UpgradeMenu.class);
		touch(760, 30);
		ShopScreen shop = screen(ShopScreen.class);
		click(shop.characterButton.get(0));
		click(shop.characterButton.get(1));
		click(shop.characterButton.get(2));
		// Each of the three shop buttons reaches billing, which answers not bought, so razno[8]
		// stays 0 and the 5 cupcakes stay.
		assertTrue(called("billing: Remove Ads not bought"));
		assertTrue(called("billing: 3000 cupcakes not bought"));
		assertEquals(0, Settings.razno[8]);
		assertEquals(5, Settings.razno[1]);
		clickButton(shop.stage, "BACK");
		screen(UpgradeMenu.class);
	}
}
