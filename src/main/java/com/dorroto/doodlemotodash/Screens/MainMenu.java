/*
 * Level-selection menu screen. A scene2d stage holds a horizontally scrolling row of six level
 * buttons and a back button, and a SpriteBatch draws a top bar with the cupcake count from
 * Settings.razno[1] and a shop icon over it. Input goes through a multiplexer: this screen's
 * keyDown and touchDown see each event first, then the stage does. Each frame, render works out
 * which level sits nearest the centre from the scrolled table's x and enlarges it. Level 0 opens
 * UpgradeMenu directly, and level 1 first needs a 3000-cupcake unlock recorded in
 * Settings.razno[7]. The batch and camera are created in show(), so show() must run before
 * render() or touchDown().
 */
package com.dorroto.doodlemotodash.Screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 * Extends InputAdapter so the screen itself can sit in the InputMultiplexer ahead of the stage.
 */
public class MainMenu extends InputAdapter implements Screen {

    ShapeRenderer shapeRender = new ShapeRenderer();
    ArrayList<ImageButton> levelButton = new ArrayList<ImageButton>();
    ArrayList<Table> paneTables = new ArrayList<Table>();
    /**
     * The constructor sets these again and raises padding to 100. render's centring arithmetic and
     * the 350-unit spacing depend on 250 + 100.
     */
    float imagesWidth = 250, imagesHeight = 150;
    float padding = 60;
    /**
     * Used as the loop bound for levelNames, levelButton and paneTables, so levelNames needs at
     * least this many entries.
     */
    int numberOfLevels = 6;
    String[] levelNames = {"The Woods", "Spooky Woods", "Coming soon", "Coming soon", "Coming soon", "Coming soon"};
    String[] levels = {"Level1", "Level2", "Level3"};
    String[] prices = {"price1", "price2", "price3"};
    int tableIndex = 0;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    MotoGame game;
    Application.ApplicationType appType;
    Sprite topBar, cake, shop;
    Rectangle shopBounds;
    Vector3 touchPoint;
    Stage stage;
    Table tablePane;
    ScrollPane pane;
    Button next, reset, back;
    ArrayList<Label> levelNameLabel;
    ArrayList<Float> labelWidths;
    ArrayList<Float> labelHeights;
    Group localGroup;
    Music menuMusic;


