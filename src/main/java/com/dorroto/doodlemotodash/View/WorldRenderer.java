/*
 * Draws each frame of the game world with libGDX. The order is a level-dependent backdrop under
 * the GUI camera, then the world sprites under a camera that follows the bus, then the terrain
 * polygons and mesh, and for level 2 a set of foreground layers. The constructor builds the camera
 * and batches and then calls loadTextures. loadTextures reads AssetsM.atlas, Settings.razno and
 * the static bodies of GameScreen, so all of these must exist before a renderer is built. It tags
 * every GameScreen body with a UserData holding the Box2DSprite that render later draws at that
 * body. The camera, batch, trees, flags and pixel-per-unit values are static, so other classes
 * reach them without holding this instance.
 */
package com.dorroto.doodlemotodash.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.Model.CupCakes;
import com.dorroto.doodlemotodash.Model.Trees;
import com.dorroto.doodlemotodash.Screens.GameScreen;
import com.dorroto.doodlemotodash.Utils.Settings;
import com.dorroto.doodlemotodash.Utils.UserData;

import java.util.ArrayList;

import net.dermetfan.gdx.graphics.g2d.Box2DSprite;

public class WorldRenderer {
	
	public static World world;
	private SpriteBatch spriteBatch;
	/**
	 * Read once when the class loads, so Gdx must already be initialised by then. Only setSize
	 * changes them afterwards.
	 */
	public static int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
	public static ArrayList<Trees> trees = new ArrayList<Trees>();
	/**
	 * World units visible through the camera. The sprite sizes set in loadTextures use the same
	 * units.
	 */
	public static final float FRUSTUM_WIDTH = 25, FRUSTUM_HEIGHT = 15;
	public static OrthographicCamera cam;
	/**
	 * Pixels per world unit. For example, an 800-pixel-wide window gives 800 / 25 = 32.
	 */
	public static float ppuX,ppuY;
	public static ArrayList<Sprite> checkFlagArray;

	Sprite wheel,bus,head1,head2,head3,body1,body2,body3,arm1,arm2,arm3,leg1,leg2,leg3,shin1,
	shin2,foreArm1,foreArm2,foreArm3,shin3,checkFlag,moon,moonHalo;
	Box2DSprite box2DSpriteWheel,box2Dbus,box2Dhead1,box2Dhead2,box2Dhead3,box2Dbody1,box2Dbody2,box2Dbody3,
	box2Darm1,box2Darm2,box2Darm3,box2Dleg1,box2Dleg2,box2Dleg3,
	box2Dshin1,box2Dshin2, box2Dshin3, box2DforeArm1,box2DforeArm2,box2DforeArm3;

	/**
	 * treesArray is indexed by Trees.getTreeNumber(). One sprite per tree kind is moved and drawn
	 * again for every tree of that kind. cakesArray likewise holds a single sprite that is reused
	 * for every cupcake.
	 */
	ArrayList<Sprite> treesArray,treesArray2,cakesArray;

//*****************BACKGROUND****************
    Pixmap pixmap;
    /**
     * Comes from Settings.razno[4]: 1 is a flat sky colour and 2 is layered scrolling scenery. Any
     * other value leaves level at 0 with no backdrop.
     */
    int level;
	public ArrayList<Texture> backgLayers = new ArrayList<Texture>();
	ArrayList<Sprite> backGroundSprites = new ArrayList<Sprite>();
	TextureAtlas gameatlas;

	int len = 0;

	/**
	 * Horizontal texture offsets for the six level-2 layers, kept in the range 0 to 1 by the
	 * resets in render.
	 */
	float scrollTimer0 = 0,scrollTimer1 = 0,scrollTimer2 = 0,scrollTimer3 = 0, scrollTimer4 = 0,scrollTimer5 = 0;

