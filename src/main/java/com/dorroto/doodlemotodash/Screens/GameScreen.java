/*
 * Builds and runs the single-player race on Box2D: the constructor lays two pieces of terrain,
 * places the Cart bus with a cabin and rider-only stopper bars, and seats three ragdoll riders on
 * it with revolute joints. Each frame, render calls update, which steps the world and then applies
 * what the contact listener recorded during the step: heads touching the ground, checkpoints
 * touched by the bus. A checkpoint adds the next terrain piece and drops the oldest, so the ground
 * stays ahead of the bus. Bodies, sprites, meshes, flags and cupcakes sit in static fields that
 * the renderers read. MultiGameScreen reuses all of this and overrides drawWorld, drawHud,
 * checkEnd and leave.
 */
package com.dorroto.doodlemotodash.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.Model.Cart;
import com.dorroto.doodlemotodash.Model.CheckPointSensor;
import com.dorroto.doodlemotodash.Model.CupCakes;
import com.dorroto.doodlemotodash.Model.Terrain;
import com.dorroto.doodlemotodash.Model.Trees;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Utils.Settings;
import com.dorroto.doodlemotodash.Utils.UserData;
import com.dorroto.doodlemotodash.View.WorldRenderer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The single-player race. The bus is a Model.Cart rig with a cabin, carrying three riders over
 * terrain that is built ahead of it in pieces. WorldRenderer draws the world from the statics
 * below, so the bodies exist before it is made. Settings.razno[0] keeps the best distance.
 */
public class GameScreen extends InputAdapter implements Screen {

	/**
	 * With these values a piece has 100 / 2 = 50 segments, so 51 surface points.
	 */
	public static final float PIECE_LENGTH = 100, STEP = 2;
	public static final String LEADERBOARD = "distance";
	/**
	 * Riders use category 2 and stoppers category 4; every fixture that sets no filter keeps
	 * Box2D's default category 1, which is what riders collide with besides the stoppers.
	 */
	static final short CAT_RIDER = 2, CAT_STOPPER = 4;
	/**
	 * Passes colour and texture coordinates through unchanged; paired with MOONLIGHT it forms the
	 * tinted shader that drawMesh uses on level 2.
	 */
	static final String VERTEX = "attribute vec4 a_position; attribute vec4 a_color; attribute vec2 a_texCoord0;\n"
			+ "uniform mat4 u_projTrans; varying vec4 v_color; varying vec2 v_texCoords;\n"
			+ "void main() { v_color = a_color; v_texCoords = a_texCoord0; gl_Position = u_projTrans * a_position; }";
	/**
	 * Multiplies each texel by a fixed bluish tint, darkening red and green more than blue.
	 */
	static final String MOONLIGHT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
			+ "varying vec4 v_color; varying vec2 v_texCoords; uniform sampler2D u_texture;\n"
			+ "void main() { gl_FragColor = v_color * texture2D(u_texture, v_texCoords) * vec4(0.55, 0.5, 0.85, 1.0); }";

	/**
	 * Static so WorldRenderer and MultiWorldRenderer can read the bodies without a reference to
	 * the screen; each new GameScreen overwrites them.
	 */
	public static Body bus, rearWheel, frontWheel, stopper;
	public static Body head1, head2, head3, body1, body2, body3, arm1, arm2, arm3;
	public static Body foreArm1, foreArm2, foreArm3, leg1, leg2, leg3, shin1, shin2, shin3;
	public static ParticleEffect effect, effect2;
	public static ArrayList<Vector2> flagPos = new ArrayList<Vector2>();
	public static ArrayList<Float> flagAngles = new ArrayList<Float>();
	public static OrthographicCamera guiCam;
	public static ShaderProgram shader;
	public static ArrayList<PolygonSprite> psArray = new ArrayList<PolygonSprite>();
	static ArrayList<Mesh> meshes = new ArrayList<Mesh>();
	static ArrayList<CupCakes> cakes = new ArrayList<CupCakes>();
	static ShaderProgram meshShader;
	static Texture topTexture;
	/**
	 * currentTerrain starts at 1 and goes up by one for each new checkpoint the bus reaches.
	 */
	static int level, currentTerrain;