    public MainMenu(MotoGame game) {
        // Runs before every AssetsM.atlas and AssetsM.skin lookup below.
        AssetsM.prepeare();
        this.game = game;
        appType = Gdx.app.getType();
        topBar = new Sprite(AssetsM.atlas.findRegion("topbar"));
        // All sprite coordinates are in the fixed 800x480 camera space; the 70-tall bar placed at
        // y 420 reaches 10 units past the top edge.
        topBar.setSize(800, 70);
        topBar.setPosition(0, 480 - 60);
        cake = new Sprite(AssetsM.atlas.findRegion("cupcake"));
        cake.setSize(32, 32 * 1.4f);
        cake.setPosition(10, 435);
        cake.setOriginCenter();
        shop = new Sprite(AssetsM.atlas.findRegion("shop"));
        shop.setSize(60, 50);
        // Pins the icon to the top-right corner: x = 800 - 60 - 10 = 730, y = 480 - 50 - 5 = 425.
        shop.setPosition(800 - shop.getWidth() - 10, 480 - shop.getHeight() - 5);
        shop.setOriginCenter();
        // A one-time copy of the sprite's rectangle. touchDown hit-tests against it, so moving the
        // sprite later would not move the hit area.
        shopBounds = new Rectangle(shop.getX(), shop.getY(), shop.getWidth(), shop.getHeight());
        touchPoint = new Vector3();

        if (appType == Application.ApplicationType.iOS) {
            System.out.println("Do nothing");

        }

        Skin skin = AssetsM.skin;

        // StretchViewport keeps the 800x480 virtual size and stretches it to the window, ignoring
        // the aspect ratio.
        stage = new Stage(new StretchViewport(800, 480));
        Table tableButtons = new Table(skin);
        tableButtons.setSize(800, 50);
        tableButtons.setPosition(0, 20);

        tablePane = new Table(skin);
        tablePane.setTransform(true);
        pane = new ScrollPane(tablePane, skin);
        // Disables vertical scrolling, leaving only horizontal.
        pane.setScrollingDisabled(false, true);
        // Zero fade times for the scroll bars.
        pane.setupFadeScrollBars(0, 0);
        pane.setPosition(0, 0);
        pane.setHeight(420);
        pane.setWidth(800);
        stage.addActor(pane);
        stage.addActor(tableButtons);

        TextureRegion image = new TextureRegion(AssetsM.atlas.findRegion("level1"));
        TextureRegion image2 = new TextureRegion(AssetsM.atlas.findRegion("level2"));
        TextureRegion image3 = new TextureRegion(AssetsM.atlas.findRegion("construction"));

        // The threshold is the physical window width, so windows 1280 pixels wide or wider get the
        // HD button style.
        if (Gdx.graphics.getWidth() < 1280) {
            next = new TextButton("NEXT", skin, "default-black");
            reset = new TextButton("RESET", skin, "default-black");
            back = new TextButton("BACK", skin, "default-black");
        } else {
            next = new TextButton("NEXT", skin, "default-blackHD");
            reset = new TextButton("RESET", skin, "default-blackHD");
            back = new TextButton("BACK", skin, "default-blackHD");
        }

        // Each style starts from the skin's default ButtonStyle background and adds its own level
        // picture as imageUp.
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        style.imageUp = new TextureRegionDrawable(image);
        ImageButton.ImageButtonStyle style2 = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        style2.imageUp = new TextureRegionDrawable(image2);
        ImageButton.ImageButtonStyle style3 = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        style3.imageUp = new TextureRegionDrawable(image3);

        imagesWidth = 250;
        imagesHeight = 150;
        padding = 100;

        paneTables = new ArrayList<Table>();
        levelNameLabel = new ArrayList<Label>();
        labelWidths = new ArrayList<Float>();
        labelHeights = new ArrayList<Float>();

        for (int i = 0; i < numberOfLevels; i++) {
            // A final copy of the index is needed so the anonymous listener below can capture it.
            final int button = i;
            if (Gdx.graphics.getWidth() < 1280) {
                levelNameLabel.add(new Label(levelNames[i], skin, "default-font", Color.WHITE));
            }else {
                levelNameLabel.add(new Label(levelNames[i], skin, "large-font", Color.WHITE));
            }
            // Label sizes are recorded once, at creation.
            labelWidths.add(levelNameLabel.get(i).getWidth());
            labelHeights.add(levelNameLabel.get(i).getHeight());
            localGroup = new Group();
            localGroup.addActor(levelNameLabel.get(i));

            // Index 0 gets the level1 art, index 1 gets level2, and indices 2 to 5 share the
            // construction picture.
            if (i == 0) {
                levelButton.add(new ImageButton(style));
            } else if (i == 1) {
                levelButton.add(new ImageButton(style2));
            } else {
                levelButton.add(new ImageButton(style3));
            }
            // An ImageButton is a Table, so it goes straight into paneTables; the label group is
            // added as an extra cell aligned left.
            paneTables.add(levelButton.get(i));
            paneTables.get(i).setSkin(skin);

            paneTables.get(i).add(localGroup).align(Align.left);


            paneTables.get(i).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (button == 0) {
                       // Stores the 1-based level number (1 here) in razno[4] before switching to
                       // UpgradeMenu; music track 1 matches it.
                       Settings.razno[4] = button+1;
                        game.setScreen(new UpgradeMenu(game));
                        AssetsM.playSound(AssetsM.clickSound);
                        AssetsM.loadGameMusic(1);
                    }else if ((button != 1) && ( button != 0))
                        AssetsM.playSound(AssetsM.errorSound);

                    if (button == 1) {
                        // razno[7] == 0 means Spooky Woods is still locked; any other value takes
                        // the direct-entry branch below.
                        if (Settings.razno[7] == 0) {
                            new Dialog("Unlock Spooky Woods ?", AssetsM.skin, "dialog") {
                                @Override
                                protected void result(Object object) {
                                    System.out.println("Chosen: " + object);
                                    // The result object is the Boolean passed to button() or
                                    // key(), so "true" means Yes or Enter.
                                    if (object.toString().equalsIgnoreCase("true")) {
                                        // Example: with a balance of 3500, the purchase leaves
                                        // 500, sets the unlock flag and saves; with 2999, the
                                        // not-enough dialog opens instead.
                                        if (Settings.razno[1] >= 3000) {
                                            AssetsM.playSound(AssetsM.purchaseSound);
                                            Settings.razno[1] -= 3000;
                                            Settings.razno[7] = 1;
                                            Settings.save();
                                        } else {
                                            new Dialog("Can't make the purchase!", AssetsM.skin, "dialog") {
                                                @Override
                                                protected void result(Object object) {
                                                    AssetsM.playSound(AssetsM.clickSound);
                                                    System.out.println("Chosen: " + object);
                                                    if (object.toString().equalsIgnoreCase("true")) {
                                                        // Only the Ok answer leads to the shop; No or Back
                                                        // just closes the dialog.
                                                        game.setScreen(new ShopScreen(game, 0));
                                                    }
                                                }
                                            }.text("You do not have enough cupcakes\n" +
                                                    "               Buy cupcakes?")
                                                    .button("Ok", true).button("No", false)
                                                    .key(Input.Keys.ENTER, true)
                                                    .key(Input.Keys.BACK, false).key(Input.Keys.ESCAPE, false)
                                                    .show(MainMenu.this.stage);
                                        }
                                    }
                                }
                            }.text("Pay 3000 cupcakes")
                                    .button("Yes", true).button("No", false)
                                    .key(Input.Keys.ENTER, true).key(Input.Keys.BACK, false).key(Input.Keys.ESCAPE, false)
                                    .show(MainMenu.this.stage);
                        } else{
                            // The same path as level 0, but with level number 2 and music track 2.
                            Settings.razno[4] = button+1;
                            game.setScreen(new UpgradeMenu(game));
                            AssetsM.playSound(AssetsM.clickSound);
                            AssetsM.loadGameMusic(2);
                        }
                    }

                }
            });

            if (i == 0) {
                // The first cell gets a left pad of 400 - 125 = 275, so its 250-wide image is
                // centred in the 800-wide pane at scroll 0. It also receives the 100 right pad.
                tablePane.add(paneTables.get(i)).padLeft(400 - imagesWidth / 2).padRight(padding).width(imagesWidth).height(imagesHeight);
            }
            // This is a separate if, not an else, so index 0 matches neither branch here. The last
            // cell's right pad of 275 lets it scroll to the centre too.
            if (i == 5) {
                tablePane.add(paneTables.get(i)).padRight(400 - imagesWidth / 2).width(imagesWidth).height(imagesHeight);
            } else if (i == 1 || i == 2 || i == 3 || i == 4)
                tablePane.add(paneTables.get(i)).padRight(padding).width(imagesWidth).height(imagesHeight);
        }

        tableButtons.add(back).width(120).padRight(20);


        // Shows a message queued in MotoGame.dialogTitle and dialogText when the menu is built.
        // Every key maps to true, and the result only plays a click.
        if (!MotoGame.dialogTitle.isEmpty()) {
            new Dialog(MotoGame.dialogTitle, AssetsM.skin, "dialog") {
                @Override
                protected void result(Object object) {
                    AssetsM.playSound(AssetsM.clickSound);
                    System.out.println("Chosen: " + object);
                    if (object.toString().equalsIgnoreCase("true")) {

                    }
                }
            }.text(MotoGame.dialogText)
                    .button("OK", true)
                    .key(Input.Keys.ENTER, true).key(Input.Keys.BACK, true).key(Input.Keys.ESCAPE, true)
                    .show(stage);
        }

        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
                game.setScreen(new ModeMenu(game));
            }
        });

        next.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
                game.setScreen(new UpgradeMenu(game));
            }
        });

        reset.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
                // Sets the first element of each body array to 1 and the cupcake balance to 0,
                // then saves.
                Settings.body1[0] = 1;
                Settings.body2[0] = 1;
                Settings.body3[0] = 1;
                Settings.razno[1] = 0;
                Settings.save();
            }
        });

        // Both actions land on the root: alpha(0) hides the stage at once, and fadeIn then brings
        // it up over 1.5 seconds.
        stage.addAction(Actions.alpha(0));
        stage.getRoot().addAction(Actions.fadeIn(1.5f));

        // keyDown and touchDown return false, so every event still reaches the stage after this
        // screen has handled it.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        // Routes the Android back key to keyDown instead of letting the system close the app.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glLineWidth(2);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // With padding 100 this is |x - 175| / 350, truncated. For example, x = 0 gives 0.5, so
        // index 0; x = -350 gives 1.5, so index 1; x = -1750 gives 5.5, so index 5.
        tableIndex = (int) (Math.abs((tablePane.getX() - ((padding / 2) + imagesWidth / 2)) / (imagesWidth + padding)));
        // Clamps scrolling past the last cell so the list lookup stays in range.
        if (tableIndex > numberOfLevels - 1) {
            tableIndex = numberOfLevels - 1;
        }
        // the selected level is drawn enlarged, the others at normal size
        paneTables.get(tableIndex).setSize(imagesWidth * 1.3f, imagesHeight * 1.3f);
        // The enlarged cell is 325x195. Shifting it left by (325 - 250) / 2 = 37.5 and down by
        // 22.5 from 200 keeps it centred where the normal cell would be, since cell i's left edge
        // is at i * 350 + 275.
        paneTables.get(tableIndex).setPosition(tableIndex * 350 + 275 - 37.5f, 177.5f);
        // Every other cell is reset each frame, so the previously enlarged one shrinks back when
        // the selection moves.
        for (int i = 0; i < numberOfLevels; i++) {
            if (i != tableIndex) {
                paneTables.get(i).setSize(imagesWidth, imagesHeight);
                paneTables.get(i).setPosition(i * 350 + 275, 200f);
            }
        }


        // Caps the stage's frame step at 1/30 second so a long stall does not jump animations.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

        // The HUD is drawn after stage.draw, so the top bar and counters sit above the scrolling
        // pane.
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        update(delta);

        batch.begin();
        topBar.draw(batch);
        cake.draw(batch);
        shop.draw(batch);
        AssetsM.gamefont.draw(batch, "x", cake.getX() + cake.getWidth() + 10, cake.getY() + 30);
        // The count goes 18 units to the right of the "x" drawn just before it.
        AssetsM.gamefont.draw(batch, "" + Settings.razno[1], cake.getX() + cake.getWidth() + 10 + 18, cake.getY() + 25);
        // Centred across the full 800 width near the top edge.
        AssetsM.gamefontBig.drawWrapped(batch, "SELECT LEVEL", 0, 475, 800, BitmapFont.HAlignment.CENTER);
         batch.end();
    }

    private void drawDebug() {

    }

    /**
     * Called from render once per frame, between stage drawing and the HUD batch.
     */
    public void update(float delta) {

    }


    @Override
    public void resize(int width, int height) {
        // Passing true recentres the stage camera on the 800x480 virtual area after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // The batch and camera are created here rather than in the constructor, and render and
        // touchDown both depend on them.
        batch = new SpriteBatch();

        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);
        // Releases music tracks 1 and 2 whenever the menu is shown.
        AssetsM.disposeMusic(1);
        AssetsM.disposeMusic(2);
        // Queries the GPU's maximum texture size into an int buffer and prints the first value.
        IntBuffer maxTextureSize = BufferUtils.newIntBuffer(16);
        Gdx.gl20.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, maxTextureSize);
        System.out.println("MAX TEXT SIZE= " + maxTextureSize.get());
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Frees the batch, stage and shape renderer; sounds, music and the shared atlas are left
        // to AssetsM.
        batch.dispose();
        stage.dispose();
        shapeRender.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Both Back and Escape return to ModeMenu; the stage still receives the key because false
        // is returned.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
            game.setScreen(new ModeMenu(game));

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Uses the current input position instead of the parameters and unprojects it through the
        // HUD camera into 800x480 space, the same space as shopBounds.
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        if (shopBounds.contains(touchPoint.x, touchPoint.y)) {
            AssetsM.playSound(AssetsM.clickSound);
            game.setScreen(new ShopScreen(game, 0));

        }
        // Returning false lets the stage also handle the touch, such as starting a scroll.
        return false;
    }

}
