/*
 * Shows a scrollable list of credits below a top bar titled "CREDITS", and returns to ModeMenu
 * from the BACK button or the Back/Escape key. The constructor builds everything: a Stage with an
 * 800x480 StretchViewport holds a ScrollPane around a one-column table of labels, while a separate
 * camera and SpriteBatch draw the top bar and title. Input goes through a multiplexer that offers
 * each event to the stage first and then to this screen. Each frame, render calls update and then
 * draw, and draw paints the batch layer before the stage. Most entry labels play the click sound
 * and open a web page when clicked.
 */
package com.dorroto.doodlemotodash.Screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;

public class CreditsScreen implements Screen, Runnable, InputProcessor {
	Label gameBy, nemanjaBlake;
	ShapeRenderer debugRenderer = new ShapeRenderer();

	boolean displayExitDialog = false;
	int viewportX = 0;
	int viewportY = 0;
	int viewportWidth = 800;
	int viewportHeight = 480;


	MotoGame game;
	boolean hsnotsubmitted;
	Application.ApplicationType appType;


	Stage stage;
	Table mytable;
	Label musicTitle, roccow, roleMusic, music2, menuMusic, registerSound;
	Label testersTitle, testersList;
	Label graphicsTitle, graphics, graphic1, graphic2, shop, explosionSprite;
	Label poweredby;
	Label gameProgrammer, gameCreator;
	ScrollPane pane;


	private float width;
	private float height;
	private OrthographicCamera guiCam;
	Vector3 touchPoint;
	private SpriteBatch batch;
	Sprite blackStripe;

	public CreditsScreen(final MotoGame game) {
		// Runs before the constructor reads AssetsM.skin, AssetsM.atlas and the sounds; resume
		// calls it again.
		AssetsM.prepeare();
		this.game = game;

		hsnotsubmitted = true;

		appType = Gdx.app.getType();

		// Every position and size in this class is in this 800x480 virtual space, which is
		// stretched to the window without keeping its aspect ratio.
		stage = new Stage(new StretchViewport(800, 480));
		// The stage comes first, so its widgets handle a touch or key before this screen's own
		// handlers see it.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
		mytable = new Table(AssetsM.skin);
		mytable.setBounds(0, 0, 800, 480);
        Table backTable = new Table(AssetsM.skin);

        // Spans y 425 to 473, so the button sits inside the top bar drawn from y 420.
        backTable.setPosition(0,425);
        backTable.setSize(140, 48);
        Button back = new TextButton("BACK", AssetsM.skin, "default-black");
		// The stage delivers key events only to the focused actor, so without this the back
		// button's keyDown listener would never fire.
		stage.setKeyboardFocus(back);
		back.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
		    	game.setScreen(new ModeMenu(game));
		}
		});
		//allows the back button to work
		back.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
		    if(keycode ==  Keys.BACK || keycode == Keys.ESCAPE){
		    	AssetsM.playSound(AssetsM.clickSound);
		    	game.setScreen(new ModeMenu(game));
		    	// Marks the key handled, so the multiplexer doesn't pass it on to this screen's
		    	// keyDown as well.
		    	return true;
		    }
			return false;
			}

		});

		// Headings use the skin's "default" style and entries use "small"; a font scale of 0.5
		// draws each at half size.
		musicTitle = new Label("Music & Sounds:",
				AssetsM.skin, "default");
				musicTitle.setFontScale(0.5f);

		roccow = new Label("Menu Music - Audio Jungle", AssetsM.skin,"small");
		roccow.setFontScale(0.5f);
		roccow.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://audiojungle.net/item/comical-adventures-ident/6546174");
		}
		});
		roleMusic = new Label("Game Music (The Woods)- Audio Jungle", AssetsM.skin,"small");
		roleMusic.setFontScale(0.5f);
		roleMusic.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://audiojungle.net/item/fun-loop-for-game/6507610");
		}
		});
		music2 = new Label("Game Music (Spooky Woods)- Audio Jungle", AssetsM.skin,"small");
		music2.setFontScale(0.5f);
		music2.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://audiojungle.net/item/halloween/9080097?WT.oss_phrase=halloween&WT.oss_rank=1&WT.z_author=SampleAuthor&WT.ac=search_list");
		}
		});;
		menuMusic = new Label("www.freesound.org/people/sampleuser1/sounds/167558/", AssetsM.skin,"small");
		menuMusic.setFontScale(0.5f);
		menuMusic.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://www.freesound.org/people/sampleuser1/sounds/167558/");
		}
		});
		;registerSound = new Label("Cash Register Sound - freesound.org",
				AssetsM.skin,"small");registerSound.setFontScale(0.5f);
				registerSound.addListener(new ClickListener(){
				    @Override
				    public void clicked(InputEvent event, float x, float y) {
				    	AssetsM.playSound(AssetsM.clickSound);
				    	Gdx.net.openURI("http://www.freesound.org/people/sampleuser2/sounds/209578/");
				}

				});
		testersTitle = new Label("Special thanks to:",
				AssetsM.skin,"default");testersTitle.setFontScale(0.5f);
		testersList = new Label("Jane Doe, John Roe, and sampletester",
				AssetsM.skin,"small");testersList.setFontScale(0.5f);
		graphicsTitle = new Label("Graphics:", AssetsM.skin,"default");graphicsTitle.setFontScale(0.5f);
		graphics = new Label("Sample Studio", AssetsM.skin,"small");graphics.setFontScale(0.5f);
		graphic1 = new Label("All Free Download", AssetsM.skin,"small");graphic1.setFontScale(0.5f);
		graphic1.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://all-free-download.com");
		}
		});