	protected MotoGame game;
	protected World world;
	/**
	 * Drops by one for each rider whose head hits the ground, and is forced to 0 when the bus
	 * falls below y = 0.
	 */
	protected int ridersLeft = 3;
	protected boolean gameOver;
	WorldRenderer renderer;
	Cart cart;
	Terrain terrain;
	CheckPointSensor checkPoints;
	protected SpriteBatch batcher;
	Sprite cake, photo;
	Rectangle photoBounds, busBounds = new Rectangle();
	Vector3 touchPoint = new Vector3();
	Vector2 tmp = new Vector2();
	/**
	 * The seat joints, one per rider; destroying one lets that rider fall off the bus.
	 */
	Joint[] seats = new Joint[3];
	/**
	 * headHit is set inside the contact callback; lost keeps update from counting the same rider
	 * twice, since headHit is never reset.
	 */
	boolean[] lost = new boolean[3], headHit = new boolean[3];
	Sound[] necks, thuds;
	/**
	 * Written by beginContact during the step and cleared by update after it.
	 */
	Body checkPointHit;
	/**
	 * readyTime is the countdown in seconds; lastCheckPoint is the x of the last checkpoint that
	 * added a piece, so touching it again adds nothing.
	 */
	float readyTime = 3, startX, lastCheckPoint;
	/**
	 * pedal is true while W or S is held; takePhoto asks render to save the next frame.
	 */
	boolean pedal, takePhoto, multi;
	int pieces, finalDistance;

	public GameScreen(MotoGame game) {
		// Level and rider upgrade levels come from saved settings; the renderer is made only after
		// this(...) has built the bodies it draws.
		this(game, (int) Settings.razno[4], false, Settings.body1[0], Settings.body2[0], Settings.body3[0]);
		renderer = new WorldRenderer(world);
	}

