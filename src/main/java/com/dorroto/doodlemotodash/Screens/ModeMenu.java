/*
 * Builds a mode selection screen with a top banner and title, two mode tiles and a bottom bar. The
 * single player tile opens MainMenu, and the multiplayer tile loads game music and opens
 * MultiRules. Sound and music toggles write their state to Settings and save it. The constructor
 * builds every actor and listener, while show() creates the camera and batch that render() uses,
 * so render must only run after show. Input reaches the stage first and then this adapter, whose
 * keyDown opens an exit confirmation dialog.
 */
package com.dorroto.doodlemotodash.Screens;

import com.badlogic.gdx.Application;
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
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Multi.MultiRules;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.util.ArrayList;

/**
 * Serves as both the Screen and the second input processor in the multiplexer set up in show().
 */
public class ModeMenu extends InputAdapter implements Screen {
	MotoGame game;

	Stage stage;
	Sprite topBar;
	Music menuMusic;
	ShapeRenderer shapeRender = new ShapeRenderer();
	
	/**
	 * Both lists hold the same button objects at matching indexes: index 0 is single player and
	 * index 1 is multiplayer.
	 */
	ArrayList<ImageButton> levelButton = new ArrayList<ImageButton>();
	ArrayList<Table> paneTables = new ArrayList<Table>();
	
	/**
	 * These starting values are replaced in the constructor by 350, 250 and 50 before any tile is
	 * laid out.
	 */
	float imagesWidth = 250;
	float imagesHeight = 150;
	float padding = 60;
	/**
	 * Bounds both the tile-building loop and the per-frame repositioning loop, so paneTables must
	 * hold at least this many entries.
	 */
	int numberOfLevels = 2;
	ImageButton soundButton, musicButton;
	Table tablePane;
	ScrollPane pane;
	Button next, credits, exit;
	Label sPlayer,mPlayer;
	int tableIndex = 0;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	Application.ApplicationType appType;
	