graphic2 = new Label("Free Seamless Textures", AssetsM.skin,"small");graphic2.setFontScale(0.5f);
graphic2.addListener(new ClickListener(){
    @Override
    public void clicked(InputEvent event, float x, float y) {
    	AssetsM.playSound(AssetsM.clickSound);
		Gdx.net.openURI("http://freeseamlesstextures.com/");
}
});
		shop = new Label("Shopping cart - Pat Example", AssetsM.skin,"small");shop.setFontScale(0.5f);
		shop.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://fortawesome.github.com/Font-Awesome");
		}
		});
		explosionSprite = new Label("Robin Example - samplegameart", AssetsM.skin,"small");explosionSprite.setFontScale(0.5f);
		explosionSprite.addListener(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://samplegameart.example/");
		}

		});
		// Unlike the other labels it gets no font scale, so it is drawn at the full "small" size.
		poweredby = new Label("Powered by: LibGDX and Box2D", AssetsM.skin,"small");
		poweredby.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AssetsM.playSound(AssetsM.clickSound);
				Gdx.net.openURI("http://libgdx.badlogicgames.com/");
			}
		});
		gameProgrammer = new Label("Game design and code:",
				AssetsM.skin,"default");gameProgrammer.setFontScale(0.5f);
		gameCreator = new Label("Sample Studio", AssetsM.skin,"small");gameCreator.setFontScale(0.5f);

		// Rows stack top to bottom in this order; a new credit needs its label added here at the
		// position where it should appear.
		mytable.add(musicTitle).row();
		mytable.add(roccow).row();
		mytable.add(roleMusic).row();
		mytable.add(music2).row();
		mytable.add(menuMusic).row();
		mytable.add(registerSound).row();
		mytable.add(testersTitle).row();
		mytable.add(testersList).row();
		mytable.add(graphicsTitle).row();
		mytable.add(graphics).row();
		mytable.add(graphic1).row();
		mytable.add(graphic2).row();
		mytable.add(shop).row();
		mytable.add(explosionSprite).row();
		mytable.add(gameProgrammer).row();
		mytable.add(gameCreator).row();
		mytable.add(poweredby).row();
		backTable.add(back);

		// Scrolling is turned off on x and on on y. The fade arguments are the fade time and the
		// delay, both 0 seconds. At its default position of 0,0 with a height of 420, the pane
		// fills the area below the top bar.
		pane = new ScrollPane(mytable, AssetsM.skin);
		pane.setScrollingDisabled(true, false);
		pane.setupFadeScrollBars(0, 0);
		pane.setHeight(420f);
		pane.setWidth(800);
		stage.addActor(backTable);
		stage.addActor(pane);
		// create the camera and the SpriteBatch
				width = 800.0F;
				height = 480.0F;
				guiCam = new OrthographicCamera(width, height);
				guiCam.position.set(width / 2, height / 2, 0);
				touchPoint = new Vector3();
				batch = new SpriteBatch();

				//top bar
				blackStripe = new Sprite(AssetsM.atlas.findRegion("topbar"));
				blackStripe.setSize(800, 70);
				blackStripe.setPosition(0, 420);

				// Stops Android's Back key from leaving the app, so the key reaches the keyDown
				// handlers in this class.
				Gdx.input.setCatchBackKey(true);

	}

	/**
	 * On the frame a touch starts, stores the pointer position, passed through guiCam.unproject,
	 * in touchPoint.
	 */
	public void update(float deltaTime) {
								if (Gdx.input.justTouched()) {
						        guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY(), 0));
									            }
									    }
	public void draw(float deltaTime) {

		// Clears to an opaque colour every frame, before anything is drawn.
		Gdx.gl.glClearColor(0.50980395f, 0.23529412f, 0.85490197f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);




		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();
		blackStripe.draw(batch);
		 // Centres the title in an 800-wide box from x 0 whose top is at y 475, inside the 70-high
		 // bar that starts at y 420.
		 AssetsM.gamefontBig.drawWrapped(batch, "CREDITS", 0, 475, 800, BitmapFont.HAlignment.CENTER);
		 batch.end();
		// Reads the delta from Gdx.graphics instead of the parameter. Acting here advances the
		// fade-in started in show and any scrolling in the pane.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {

		// Passing true re-centres the stage camera, so stage coordinates stay 0..800 by 0..480
		// after a resize; guiCam is not changed here.
		stage.getViewport().update(width, height, true);

	}

	@Override
	public void show() {
		// set initial alpha to 0
				stage.addAction(Actions.alpha(0));
				// and fade to alpha = 1
				stage.getRoot().addAction(Actions.fadeIn(1.5f));

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		// Repeats the asset preparation from the constructor when the app returns to the
		// foreground.
		AssetsM.prepeare();
	}

	@Override
	public void dispose() {
		// Frees only the objects this screen created; the skin, atlas and fonts held in AssetsM
		// are left alone.
		batch.dispose();
		stage.dispose();
		debugRenderer.dispose();
	}

	@Override
	public void run() {

	}

	@Override
	public boolean keyDown(int keycode) {
	    // Reached only when the stage did not handle the key. For example, while the back button
	    // has focus its listener returns true, so this does not run. This path switches screens
	    // without the click sound and still returns false.
	    if(keycode ==  Keys.BACK || keycode == Keys.ESCAPE){
	    	game.setScreen(new ModeMenu(game));
	    }
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {

		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		 // Ignores its parameters and reads the pointer from Gdx.input instead; returning true
		 // marks the touch as handled.
		 guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY(), 0));
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		 // Does the same as touchDown, storing the converted pointer position in touchPoint when
		 // the touch ends.
		 guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY(), 0));

		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public boolean scrolled(int amount) {

		return false;
	}

}