	/**
	 * Builds the race on the given level with the riders' upgrade levels; a multiplayer race has
	 * no cupcakes or trees.
	 */
	protected GameScreen(MotoGame game, int level, boolean multi, long... weights) {
		this.game = game;
		this.multi = multi;
		// Static, so height and drawMesh use the level of the race last built.
		GameScreen.level = level;
		guiCam = new OrthographicCamera(800, 480);
		guiCam.position.set(400, 240, 0);
		guiCam.update();
		batcher = new SpriteBatch();
		meshShader = SpriteBatch.createDefaultShader();
		shader = new ShaderProgram(VERTEX, MOONLIGHT);
		topTexture = AssetsM.topTextures.get(level == 2 ? 1 : 0);
		necks = new Sound[] {AssetsM.neckSound1, AssetsM.neckSound2, AssetsM.neckSound3};
		thuds = new Sound[] {AssetsM.manager.get(AssetsM.thud1, Sound.class), AssetsM.manager.get(AssetsM.thud2, Sound.class),
				AssetsM.manager.get(AssetsM.thud3, Sound.class)};

		cake = new Sprite(AssetsM.atlas.findRegion("cupcake"));
		cake.setSize(32, 44.8f);
		cake.setPosition(10, 428);
		photo = new Sprite(AssetsM.atlas.findRegion("camera"));
		photo.setSize(60, 48);
		photo.setPosition(730, 422);
		photoBounds = photo.getBoundingRectangle();

		// The lists are static and outlive the previous race, so they are emptied before the first
		// piece is added; otherwise old terrain, trees and cupcakes would carry over.
		Terrain.terrainArray.clear();
		CheckPointSensor.checkPointArray.clear();
		WorldRenderer.trees.clear();
		psArray.clear();
		meshes.clear();
		cakes.clear();
		flagPos.clear();
		flagAngles.clear();
		currentTerrain = 1;

		// Gravity of 10 pointing down, and bodies may sleep.
		world = new World(new Vector2(0, -10), true);
		// Two pieces cover x from 0 to 200 before the bus is placed; the second carries the first
		// checkpoint at x = 100.
		addPiece();
		addPiece();

		// At x = 6 the ground is still flat, so on level 1 height is 10 and the bus starts at y =
		// 12.6 (17.6 on level 2, where the ground sits at 15).
		float x = 6, y = height(x) + 2.6f;
		startX = x;
		FixtureDef busDef = new FixtureDef();
		busDef.density = 0.3f;
		busDef.friction = 0.5f;
		cart = new Cart(world, busDef, null, x, y, 6, 1.5f);
		bus = cart.getChassis();
		rearWheel = cart.getRearWheel();
		frontWheel = cart.getFrontWheel();
		// both motors start switched off, or the rear one would brake
		cart.keyUp(Keys.S);
		// The cabin; Cart left the def in the bus's own group, so wheels and riders pass through it.
		PolygonShape shape = new PolygonShape();
		// A 6 by 1.5 box whose centre is 0.45 above the chassis centre, so the cabin spans from
		// 0.3 below to 1.2 above it.
		shape.setAsBox(3, 0.75f, new Vector2(0, 0.45f), 0);
		busDef.shape = shape;
		bus.createFixture(busDef);

		// Two bars at the ends of the cabin that only the riders touch.
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(x, y);
		stopper = world.createBody(def);
		FixtureDef stopDef = new FixtureDef();
		stopDef.density = 0.1f;
		stopDef.filter.categoryBits = CAT_STOPPER;
		stopDef.filter.maskBits = CAT_RIDER;
		stopDef.shape = shape;
		// The shape is changed after being assigned to stopDef, which works because Box2D copies
		// the shape when createFixture is called; each bar spans 0.8 to 2.8 above the bus centre.
		shape.setAsBox(0.1f, 1, new Vector2(2.9f, 1.8f), 0);
		stopper.createFixture(stopDef);
		shape.setAsBox(0.1f, 1, new Vector2(-2.9f, 1.8f), 0);
		stopper.createFixture(stopDef);
		shape.dispose();
		WeldJointDef weld = new WeldJointDef();
		// The weld keeps both bars fixed to the bus so they move with the cabin.
		weld.initialize(bus, stopper, bus.getWorldCenter());
		world.createJoint(weld);

		Body[][] r = new Body[3][];
		for (int i = 0; i < 3; i++) {
			// Seats sit at 1.9 left, 0.3 left and 1.3 right of the bus centre, each spaced 1.6
			// apart, leaving every rider inside the stoppers at ±2.9.
			r[i] = rider(i, x - 1.9f + 1.6f * i, y, riderDensity(weights[i]));
		}
		// The indexes follow the order of the array that rider returns.
		head1 = r[0][0]; body1 = r[0][1]; arm1 = r[0][2]; foreArm1 = r[0][3]; leg1 = r[0][4]; shin1 = r[0][5];
		head2 = r[1][0]; body2 = r[1][1]; arm2 = r[1][2]; foreArm2 = r[1][3]; leg2 = r[1][4]; shin2 = r[1][5];
		head3 = r[2][0]; body3 = r[2][1]; arm3 = r[2][2]; foreArm3 = r[2][3]; leg3 = r[2][4]; shin3 = r[2][5];

		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("effects/exhaust.p"), AssetsM.atlas);
		effect.start();
		effect2 = new ParticleEffect();
		effect2.load(Gdx.files.internal("effects/dust.p"), AssetsM.atlas);
		effect2.start();