	Box2DDebugRenderer renderer = new Box2DDebugRenderer();
	public static PolygonSpriteBatch polygonBatch;
	static ShapeRenderer debugRenderer = new ShapeRenderer();

	public static ArrayList<Trees> getTrees() {
		return trees;
	}

	/**
	 * Centres the 25 x 15 camera at (12.5, 7.5), so its view starts at the world origin. Textures
	 * load last because they need the batches and camera in place first.
	 */
	public WorldRenderer(World world) {
		renderer.setDrawJoints(false);
		this.world = world;
		polygonBatch = new PolygonSpriteBatch();
			cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		    cam.position.set(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT / 2, 0);
		    cam.update();

		spriteBatch = new SpriteBatch();
		
		ppuX = width / FRUSTUM_WIDTH;
		ppuY = height / FRUSTUM_HEIGHT;
		loadTextures();
	}

	private void loadTextures() {
		treesArray = new ArrayList<Sprite>();
		treesArray2 = new ArrayList<Sprite>();

		cakesArray = new ArrayList<Sprite>();
		cakesArray.add(new Sprite(new TextureRegion(AssetsM.atlas.findRegion("cupcake"))));
		// Size is in world units, because cakes are drawn under the world camera.
		cakesArray.get(0).setSize(2, 2.8f);

		wheel = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("wheel")));
		bus= new Sprite(new TextureRegion(AssetsM.atlas.findRegion("bus")));
		head1 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("head1")));
		head2 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("head2")));
		head3 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("head3")));
		body1 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("body1")));
		body2 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("body2")));
		body3 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("body3")));
		arm1 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("arm1")));
		arm2 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("arm2")));
		arm3 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("arm3")));
		foreArm1 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("foreArm1")));
		foreArm2 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("foreArm2")));
		foreArm3 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("foreArm3")));
		leg1 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("leg1")));
		leg2 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("leg2")));
		leg3 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("leg3")));
		shin1 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("shin1")));
		shin2 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("shin2")));
		shin3 = new Sprite(new TextureRegion(AssetsM.atlas.findRegion("shin3")));
		checkFlag = new Sprite(AssetsM.atlas.findRegion("flag"));
		checkFlag.setSize(3f,4.5f);
		// Centring the origin makes the rotations set in drawFlag turn the flag about its middle.
		checkFlag.setOriginCenter();
		checkFlagArray = new ArrayList<Sprite>();
		checkFlagArray.add(checkFlag);
		// Both entries are the same Sprite object. drawFlag works only because it positions and
		// draws each entry before moving on to the next.
		checkFlagArray.add(checkFlag);


		box2DSpriteWheel = new Box2DSprite(wheel);
		box2Dbus = new Box2DSprite(bus);
		box2Dhead1 = new Box2DSprite(head1);
		box2Dhead2 = new Box2DSprite(head2);
		box2Dhead3 = new Box2DSprite(head3);
		box2Dbody1 = new Box2DSprite(body1);
		box2Dbody2 = new Box2DSprite(body2);
		box2Dbody3 = new Box2DSprite(body3);
		box2Darm1 = new Box2DSprite(arm1);
		box2Darm2 = new Box2DSprite(arm2);
		box2Darm3 = new Box2DSprite(arm3);
		box2DforeArm1 = new Box2DSprite(foreArm1);
		box2DforeArm2 = new Box2DSprite(foreArm2);
		box2DforeArm3 = new Box2DSprite(foreArm3);
		box2Dleg1 = new Box2DSprite(leg1);
		box2Dleg2 = new Box2DSprite(leg2);
		box2Dleg3 = new Box2DSprite(leg3);
		box2Dshin1 = new Box2DSprite(shin1);
		box2Dshin2 = new Box2DSprite(shin2);
		box2Dshin3 = new Box2DSprite(shin3);


		// The rider parts share one factor. The bus gets its own, and the wheel sprite is left
		// unscaled.
		float scaleFactor = 0.3f;
		box2Dbus.scale(0.05f);
		box2Dhead1.scale(scaleFactor);
		box2Dhead2.scale(scaleFactor);
		box2Dhead3.scale(scaleFactor);
		box2Dbody1.scale(scaleFactor);
		box2Dbody2.scale(scaleFactor);
		box2Dbody3.scale(scaleFactor);
		box2Darm1.scale(scaleFactor);
		box2Darm2.scale(scaleFactor);
		box2Darm3.scale(scaleFactor);
		box2DforeArm1.scale(scaleFactor);
		box2DforeArm2.scale(scaleFactor);
		box2DforeArm3.scale(scaleFactor);
		box2Dleg1.scale(scaleFactor);
		box2Dleg2.scale(scaleFactor);
		box2Dleg3.scale(scaleFactor);
		box2Dshin1.scale(scaleFactor);
		box2Dshin2.scale(scaleFactor);
		box2Dshin3.scale(scaleFactor);


		// Both wheels share one Box2DSprite, which is safe because each draw passes its own body.
		// The stopper is tagged with no sprite, so nothing is drawn for it.
		GameScreen.rearWheel.setUserData(new UserData("rearwheel",box2DSpriteWheel));
		GameScreen.frontWheel.setUserData(new UserData("frontwheel",box2DSpriteWheel));
		GameScreen.bus.setUserData(new UserData("bus",box2Dbus));
		GameScreen.stopper.setUserData(new UserData("stopper",null));
		GameScreen.head1.setUserData(new UserData("head1",box2Dhead1));
		GameScreen.head2.setUserData(new UserData("head2",box2Dhead2));
		GameScreen.head3.setUserData(new UserData("head3",box2Dhead3));
		GameScreen.body1.setUserData(new UserData("body1",box2Dbody1));
		GameScreen.body2.setUserData(new UserData("body2",box2Dbody2));
		GameScreen.body3.setUserData(new UserData("body3",box2Dbody3));
		GameScreen.arm1.setUserData(new UserData("arm1",box2Darm1));
		GameScreen.arm2.setUserData(new UserData("arm2",box2Darm2));
		GameScreen.arm3.setUserData(new UserData("arm3",box2Darm3));
		GameScreen.foreArm1.setUserData(new UserData("farm1",box2DforeArm1));
		GameScreen.foreArm2.setUserData(new UserData("farm2",box2DforeArm2));
		GameScreen.foreArm3.setUserData(new UserData("farm3",box2DforeArm3));
		GameScreen.leg1.setUserData(new UserData("leg1", box2Dleg1));
		GameScreen.leg2.setUserData(new UserData("leg2", box2Dleg2));
		GameScreen.leg3.setUserData(new UserData("leg3", box2Dleg3));
		GameScreen.shin1.setUserData(new UserData("shin1", box2Dshin1));
		GameScreen.shin2.setUserData(new UserData("shin2", box2Dshin2));
		GameScreen.shin3.setUserData(new UserData("shin3", box2Dshin3));

		// Regions "tree1" to "tree9" land at indices 0 to 8. A Trees object's tree number must
		// therefore fall within 0 to 8.
		for (int i = 0; i < 9; i++) {
			treesArray.add(new Sprite(new TextureRegion(AssetsM.atlas.findRegion("tree" + (i + 1)))));
			switch (i) {
				case 0: treesArray.get(i).setSize(11.9f, 16.3f);
					break;
				case 1: treesArray.get(i).setSize(9.8f, 9.75f);
					break;
				case 2: treesArray.get(i).setSize(11.4f, 12.25f);
					break;
				case 3: treesArray.get(i).setSize(7.87f, 9f);
					break;
				case 4: treesArray.get(i).setSize(10.37f, 14.46f);
					break;
				case 5: treesArray.get(i).setSize(12.875f, 11.16f);
					break;
				case 6: treesArray.get(i).setSize(16.16f, 17.44f);
					break;
				case 7: treesArray.get(i).setSize(13.78f, 18.22f);
					break;
				case 8: treesArray.get(i).setSize(16.37f, 12.78f);
					break;

			}

		}

		switch ((int)Settings.razno[4]) {
			case 1:
				level = 1;
				// Builds an 800 x 480 texture of one solid sky colour. The pixmap is freed once
				// the texture exists, while the texture stays in backgLayers so that dispose can
				// release it.
				pixmap = new Pixmap(800, 480, Pixmap.Format.RGBA8888);
				pixmap.setColor(new Color(0.54901963f, 0.89411765f, 1f, 1));
				pixmap.fill();
				backgLayers.add(new Texture(pixmap));
				pixmap.dispose();
				backGroundSprites.add(new Sprite(backgLayers.get(0)));
				break;
			case 2:
				level = 2;

				// Six layer regions sized in GUI pixels. Layer 0 sits behind the moon, layers 1
				// and 2 in front of it, and layers 3 to 5 are drawn over the world.
				gameatlas = new TextureAtlas(Gdx.files.internal("maps/layerSD.atlas"));
				for (int i = 0; i < 6; i++) {
					backGroundSprites.add(new Sprite(gameatlas.findRegion("layer" + i + "SD")));
					backGroundSprites.get(i).setSize(2457,480);
				}
				moon = new Sprite(new Texture(Gdx.files.internal("maps/moon.png")));
				moon.setSize(256,256);
				// Moon in the top-right corner with a 10-pixel margin: x = 800 - 256 - 10 = 534
				// and y = 480 - 256 - 10 = 214.
				moon.setPosition(800-moon.getWidth()-10,480-moon.getHeight()-10);
				moonHalo = new Sprite(new Texture(Gdx.files.internal("maps/moonhalo.png")));
				moonHalo.setSize(645,384);
				// Centres the halo horizontally on the moon and aligns the top edges. x = 534 -
				// (645 - 256) / 2 = 339.5, and y = 214 - (384 - 256) = 86, so both tops reach 470.
				moonHalo.setPosition(moon.getX()-(moonHalo.getWidth()-moon.getWidth())/2, moon.getY()-(moonHalo.getHeight()-moon.getHeight()));
				break;


		}
	}
		
	
	/**
	 * Updates only the pixel-per-unit values. The camera still spans 25 x 15 world units.
	 */
	public void setSize(int w, int h) {
        width = w;
        height = h;
        ppuX = width / FRUSTUM_WIDTH;
        ppuY = height / FRUSTUM_HEIGHT;
		
	}

	public void render( ) {

		if (level > 1) {
			// The increment works out to delta * vx / 25 * 0.13 * factor. At vx = 10 and delta =
			// 1/60, layer 0 moves about 0.00087 per frame and layer 5 (x5) about 0.0043, so nearer
			// layers slide faster. At zero velocity the divisor becomes infinite and the increment
			// is 0.
			scrollTimer0 += Gdx.graphics.getDeltaTime() / (FRUSTUM_WIDTH / GameScreen.bus.getLinearVelocity().x) * 0.13f * 1;
			scrollTimer1 += Gdx.graphics.getDeltaTime() / (FRUSTUM_WIDTH / GameScreen.bus.getLinearVelocity().x) * 0.13f * 1.5f;
			scrollTimer2 += Gdx.graphics.getDeltaTime() / (FRUSTUM_WIDTH / GameScreen.bus.getLinearVelocity().x) * 0.13f * 2.3f;
			scrollTimer3 += Gdx.graphics.getDeltaTime() / (FRUSTUM_WIDTH / GameScreen.bus.getLinearVelocity().x) * 0.13f * 4f;
			scrollTimer4 += Gdx.graphics.getDeltaTime() / (FRUSTUM_WIDTH / GameScreen.bus.getLinearVelocity().x) * 0.13f * 4.2f;
			scrollTimer5 += Gdx.graphics.getDeltaTime() / (FRUSTUM_WIDTH / GameScreen.bus.getLinearVelocity().x) * 0.13f * 5;


			//reset
			if (scrollTimer0 > 1) {
				// Wraps each offset back to 0 once it passes a full texture width.
				scrollTimer0 = 0;
			}
			if (scrollTimer1 > 1) {
				scrollTimer1 = 0;
			}
			if (scrollTimer2 > 1) {
				scrollTimer2 = 0;
			}
			if (scrollTimer3 > 1) {
				scrollTimer3 = 0;
			}
			if (scrollTimer4 > 1) {
				scrollTimer4 = 0;
			}
			if (scrollTimer5 > 1) {
				scrollTimer5 = 0;
			}
		// Layer i shows the texture span from its offset to offset + 1, so a growing offset slides
		// the image left.
		for (int i = 0; i < 6; i++) {
			switch (i) {
				case 0:
					backGroundSprites.get(i).setU(scrollTimer0);
					backGroundSprites.get(i).setU2(scrollTimer0 + 1);
					break;
				case 1:
					backGroundSprites.get(i).setU(scrollTimer1);
					backGroundSprites.get(i).setU2(scrollTimer1 + 1);
					break;
				case 2:
					backGroundSprites.get(i).setU(scrollTimer2);
					backGroundSprites.get(i).setU2(scrollTimer2 + 1);
					break;
				case 3:
					backGroundSprites.get(i).setU(scrollTimer3);
					backGroundSprites.get(i).setU2(scrollTimer3 + 1);
					break;
				case 4:
					backGroundSprites.get(i).setU(scrollTimer4);
					backGroundSprites.get(i).setU2(scrollTimer4 + 1);
					break;
				case 5:
					backGroundSprites.get(i).setU(scrollTimer5);
					backGroundSprites.get(i).setU2(scrollTimer5 + 1);
					break;
			}

		}
		}

		//cam smooth
		float lerp = 0.1f;
		Vector3 position = cam.position;
		// Each frame the camera closes 10% of the gap to 8 units ahead of the bus. For example,
		// with the camera at 20 and the bus at 15, the target is 23 and the camera moves to 20.3.
		position.x += (GameScreen.bus.getPosition().x  + 8 - position.x) * lerp;
        if (level == 1) {
            position.y += (GameScreen.bus.getPosition().y + 2 - position.y) * lerp;
        } else {
            // Level 2 fixes the height instead of following the bus.
            position.y = 20f;
        }
		// Keeps the view's left edge at 13 - 12.5 = 0.5 or more.
		if (position.x < 13) {
			position.x = 13;
		}
        cam.position.y = position.y;

		cam.position.x = position.x;
		cam.update();

		if (level == 1) {
			spriteBatch.begin();
			spriteBatch.setProjectionMatrix(GameScreen.guiCam.combined);
			backGroundSprites.get(0).draw(spriteBatch);
			spriteBatch.end();
		}

		if (level == 2) {
			spriteBatch.setProjectionMatrix(GameScreen.guiCam.combined);
			spriteBatch.begin();
			// Layer 0 goes behind the moon and halo, layers 1 and 2 in front of them. All of them
			// stay behind the world sprites.
			for (int j = 0; j < 1; j++) {
				backGroundSprites.get(j).draw(spriteBatch);
			}
			moon.draw(spriteBatch);
			moonHalo.draw(spriteBatch);
			for (int j = 1; j < 3; j++) {
				backGroundSprites.get(j).draw(spriteBatch);
			}

			spriteBatch.end();
		}

		// Second pass, in world units: everything in this block is drawn relative to the followed
		// camera.
		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();

		if (level == 1) {
			for (Trees tree : getTrees()) {
				len = trees.size();
				// Puts the sprite's left edge half the tree's bounds width left of its position
				// and its bottom 1 unit below. Each tree is drawn right away, because the shared
				// sprite moves again for the next tree.
				float posX = tree.getPosition().x - tree.getBounds().getWidth() / 2;
				float posY = tree.getPosition().y - 1f;

				int treeNumber = tree.getTreeNumber();
				treesArray.get(treeNumber).setPosition(posX, posY);

				// Skips trees whose sprite rectangle lies outside the camera frustum.
				if (cam.frustum.boundsInFrustum(treesArray.get(treeNumber).getBoundingRectangle().x, treesArray.get(treeNumber).getBoundingRectangle().y, 0,
						treesArray.get(treeNumber).getBoundingRectangle().width, treesArray.get(treeNumber).getBoundingRectangle().height, 0)) {
					treesArray.get(treeNumber).draw(spriteBatch);
				}
			}
		}


		// Later draws cover earlier ones: the flag sits behind the wheels, the riders and the bus,
		// and effects and cakes sit on top of them.
		drawFlag();
		box2DSpriteWheel.draw(spriteBatch, GameScreen.rearWheel);
		box2DSpriteWheel.draw(spriteBatch, GameScreen.frontWheel);

		drawCharacter1();
		drawCharacter2();
		drawCharacter3();
		box2Dbus.draw(spriteBatch, GameScreen.bus);

		GameScreen.effect.draw(spriteBatch,  Gdx.graphics.getDeltaTime());
		GameScreen.effect2.draw(spriteBatch,  Gdx.graphics.getDeltaTime());


		// The one cupcake sprite is moved and drawn once per cake in GameScreen.getCakes().
		for (CupCakes cc : GameScreen.getCakes()) {
			float posX = cc.getPosition().x;
			float posY = cc.getPosition().y;

			cakesArray.get(0).setPosition(posX, posY);
			cakesArray.get(0).draw(spriteBatch);
		}


		spriteBatch.end();



		// The sprite batch is ended first, so its sprites are flushed before the terrain polygons
		// and mesh draw over them.
		drawTerrain();

		GameScreen.drawMesh(cam.combined);

		// Foreground layers 3 to 5 go through the GUI camera after the terrain, so they overlay
		// the whole world.
		if (level == 2) {
			spriteBatch.setProjectionMatrix(GameScreen.guiCam.combined);
			spriteBatch.begin();
			for (int j = 3; j < 6; j++) {
				backGroundSprites.get(j).draw(spriteBatch);
			}
			spriteBatch.end();
		}
		
	}


	/**
	 * The shader is set only in level 2. Once set, it stays on the static polygon batch for later
	 * frames.
	 */
	private void drawTerrain() {
		polygonBatch.setProjectionMatrix(cam.combined);
		polygonBatch.begin();
		if (level == 2) {
			polygonBatch.setShader(GameScreen.shader);

		}
		for (PolygonSprite posprites : GameScreen.psArray) {
			posprites.draw(polygonBatch);
		}
		polygonBatch.end();
	}

	private void manageTrees(int i) {
		// Removes the tree at index i only while the camera x lies strictly between 120 and 127.
		if (cam.position.x > 120 && cam.position.x < 127) {
			Gdx.app.log("Tree ", "removed");
			trees.remove(i);
		}

	}
	

	/**
	 * Parts are drawn in a fixed order, so head, legs and arms cover the body. drawCharacter2 and
	 * drawCharacter3 follow the same order for their own bodies.
	 */
	private void drawCharacter1() {

		box2Dbody1.draw(spriteBatch, GameScreen.body1);
		box2Dhead1.draw(spriteBatch, GameScreen.head1);
		box2Dleg1.draw(spriteBatch, GameScreen.leg1);
		box2Dshin1.draw(spriteBatch, GameScreen.shin1);
		box2Darm1.draw(spriteBatch, GameScreen.arm1);
		box2DforeArm1.draw(spriteBatch, GameScreen.foreArm1);

}
	private void drawCharacter2() {
			box2Dbody2.draw(spriteBatch, GameScreen.body2);
			box2Dhead2.draw(spriteBatch, GameScreen.head2);
			box2Dleg2.draw(spriteBatch, GameScreen.leg2);
			box2Dshin2.draw(spriteBatch, GameScreen.shin2);
			box2Darm2.draw(spriteBatch, GameScreen.arm2);
			box2DforeArm2.draw(spriteBatch, GameScreen.foreArm2);
	}

	private void drawCharacter3() {
		box2Dbody3.draw(spriteBatch, GameScreen.body3);
		box2Dhead3.draw(spriteBatch, GameScreen.head3);
		box2Dleg3.draw(spriteBatch, GameScreen.leg3);
		box2Dshin3.draw(spriteBatch, GameScreen.shin3);
		box2Darm3.draw(spriteBatch, GameScreen.arm3);
		box2DforeArm3.draw(spriteBatch, GameScreen.foreArm3);
	}

	/**
	 * Draws every sprite in both lists at whatever position it last held, culled against the
	 * frustum like the per-tree loop in render.
	 */
	private void drawTrees() {
		if (treesArray != null) {
			for (Sprite tree : treesArray) {
				if (cam.frustum.boundsInFrustum(tree.getBoundingRectangle().x, tree.getBoundingRectangle().y, 0,
						tree.getBoundingRectangle().width, tree.getBoundingRectangle().height, 0)) {
					tree.draw(spriteBatch);
				}
			}
		}
		if (treesArray2 != null) {
			for (Sprite tree2 : treesArray2) {
				if (cam.frustum.boundsInFrustum(tree2.getBoundingRectangle().x, tree2.getBoundingRectangle().y, 0,
						tree2.getBoundingRectangle().width, tree2.getBoundingRectangle().height, 0)) {
					tree2.draw(spriteBatch);
				}
			}
		}

	}

	private void drawFlag() {
		// Returns early when there is nothing to place. Past this check, flagPos and flagAngles
		// are read at index 1 when the terrain count is above 1, and at index 0 otherwise.
		if (checkFlagArray.isEmpty() || GameScreen.flagPos.isEmpty()) {
			return;
		}

		for (int i = 0; i < 2; i++) {

			if (GameScreen.getCurrentTerrain() > 1) {
				checkFlagArray.get(i).setPosition(GameScreen.flagPos.get(i).x - 0.5f,
						GameScreen.flagPos.get(i).y);
				// Rotates checkFlag, which is the same object as both list entries, so the angle
				// applies to whichever entry is drawn next.
				checkFlag.setRotation(GameScreen.flagAngles.get(i).floatValue());
				checkFlagArray.get(i).draw(spriteBatch);
			} else  {
				// At terrain 1 or below, both entries are drawn at the first flag's position and
				// angle.
				checkFlagArray.get(i).setPosition(GameScreen.flagPos.get(0).x - 0.5f,
						GameScreen.flagPos.get(0).y);
				checkFlag.setRotation(GameScreen.flagAngles.get(0).floatValue());
				checkFlagArray.get(i).draw(spriteBatch);
			}

		}

	}


	/**
	 * Releases the level's background and this renderer's batches.
	 */
	public void dispose() {
		// Frees the level-1 sky texture if it was created. The atlas and moon textures exist only
		// for level 2, hence the guard below.
		for (Texture texture : backgLayers) {
			texture.dispose();
		}
		spriteBatch.dispose();
		polygonBatch.dispose();
		renderer.dispose();
		if (level == 2) {
			gameatlas.dispose();
			moon.getTexture().dispose();
			moonHalo.getTexture().dispose();
		}
	}

	/**
	 * Returns 0 when Settings.razno[4] was neither 1 nor 2.
	 */
	public Integer getLevel() {
		return level;
	}
}
