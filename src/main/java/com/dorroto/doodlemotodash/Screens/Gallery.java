/*
 * Shows screenshot PNGs from external storage in a carousel, with back, share and delete buttons
 * and two image buttons that lead to the single-player or multiplayer screens. The constructor
 * builds the whole stage: it counts and loads the screenshots and wires every listener. show()
 * then creates the batch and camera and routes input to the stage first and then to this class.
 * render drives the stage and draws a title bar over it, and resize fits the button row and
 * carousel to the window. imageIndex is shared between the carousel listener and the share button
 * and holds the selected screenshot's 1-based number.
 */
package com.dorroto.doodlemotodash.Screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Multi.MultiRules;
import com.dorroto.doodlemotodash.Utils.CarouselSlider;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.util.ArrayList;

/**
 * Acts as both the screen and a fallback input processor, so keyDown only sees key presses that
 * the stage does not consume.
 */
public class Gallery extends InputAdapter implements Screen {

	private SpriteBatch batch;
	private OrthographicCamera camera;
	ShapeRenderer shapeRender = new ShapeRenderer();
	ArrayList<ImageButton> levelButton = new ArrayList<ImageButton>();
	ArrayList<Table> paneTables = new ArrayList<Table>();
	/**
	 * These three sizes are replaced in the constructor with 350, 250 and 50.
	 */
	float imagesWidth = 250;
	float imagesHeight = 150;
	float padding = 60;
	/**
	 * Sets how many level buttons the constructor builds and how many entries render repositions,
	 * so paneTables must hold at least this many.
	 */
	int numberOfLevels = 2;
	/**
	 * Holds the 1-based file number of the selected screenshot, and stays 0 when there are none.
	 */
	int imageIndex = 0;
	int tableIndex = 0;
	Music menuMusic;
	MotoGame game;
	ApplicationType appType;
	Sprite topBar;
	Stage stage;
	Table tableButtons;
	CarouselSlider slider;
	/**
	 * When this is zero, "NO PHOTOS TAKEN" is drawn and the share and delete buttons are left out
	 * of the row.
	 */
	int imageCounter;
	Button delete, share, back;
	Label sPlayer, mPlayer;