		// Only records what happened; the world is locked during the step, so joints are destroyed
		// and pieces added later, in update.
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// tag gives an empty string for bodies without UserData, so these comparisons
				// never meet null.
				String a = tag(contact.getFixtureA()), b = tag(contact.getFixtureB());
				if (a.equals("ground")) hit(b);
				if (b.equals("ground")) hit(a);
				if (a.equals("checkPoint") && b.equals("bus")) checkPointHit = contact.getFixtureA().getBody();
				if (b.equals("checkPoint") && a.equals("bus")) checkPointHit = contact.getFixtureB().getBody();
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
	}

	/**
	 * Rider density grows with the upgrade level: 0.25 at level 1 up to 0.7 at level 10.
	 */
	static float riderDensity(long level) {
		// Not clamped, so level 5 gives 0.45 and level 0 gives 0.2.
		return 0.25f + 0.05f * (level - 1);
	}

	/**
	 * A ragdoll seated at seatX on the bus: head, body, arm, fore arm, leg and shin.
	 */
	Body[] rider(int i, float seatX, float busY, float density) {
		// One box shape is reset and reused for several parts, which works because each
		// createFixture copies it; both shapes are freed once all parts exist.
		PolygonShape box = new PolygonShape();
		CircleShape circle = new CircleShape();
		circle.setRadius(0.4f);
		Body head = part(seatX, busY + 1.8f, circle, density);
		box.setAsBox(0.25f, 0.45f);
		Body body = part(seatX, busY + 0.95f, box, density);
		box.setAsBox(0.1f, 0.3f);
		Body arm = part(seatX + 0.1f, busY + 1.05f, box, density);
		Body foreArm = part(seatX + 0.1f, busY + 0.5f, box, density);
		box.setAsBox(0.35f, 0.12f);
		Body leg = part(seatX + 0.35f, busY + 0.55f, box, density);
		box.setAsBox(0.12f, 0.3f);
		Body shin = part(seatX + 0.7f, busY + 0.25f, box, density);
		box.dispose();
		circle.dispose();
		// The limits are in degrees either way from the starting angle: neck 20, shoulder and
		// elbow 60, hip and knee 30.
		joint(body, head, seatX, busY + 1.4f, 20);
		joint(body, arm, seatX + 0.1f, busY + 1.35f, 60);
		joint(arm, foreArm, seatX + 0.1f, busY + 0.8f, 60);
		joint(body, leg, seatX, busY + 0.55f, 30);
		joint(leg, shin, seatX + 0.7f, busY + 0.55f, 30);
		// Stored in seats so update can destroy it when this rider's head touches the ground.
		seats[i] = joint(bus, body, seatX, busY + 0.55f, 15);
		return new Body[] {head, body, arm, foreArm, leg, shin};
	}

	Body part(float x, float y, Shape shape, float density) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(x, y);
		Body part = world.createBody(def);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.density = density;
		fixture.friction = 0.6f;
		// A shared negative group index means no rider part ever collides with another rider part,
		// whether from the same rider or another.
		fixture.filter.groupIndex = -1;
		fixture.filter.categoryBits = CAT_RIDER;
		// Riders hit only default-category fixtures and the stopper bars.
		fixture.filter.maskBits = 1 | CAT_STOPPER;
		part.createFixture(fixture);
		return part;
	}

	Joint joint(Body a, Body b, float x, float y, float limit) {
		RevoluteJointDef def = new RevoluteJointDef();
		// The anchor is given in world coordinates, and the limits apply to the angle between the
		// bodies measured from where they are when the joint is made.
		def.initialize(a, b, new Vector2(x, y));
		def.enableLimit = true;
		def.lowerAngle = -limit * MathUtils.degRad;
		def.upperAngle = limit * MathUtils.degRad;
		return world.createJoint(def);
	}

	static String tag(Fixture fixture) {
		Object data = fixture.getBody().getUserData();
		return data instanceof UserData ? ((UserData) data).getString() : "";
	}

	/**
	 * A head on the ground loses its rider after the step; other parts only thud.
	 */
	void hit(String part) {
		if (part.startsWith("head")) {
			// Maps "head1" to "head3" onto indexes 0 to 2 by the fifth character.
			headHit[part.charAt(4) - '1'] = true;
		} else if (part.matches("(body|arm|farm|leg|shin)[123]")) {
			// The last character picks the thud, so "leg2" plays the second one.
			AssetsM.playSound(thuds[part.charAt(part.length() - 1) - '1']);
		}
	}

	/**
	 * The ground's height at x, the same for every race on a level: flat at the start, then hills
	 * that grow over the first 200 m. Level 2 stays low enough for its fixed camera.
	 */
	static float height(float x) {
		// The hill factor is 0 up to x = 30, 0.5 at x = 130 and 1 from x = 230 on.
		float hills = MathUtils.clamp((x - 30) / 200, 0, 1);
		if (level == 2) {
			// The waves add at most 2.3 either way, so level 2 stays between 12.7 and 17.3.
			return 15 + hills * (1.5f * MathUtils.sin(0.06f * x) + 0.8f * MathUtils.sin(0.17f * x + 1));
		}
		// The waves add at most 6 either way, so level 1 stays between 4 and 16.
		return 10 + hills * (4 * MathUtils.sin(0.05f * x) + 1.5f * MathUtils.sin(0.13f * x + 2) + 0.5f * MathUtils.sin(0.31f * x + 4));
	}

	/**
	 * Adds the next piece of terrain: its chain, its filled polygon and surface strip, and from the
	 * second piece on a checkpoint with its flag, cupcakes and, on level 1, trees. Pieces far behind
	 * are removed.
	 */
	void addPiece() {
		int n = (int) (PIECE_LENGTH / STEP);
		// x0 is where this piece starts; surface x values are local, 0 to 100, while heights come
		// from world x so neighbouring pieces meet.
		float x0 = pieces * PIECE_LENGTH, low = Float.MAX_VALUE;
		float[] surface = new float[(n + 1) * 2];
		for (int j = 0; j <= n; j++) {
			surface[2 * j] = j * STEP;
			surface[2 * j + 1] = height(x0 + j * STEP);
			low = Math.min(low, surface[2 * j + 1]);
		}
		float[] chain = surface;
		if (pieces == 0) {
			// a wall at the start
			chain = new float[surface.length + 2];
			// An extra first point at local x 0, 30 above the first surface point, makes a
			// vertical wall behind the start.
			chain[1] = surface[1] + 30;
			System.arraycopy(surface, 0, chain, 2, surface.length);
		}
		terrain = new Terrain(world, chain, x0, 0, false);

		Texture bottom = AssetsM.bottomTextures.get(level == 2 ? 1 : 0);
		// Vertices are scaled into texture pixels for PolygonRegion and scaled back by setScale(1
		// / k), so one texture width covers 10 world units.
		float k = bottom.getWidth() / 10f;
		float[] polygon = new float[surface.length + 4];
		for (int i = 0; i < surface.length; i++) polygon[i] = surface[i] * k;
		polygon[surface.length] = PIECE_LENGTH * k;
		// Closes the polygon down to 40 below the lowest point, at local x 100 and then at x 0,
		// the default value left in the array.
		polygon[surface.length + 1] = polygon[surface.length + 3] = (low - 40) * k;
		PolygonSprite sprite = new PolygonSprite(new PolygonRegion(new TextureRegion(bottom), polygon,
				new EarClippingTriangulator().computeTriangles(polygon).toArray()));
		sprite.setOrigin(0, 0);
		sprite.setScale(1 / k);
		sprite.setPosition(x0, 0);
		psArray.add(sprite);

		// Two vertices per surface point with five floats each (x, y, packed colour, u, v); 51
		// points make 102 vertices.
		float[] strip = new float[(n + 1) * 10];
		float white = Color.WHITE.toFloatBits();
		for (int j = 0, v = 0; j <= n; j++) {
			// Unlike the polygon, the strip uses world x; u repeats the top texture every 5 world
			// units.
			float x = x0 + surface[2 * j], y = surface[2 * j + 1], u = surface[2 * j] / 5;
			// The strip runs from 0.3 above the surface to 1.2 below it.
			strip[v++] = x; strip[v++] = y + 0.3f; strip[v++] = white; strip[v++] = u; strip[v++] = 0;
			strip[v++] = x; strip[v++] = y - 1.2f; strip[v++] = white; strip[v++] = u; strip[v++] = 1;
		}
		Mesh mesh = new Mesh(true, strip.length / 5, 0, new VertexAttribute(Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
		mesh.setVertices(strip);
		meshes.add(mesh);

		if (pieces > 0) {
			checkPoints = new CheckPointSensor(world, x0, surface[1]);
			flagPos.add(new Vector2(x0, surface[1]));
			// The flag leans with the first segment: atan2 of its rise over 2, in degrees.
			flagAngles.add(MathUtils.atan2(surface[3] - surface[1], STEP) * MathUtils.radDeg);
		}
		// For j from 5 to 49, cupcakes go at j = 15 to 17 and 35 to 37 (six per piece), and trees
		// at j = 12, 20, 28, 36 and 44; multiplayer skips all.
		for (int j = 5; j < n && !multi; j++) {
			if (j % 20 >= 15 && j % 20 <= 17) cakes.add(new CupCakes(new Vector2(x0 + j * STEP, surface[2 * j + 1] + 0.5f)));
			// The last argument cycles through nine values, so neighbouring trees differ.
			if (j % 8 == 4 && level == 1) WorldRenderer.trees.add(new Trees(new Vector2(x0 + j * STEP, surface[2 * j + 1]), 0, 10, 12, (pieces * 7 + j) % 9));
		}
		pieces++;

		// At most two flags stay; removal starts when the fourth piece brings the third flag.
		if (flagPos.size() > 2) {
			flagPos.remove(0);
			flagAngles.remove(0);
			checkPoints.removeCheckPoint(0);
		}
		// From the fourth piece on, the oldest sprite and mesh go, so three remain; the mesh's GPU
		// memory is freed too.
		if (pieces > 3) {
			terrain.removeTerrain(0);
			psArray.remove(0);
			meshes.remove(0).dispose();
			for (Iterator<Trees> it = WorldRenderer.trees.iterator(); it.hasNext();) {
				// Trees more than two pieces behind the new piece's start are dropped along with
				// that old terrain.
				if (it.next().getPosition().x < x0 - 2 * PIECE_LENGTH) it.remove();
			}
		}
	}

	public static ArrayList<CupCakes> getCakes() {
		return cakes;
	}

	public static int getCurrentTerrain() {
		return currentTerrain;
	}

	/**
	 * Draws the surface strips of the terrain pieces with the level's top texture.
	 */
	public static void drawMesh(Matrix4 projection) {
		ShaderProgram program = level == 2 ? shader : meshShader;
		// Blending lets the transparent parts of the top texture show what lies behind.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		topTexture.bind(0);
		program.begin();
		program.setUniformMatrix("u_projTrans", projection);
		program.setUniformi("u_texture", 0);
		for (Mesh mesh : meshes) {
			mesh.render(program, GL20.GL_TRIANGLE_STRIP);
		}
		program.end();
	}

	/**
	 * Frozen once the race is over, so the end shows the score that was saved.
	 */
	protected int distance() {
		// For example, a bus at x = 256.7 with startX 6 gives 250; once gameOver is set the value
		// stops changing.
		if (!gameOver) finalDistance = Math.max(0, (int) (bus.getPosition().x - startX));
		return finalDistance;
	}

	public void update(float delta) {
		// Local point (-3, 0.2) is the rear end of the 6-wide bus, where the exhaust starts.
		bus.getWorldPoint(tmp.set(-3, 0.2f));
		effect.setPosition(tmp.x, tmp.y);
		effect2.setPosition(rearWheel.getPosition().x, rearWheel.getPosition().y - 0.7f);
		if (readyTime > 0) {
			// the world waits for GO
			readyTime -= delta;
			if (readyTime <= 0) AssetsM.playLoopingSound(AssetsM.engineSound, 0.5f);
			return;
		}
		if (!gameOver && !pedal) {
			// touch driving; a held W or S key keeps the motor it started
			cart.update(delta);
		}
		// Capping the step at 1/30 s keeps a slow frame from moving bodies in one big jump.
		world.step(Math.min(delta, 1 / 30f), 8, 3);

		for (int i = 0; i < 3; i++) {
			if (headHit[i] && !lost[i]) {
				lost[i] = true;
				ridersLeft--;
				// Done here rather than in the contact callback, because the world is locked
				// during the step.
				world.destroyJoint(seats[i]);
				AssetsM.playSound(necks[i]);
			}
		}
		// Reaching the checkpoint at x = 100 adds the piece starting at 200, keeping one piece of
		// ground ahead of the bus.
		if (checkPointHit != null && checkPointHit.getPosition().x > lastCheckPoint) {
			lastCheckPoint = checkPointHit.getPosition().x;
			currentTerrain++;
			addPiece();
		}
		checkPointHit = null;

		// A 6 by 3 box from 3 left of and 1 below the bus centre.
		busBounds.set(bus.getPosition().x - 3, bus.getPosition().y - 1, 6, 3);
		// Stops checking once the race is over, so no cupcake is taken after the end.
		for (Iterator<CupCakes> it = cakes.iterator(); !gameOver && it.hasNext();) {
			CupCakes cupCake = it.next();
			if (cupCake.getBounds().overlaps(busBounds)) {
				it.remove();
				// The cupcake count is saved on each pickup.
				Settings.razno[1]++;
				Settings.save();
				AssetsM.playSound(AssetsM.cakeSound);
			} else if (cupCake.getPosition().x < bus.getPosition().x - 50) {
				it.remove();
			}
		}
		// a bus that fell out of the world, off the terrain that is left, has lost its riders
		if (bus.getPosition().y < 0) ridersLeft = 0;
		checkEnd();
	}

	/**
	 * Overridable; MultiGameScreen replaces it with its own finish and loss rules.
	 */
	protected void checkEnd() {
		if (ridersLeft == 0 && !gameOver) gameOver();
	}

	/**
	 * The distance is the score: a new best plays the high-score sound, otherwise the game-over
	 * sound. An interstitial follows unless ads are switched off or removed.
	 */
	void gameOver() {
		// Read before gameOver is set, so the last live distance is what gets frozen and saved.
		int score = distance();
		gameOver = true;
		AssetsM.stopLoopingSound(AssetsM.engineSound);
		if (score > Settings.razno[0]) {
			Settings.razno[0] = score;
			Settings.save();
			AssetsM.playSound(AssetsM.highscoreSound);
		} else {
			AssetsM.playSound(AssetsM.gameoverSound);
		}
		MotoGame.actionResolver.submitScoreGPGS(LEADERBOARD, score);
		if (Settings.razno[5] != 1 && Settings.razno[8] != 1) {
			MotoGame.actionResolver.showInter();
		}
	}

	@Override
	public void render(float delta) {
		update(delta);
		Gdx.gl.glClearColor(0.54901963f, 0.89411765f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The photo is taken after the world is drawn and before the HUD, so screenshots have no
		// HUD.
		drawWorld();
		if (takePhoto) takePhoto();
		drawHud();
	}

	protected void drawWorld() {
		renderer.render();
	}

	protected void drawHud() {
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.begin();
		cake.draw(batcher);
		photo.draw(batcher);
		AssetsM.gamefont.draw(batcher, "x " + Settings.razno[1], 50, 465);
		AssetsM.gamefontBig.drawWrapped(batcher, distance() + " m", 0, 470, 800, HAlignment.CENTER);
		if (readyTime > 0) {
			// More than 2 s left shows READY, more than 1 s SET, otherwise GO!.
			AssetsM.gamefontBig.drawWrapped(batcher, readyTime > 2 ? "READY" : readyTime > 1 ? "SET" : "GO!", 0, 300, 800, HAlignment.CENTER);
		}
		// A multiplayer race shows no game-over text; its result goes back to the lobby.
		if (gameOver && !multi) {
			AssetsM.gamefontBig.drawWrapped(batcher, "GAME OVER", 0, 320, 800, HAlignment.CENTER);
			AssetsM.gamefont.drawWrapped(batcher, "Distance: " + distance() + " m   Best: " + Settings.razno[0] + " m", 0, 260, 800, HAlignment.CENTER);
			AssetsM.gamefont.drawWrapped(batcher, "Tap to continue", 0, 220, 800, HAlignment.CENTER);
		}
		batcher.end();
	}

	/**
	 * Saves the world as drawn this frame as the next screenshot in the external folder.
	 */
	void takePhoto() {
		takePhoto = false;
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Read flipped so row order fits the Pixmap; forcing every fourth byte, the alpha, to 255
		// keeps the PNG from being transparent.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		for (int i = 3; i < pixels.length; i += 4) pixels[i] = (byte) 255;
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		// Files are numbered from the saved count, so with 4 taken the next one is
		// screenshot5.png.
		PixmapIO.writePNG(Gdx.files.external("screenshot" + (Settings.razno[3] + 1) + ".png"), pixmap);
		pixmap.dispose();
		Settings.razno[3]++;
		Settings.save();
		AssetsM.playSound(AssetsM.cameraSound);
	}

	protected void leave() {
		game.setScreen(new UpgradeMenu(game));
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			leave();
			return true;
		}
		if (keycode == Keys.W || keycode == Keys.S) pedal = true;
		// This screen sits before the cart in the multiplexer; returning false during the race
		// lets W and S reach the cart as well, while after the race every key is consumed here.
		return gameOver;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.W || keycode == Keys.S) pedal = false;
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (gameOver) {
			// In multiplayer the touch is still consumed but nothing leaves, since the lobby
			// handles the end.
			if (!multi) leave();
			return true;
		}
		guiCam.unproject(touchPoint.set(screenX, screenY, 0));
		if (photoBounds.contains(touchPoint.x, touchPoint.y)) {
			takePhoto = true;
			return true;
		}
		return false;
	}

	@Override
	public void show() {
		// Blocks until every queued asset is loaded, so the sounds used below are ready.
		AssetsM.manager.finishLoading();
		AssetsM.prepeareMusic(level == 2 ? AssetsM.gamemusic2 : AssetsM.gamemusic);
		AssetsM.playMusic(AssetsM.gameMusic);
		AssetsM.playSound(AssetsM.timerSound);
		// This screen is first, so the back key, the photo button and touches after the end are
		// handled before the cart sees them.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, cart));
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Frees what the race made and stops its music and sounds.
	 */
	@Override
	public void hide() {
		AssetsM.stopMusic(AssetsM.gameMusic);
		AssetsM.stopLoopingSound(AssetsM.engineSound);
		for (Mesh mesh : meshes) mesh.dispose();
		meshes.clear();
		psArray.clear();
		Terrain.terrainArray.clear();
		CheckPointSensor.checkPointArray.clear();
		if (renderer != null) renderer.dispose();
		effect.dispose();
		effect2.dispose();
		batcher.dispose();
		shader.dispose();
		meshShader.dispose();
		// The world is disposed last, after the effects and renderer that drew its bodies.
		world.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