	public ModeMenu (final MotoGame MGame) {
		// Assets are prepared first because every atlas and skin lookup below reads AssetsM.
		AssetsM.prepeare();
		
		this.game = MGame;
		appType = Gdx.app.getType();

		if (appType == Application.ApplicationType.iOS) {
			System.out.println("break 1");
		}
		
		topBar = new Sprite(AssetsM.atlas.findRegion("topbar"));
		// Placed in the 800 by 480 world used by the camera, so it covers the strip from y 420
		// upward, above the 420-high pane.
		topBar.setSize(800f, 70f);
		topBar.setPosition(0f, 420f);
		
		
		if (appType == Application.ApplicationType.iOS) {
			System.out.println("break 2");
			MotoGame.actionResolver.loginGPGS();
		}
		
		
		if (appType == Application.ApplicationType.iOS) {
			System.out.println("Do nothing");
		}
		
		Skin skin = AssetsM.skin;
		
		// The stretch viewport maps a fixed 800 by 480 virtual area onto any window, so all
		// positions below are in those units.
		stage = new Stage(new StretchViewport(800f, 480f));
		
		Table tableButtons = new Table(skin);
		tableButtons.setSize(800f, 50f);
		tableButtons.setPosition(0f,20f);
		
		Table soundButtons = new Table(skin);
		soundButtons.setSize(80f,80f);
		soundButtons.setPosition(20f, 20f);
		
		Table musicButtons = new Table(skin);
		musicButtons.setSize(75f,95f);
		musicButtons.setPosition(706.9231f, 20f);
		
		
		// The checked drawable is the "off" image, so a checked toggle means that sound or music
		// is disabled.
		soundButton = new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("soundon")),new TextureRegionDrawable(AssetsM.atlas.findRegion("soundoff")),new TextureRegionDrawable(AssetsM.atlas.findRegion("soundoff")));
		musicButton = new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("musicon")),new TextureRegionDrawable(AssetsM.atlas.findRegion("musicoff")), new TextureRegionDrawable(AssetsM.atlas.findRegion("musicoff")));

		soundButtons.add(soundButton).width(80f).height(80f);
		musicButtons.add(musicButton).width(57.69231f).height(73.07693f);
		
		// The initial checked state is the inverse of the saved flag, which matches that
		// convention.
		musicButton.setChecked(!Settings.musicEnabled);
		soundButton.setChecked(!Settings.soundEnabled);
		
		// Button's own toggle listener is added in its constructor, before this one, so isChecked
		// already holds the new state and its negation is the new setting.
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("SOUND ENABLED? ", "" + !soundButton.isChecked());
				AssetsM.playSound(AssetsM.clickSound);
				Settings.soundEnabled = !soundButton.isChecked();
				Settings.save();
			}
		});
		musicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			
				Gdx.app.log("MUSIC ENABLED? ", "" + !musicButton.isChecked());
				// Turning music off stops the menu track before the click sound plays, and turning
				// it on restarts the track only after the new flag is saved.
				if (musicButton.isChecked()) AssetsM.stopMusic(AssetsM.menuMusic);
				AssetsM.playSound(AssetsM.clickSound);
				Settings.musicEnabled = !musicButton.isChecked();
				Settings.save();
				
				if (!musicButton.isChecked()) AssetsM.playMusic(AssetsM.menuMusic);
			}
		});
		
		

		
		// Scrolling is disabled on both axes and the scroll bars fade out at once, so the pane
		// works as a fixed 800 by 420 container under the top bar.
		tablePane = new Table(skin);
		tablePane.setTransform(true);
		pane = new ScrollPane(tablePane, skin);
		pane.setScrollingDisabled(true, true);
		pane.setupFadeScrollBars(0, 0);
		pane.setPosition(0, 0);
		pane.setHeight(420);
		pane.setWidth(800);
		
		
		// The order of adding sets the draw order, so the buttons and toggles draw over the pane.
		stage.addActor(pane);
		stage.addActor(tableButtons);
		stage.addActor(soundButtons);
		stage.addActor(musicButtons);
		
		
		TextureRegion flagImage = new TextureRegion(AssetsM.atlas.findRegion("flag"));
		TextureRegion multiImage = new TextureRegion(AssetsM.atlas.findRegion("multi"));
		

		// Styles follow the real backbuffer width: below 1280 pixels they use the regular
		// variants, and from 1280 up they use the HD variants.
		if (Gdx.graphics.getWidth() < 1280 ) {
			next = new TextButton("NEXT", skin, "default-black");
			credits = new TextButton("CREDITS", skin, "default-black");
			exit = new TextButton("EXIT", skin, "default-black");
			sPlayer = new Label("Single Player",skin,"default-font",Color.WHITE);
			mPlayer = new Label("Multiplayer",skin,"default-font",Color.WHITE);
		} else {
			next = new TextButton("NEXT", skin, "default-blackHD");
			credits = new TextButton("CREDITS", skin, "default-blackHD");
			exit = new TextButton("EXIT", skin, "default-blackHD");
			sPlayer = new Label("Single Player",skin,"large-font",Color.WHITE);
			mPlayer = new Label("Multiplayer",skin,"large-font",Color.WHITE);
		}
		

		
		// Each style copies the skin's default button backgrounds and only adds its own image.
		ImageButton.ImageButtonStyle flagStyle = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
		flagStyle.imageUp = new TextureRegionDrawable(flagImage);


		ImageButton.ImageButtonStyle multiStyle = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
		multiStyle.imageUp = new TextureRegionDrawable(multiImage);

		imagesWidth = 350f;
		imagesHeight = 250f;
		padding = 50f;
		
	
		
		// A fresh list replaces the one made by the field initializer.
		paneTables = new ArrayList<Table>();
		Gdx.app.log("ACHIV 4"," " + Settings.achiev[4]);
		
		
		// Builds one tile per mode, and button keeps a final copy of i for the listener. For
		// example, i = 0 uses the flag style and opens MainMenu, while i = 1 uses the multi style,
		// loads game music 1 and opens MultiRules.
		for (int i = 0; i < numberOfLevels; i++) {
			final int button = i;
			
			if (i == 0) {
				
				levelButton.add( new ImageButton(flagStyle));
				levelButton.get(i).setPosition(-30, -30);
		
			} else {
				
				levelButton.add( new ImageButton(multiStyle));

			}

			// ImageButton extends Table, so the same object is stored here to take a skin and a
			// label.
			paneTables.add(levelButton.get(i));
			
			
			paneTables.get(i).setSkin(skin);
			
			paneTables.get(i).addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					if (button == 0) {
						AssetsM.playSound(AssetsM.clickSound);
						game.setScreen(new MainMenu(game));
					} else {
						AssetsM.playSound(AssetsM.clickSound);
						AssetsM.loadGameMusic(1);
						game.setScreen(new MultiRules(game));

					}
				
				}
			});
			
			// Each tile is sized 350 by 250, with 30 units of padding on the left and 50 on the
			// right.
			tablePane.add(paneTables.get(i)).padLeft(30f).padRight(padding).width(imagesWidth).height(imagesHeight);
			
			// The label goes into the button's own table, after its image cell.
			if (i == 0) paneTables.get(i).add(sPlayer);
			if (i == 1) paneTables.get(i).add(mPlayer);
			
		}

		// Exit is left out of the bottom bar on iOS, while credits is always added.
		if (appType != Application.ApplicationType.iOS) {
			tableButtons.add(exit).width(150f).padRight(20f);
		}
	
		tableButtons.add(credits).width(150f).padRight(20f);
		
		
		exit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
				Gdx.app.exit();
			}
		});
		next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
					game.setScreen(new MainMenu(game));

			}
		});
		// Before it switches screens, this logs the contents of external storage, sets
		// Settings.razno[3] to 0 and saves.
		credits.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
				FileHandle handle[] = Gdx.files.external("").list();
				System.out.println("Abspath: " + Gdx.files.getExternalStoragePath());
				for(FileHandle fileHan:handle) {
					System.out.println("FILES: " + fileHan.name());
				}
				
				Settings.razno[3] = 0;
				Settings.save();
				
				game.setScreen(new CreditsScreen(game));
			}
		});

		
		// The stage starts fully transparent and fades in to full opacity over 1.5 seconds.
		stage.addAction(Actions.alpha(0f));

		stage.getRoot().addAction(Actions.fadeIn(1.5f));
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 1f, 0.96862745f, 1f);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glLineWidth(2.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		
		// On each frame, before the stage acts and draws, both tiles are set to y 150 and the
		// first tile to x 15.
		for (int i=0;i<numberOfLevels;i++) {
			
			if (i == 0) paneTables.get(i).setX(15f);
			paneTables.get(i).setY(150f);

		}
		
		// Delta is capped at 1/30 s, so after a 0.5 s stall the actions, such as the fade, move
		// ahead by only about 0.033 s.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		
		// The camera and batch are created in show(), so this part needs show to have run. It
		// draws after the stage, which puts the banner and title on top.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		update(delta);
		batch.begin();
		
		topBar.draw(batch);
		
		// The title is centered in an 800-wide box whose top edge is at y 475, inside the top bar.
		AssetsM.gamefontBig.drawWrapped(batch,"SELECT MODE", 0, 475, 800, BitmapFont.HAlignment.CENTER);
		
		batch.end();
	}

	private void drawDebug () {
	}
	
	public void update (float deltaTime) {
	}
	@Override
	public void resize(int width, int height) {
		 // Passing true centers the stage camera on the virtual area after each resize.
		 stage.getViewport().update(width, height, true);
	}
	@Override
	public void show() {	
		batch = new SpriteBatch();
		camera = new OrthographicCamera(800, 480);
		// Centering at 400, 240 lets world x 0 to 800 and y 0 to 480 fill the view, which matches
		// the stage coordinates.
		camera.position.set(800 / 2, 480 / 2, 0);
		
		AssetsM.playMusic(AssetsM.menuMusic);
		// The stage gets each event first, and only events it leaves unhandled reach keyDown
		// below.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
		// Catching the back key sends Android BACK presses to keyDown instead of leaving them to
		// the system.
		Gdx.input.setCatchBackKey(true);
		
	}
	@Override
	public void hide() {
		
	}
	@Override
	public void pause() {
		// Only the menu music is paused, and the stage and its actions stay as they are.
		AssetsM.pauseMusic(AssetsM.menuMusic);
	}
	@Override
	public void resume() {
		
		// Assets are prepared again before the menu music restarts.
		AssetsM.prepeare();
		
		AssetsM.playMusic(AssetsM.menuMusic);
		
		
	}
	@Override
	public void dispose() {
		
		// The batch disposed here is the one created in show().
		batch.dispose();
		stage.dispose();
		shapeRender.dispose();
	}
	
	
	  @Override
	    public boolean keyDown (int keycode) {
		  
		  	
		// A BACK or ESCAPE press that no open dialog takes builds and shows a new dialog. "Yes"
		// saves the settings and exits. ENTER maps to yes, ESCAPE and BACK map to no.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			
			
			Dialog quickDialog = new Dialog("Exit ?" ,AssetsM.skin,"dialog") {
				protected void result (Object object) {
					AssetsM.playSound(AssetsM.clickSound);
		           System.out.println("Chosen: " + object);
		           if (object.toString().equalsIgnoreCase("true")) {
		        	   Settings.save();
		        	   Gdx.app.exit();
		           }
		           
				}
			};
	        quickDialog.text("Do you want to exit the game?");
	        quickDialog.button("Yes", true);
	        quickDialog.button("No", false);
	        quickDialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false).key(Keys.BACK, false);
	        // The dialog's key listener leaves the key unhandled; marking ESCAPE and BACK handled
	        // keeps the press that closes it from reaching this method and opening another.
	        quickDialog.addListener(new InputListener() {
	        	@Override
	        	public boolean keyDown(InputEvent event, int keycode) {
	        		return keycode == Keys.BACK || keycode == Keys.ESCAPE;
	        	}
	        });
	         
	         quickDialog.show(stage);
		}
		  
		  // Always returns false, so the key is reported as unhandled whether or not a dialog was
		  // opened.
		  return false;
	   
	    }
	
	
}