	public Gallery(MotoGame game) {
		AssetsM.prepeare();
		this.game = game;
		appType = Gdx.app.getType();
		if (appType == ApplicationType.iOS) {
			System.out.println("break 1");
		}
		topBar = new Sprite(AssetsM.atlas.findRegion("topbar"));
		topBar.setSize(800, 70);
		topBar.setPosition(0, 420);

		if (appType == ApplicationType.iOS) {
			System.out.println("break 2");
			// The GPGS login is requested on iOS only.
			MotoGame.actionResolver.loginGPGS();
		}
		if (appType == ApplicationType.iOS) {
			System.out.println("Do nothing");
		}

		final Skin skin = AssetsM.skin;
		stage = new Stage(new ScreenViewport());

		tableButtons = new Table(skin);
		tableButtons.setTransform(true);

		Table soundButtons = new Table(skin);
		soundButtons.setSize(80, 80);
		soundButtons.setPosition(20, 20);

		final Table musicButtons = new Table(skin);
		musicButtons.setSize(75, 95);
		musicButtons.setPosition(706.9231f, 20);

		stage.addActor(tableButtons);
		stage.addActor(soundButtons);
		stage.addActor(musicButtons);

		TextureRegion flagImage = new TextureRegion(AssetsM.atlas.findRegion("flag"));
		TextureRegion multiImage = new TextureRegion(AssetsM.atlas.findRegion("multi"));

		slider = new CarouselSlider();

		// count the screenshots in external storage and add them as slides
		final FileHandle[] files = Gdx.files.external("").list();
		imageCounter = 0;
		for (FileHandle file : files) {
			// Needs at least one digit between "screenshot" and ".png", so screenshot12.png counts
			// and screenshot.png does not.
			if (file.name().matches("screenshot\\d+\\.png")) {
				imageCounter++;
			}
		}
		// Starting at 1 lets share target the first screenshot before the carousel selection ever
		// changes.
		if (imageCounter > 0)
			imageIndex = 1;
		// Slides load as screenshot1.png up to screenshotN.png, where N is the number of external
		// files named screenshot<number>.png. Three such files load screenshot1.png,
		// screenshot2.png and screenshot3.png.
		for (int j = 1; j <= imageCounter; j++) {
			slider.addSlide(new Texture(Gdx.files.external("screenshot" + j + ".png")));
		}
		stage.addActor(slider);
		slider.pack();
		slider.setReflection(0.3f, 0.5f, 0, Color.WHITE);
		stage.setKeyboardFocus(slider);
		// Freezes the count at construction time, so a later delete does not change the listener's
		// loop bound.
		final int index = imageCounter;
		slider.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				// For a selected index from 0 to index, this sets imageIndex to that index plus
				// one. Slides were added as screenshot1 to screenshotN, so selected index 2 maps
				// to screenshot3.png.
				for (int i = 0; i <= index; i++) {
					if (((CarouselSlider) actor).getSelectedIndex() == i) {
						Gdx.app.log("Slider selected ", "" + (i + 1));
						imageIndex = i + 1;
					}
				}
			}
		});

		// Windows narrower than 1280 pixels get the standard styles and font, and wider ones get
		// the HD variants.
		if (Gdx.graphics.getWidth() < 1280) {
			delete = new TextButton("DELETE", skin, "default-black");
			share = new TextButton("SHARE", skin, "default-black");
			back = new TextButton("BACK", skin, "default-black");
			sPlayer = new Label("Single Player", skin, "default-font", Color.WHITE);
			mPlayer = new Label("Multiplayer", skin, "default-font", Color.WHITE);
		} else {
			delete = new TextButton("DELETE", skin, "default-blackHD");
			share = new TextButton("SHARE", skin, "default-blackHD");
			back = new TextButton("BACK", skin, "default-blackHD");
			sPlayer = new Label("Single Player", skin, "large-font", Color.WHITE);
			mPlayer = new Label("Multiplayer", skin, "large-font", Color.WHITE);
		}

		// Both styles copy the skin's default ButtonStyle and differ only in their image.
		ImageButtonStyle flagStyle = new ImageButtonStyle(skin.get(Button.ButtonStyle.class));
		flagStyle.imageUp = new TextureRegionDrawable(flagImage);
		ImageButtonStyle multiStyle = new ImageButtonStyle(skin.get(Button.ButtonStyle.class));
		multiStyle.imageUp = new TextureRegionDrawable(multiImage);

		this.imagesWidth = 350;
		this.imagesHeight = 250;
		this.padding = 50;

		paneTables = new ArrayList<Table>();
		Gdx.app.log("ACHIV 4", " " + Settings.achiev[4]);

		for (int c = 0; c < numberOfLevels; c++) {

			// A final copy of the loop counter lets each click listener know which button it
			// belongs to.
			final int button = c;
			if (c == 0 ) {
				levelButton.add(new ImageButton(flagStyle));
				levelButton.get(c).setPosition(-30,-30);
			} else {
				levelButton.add(new ImageButton(multiStyle));
			}
			// ImageButton is a Table subclass, so the same object is kept in both lists.
			paneTables.add(levelButton.get(c));
			paneTables.get(c).setSkin(skin);
			paneTables.get(c).addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if(button == 0){
						AssetsM.playSound(AssetsM.clickSound);
						game.setScreen(new MainMenu(game));
					}else{
						AssetsM.playSound(AssetsM.clickSound);
						game.setScreen(new MultiRules(game));
					}
				}
			});

			if (c == 0)
				paneTables.get(c).add(sPlayer);
			if (c == 1)
				paneTables.get(c).add(mPlayer);
		}

		// add/move actors to a table
		tableButtons.add(back).width(150).padRight(20);
		if (imageCounter > 0) {
			tableButtons.add(share).width(150).padRight(20);
			tableButtons.add(delete).width(150).padRight(20);
		}

		back.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
				game.setScreen(new UpgradeMenu(game));
			}
		});

		delete.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
				// The Yes and No buttons pass Boolean true or false to result. ENTER counts as
				// Yes, and BACK or ESCAPE count as No.
				new Dialog("Delete?", AssetsM.skin, "dialog") {
					protected void result(Object object) {
						AssetsM.playSound(AssetsM.clickSound);
						System.out.println("Chosen: " + object);
						// Comparing the string form handles the Boolean values passed by the
						// buttons and keys.
						if (object.toString().equalsIgnoreCase("true")) {
							AssetsM.playSound(AssetsM.deleteSound);
							// This removes every external file named screenshot<number>.png, the
							// same test used when counting slides.
							final FileHandle[] files = Gdx.files.external("").list();
							for (FileHandle file : files) {
								System.out.println("FILES: " + file.name());
								if (file.name().matches("screenshot\\d+\\.png")) {
									file.delete();
								}
							}
							// Also resets a stored setting and saves it, so the change outlasts
							// this screen.
							Settings.razno[3] = 0;
							Settings.save();
							imageCounter = 0;
							// The delete and share buttons are hidden rather than removed, and the
							// slide textures stay loaded until dispose.
							slider.setVisible(false);
							delete.setVisible(false);
							share.setVisible(false);
						}
					}
				}.text("Delete all photos?").button("Yes", true).button("No", false).key(Keys.ENTER, true).key(Keys.BACK, false).key(Keys.ESCAPE, false).show(stage);

			}
		});
		share.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
				// Passes the 1-based number, matching the screenshot<number>.png naming.
				MotoGame.actionResolver.shareImageIntent(imageIndex);
				Gdx.app.log("Share image", " " + imageIndex);
			}
		});

		// The alpha action is added first, so the stage is at zero opacity when the 1.5-second
		// fade-in begins.
		stage.addAction(Actions.alpha(0));
		stage.getRoot().addAction(Actions.fadeIn(1.5f));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glLineWidth(2);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Positions are reapplied on every frame: the first button is placed at x 15, and both are
		// placed at y 150.
		for (int i = 0; i < numberOfLevels; i++) {
			if (i == 0) {
				paneTables.get(i).setX(15);
			}
			paneTables.get(i).setY(150);
		}

		// The step is capped at 1/30 s, so a 0.1 s frame advances actions by only about 0.033 s.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();

		// camera and batch are created in show(), so show must run before the first render.
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		update(delta);

		// The batch draws after the stage, so the bar and title sit on top of it in the camera's
		// 800x480 coordinates.
		batch.begin();
		topBar.draw(batch);
		AssetsM.gamefontBig.drawWrapped(batch, "ROADTRIP PHOTOS", 0, 475, 800, HAlignment.CENTER);
		if (imageCounter == 0)
			AssetsM.gamefontBig.drawWrapped(batch, "NO PHOTOS TAKEN", 0, 300, 800, HAlignment.CENTER);
		batch.end();
	}

	private void drawDebug() {
	}

	public void update(float delta) {
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
		// The row height scales with the window: at 960 pixels tall it is 50 × 2 = 100.
		tableButtons.setSize(width, 50 * (height / 480f));
		tableButtons.setPosition(0, 20);

		slider.setWidth(width);
		// This leaves 160 pixels for the top bar and the button row, so a 480-pixel window gives
		// the carousel 320.
		slider.setHeight(height - 100 - 60);
		// The point given is the carousel's centre, not its corner.
		slider.setPosition(width / 2, height / 2, Align.center);
	}

	@Override
	public void show() {
		batch = new SpriteBatch();
		camera = new OrthographicCamera(800, 480);
		// Centring the camera on (400, 240) makes world coordinates run from 0 to 800 horizontally
		// and 0 to 480 vertically.
		camera.position.set(800 / 2, 480 / 2, 0);
		AssetsM.playMusic(AssetsM.menuMusic);
		// The stage gets each event first, and this screen's keyDown only runs when the stage
		// leaves it unhandled.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
		// Keeps the Android back key from going to the system, so it reaches keyDown instead.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		AssetsM.pauseMusic(AssetsM.menuMusic);
	}

	@Override
	public void resume() {
		// Assets are prepared again before the music restarts.
		AssetsM.prepeare();
		AssetsM.playMusic(AssetsM.menuMusic);
	}

	@Override
	public void dispose() {

		batch.dispose();
		stage.dispose();
		shapeRender.dispose();
		// The slide textures were created in the constructor, so each one is disposed here.
		for (Texture slide : slider.slides) slide.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {

		// The switch below still runs after the screen change.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			game.setScreen(new UpgradeMenu(game));
		}

		switch (keycode) {
			case (Keys.DPAD_LEFT):
				slider.previousSlide();
				break;
			case (Keys.DPAD_RIGHT):
				slider.nextSlide();
				break;
		}
		// Returning false marks the key as unhandled.
		return false;
	}

}
