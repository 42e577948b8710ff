/*
 * Draws the multiplayer race each frame: a camera that eases toward the local bus, the local bus
 * and riders from the Box2D bodies held in MultiGameScreen, and a translucent copy of the opponent
 * built from the last values received over the network. The constructor must run after
 * MultiGameScreen's bodies exist, because loadTextures attaches a UserData with its Box2DSprite to
 * each of them. updateEnemyLocation stores the opponent's latest bus and head coordinates, and
 * render eases the opponent sprites toward them and draws everything in one batch. It then packs
 * the local bus and head positions into JSON and hands one packet in every six frames to
 * WarpController. Camera, world, flag list and screen size are static, so every instance shares
 * them.
 */
package com.dorroto.doodlemotodash.Multi;

import appwarp.WarpController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.Model.Trees;
import com.dorroto.doodlemotodash.Utils.UserData;

import java.util.ArrayList;

import net.dermetfan.gdx.graphics.g2d.Box2DSprite;

import org.json.JSONObject;

public class MultiWorldRenderer {

	/**
	 * Visible area in world units; the camera viewport and the pixels-per-unit values are both
	 * derived from these two constants.
	 */
	public static final float FRUSTUM_HEIGHT = 15;
	public static final float FRUSTUM_WIDTH = 25;
	

	public static OrthographicCamera cam;
	public static World  world;



	/**
	 * Opponent sprites, sized and faded in loadTextures and placed from the smoothed network
	 * values in render.
	 */
	Sprite enemyBus,enemyHead1,enemyHead2,enemyHead3;

	Sprite wheel,bus,head1,head2,head3,arm1,arm2,arm3,leg1,leg2,leg3;

	Sprite foreArm1,foreArm2,foreArm3,shin1,shin2,shin3,body1,body2,body3,rearWheel,frontWheel;

	Sprite checkFlag;

	Box2DSprite box2Dhead1,box2Dhead2,box2Dhead3,box2Dbus;

	Box2DSprite box2Dbody1,box2Dbody2,box2Dbody3,box2Darm1,box2Darm2,box2Darm3;

	Box2DSprite box2DforeArm1,box2DforeArm2,box2DforeArm3,box2Dleg1,box2Dleg2,box2Dleg3,box2Dshin1,box2Dshin2,box2Dshin3;

	/**
	 * Holds the same flag sprite twice; drawFlag only ever reads element 0.
	 */
	public static ArrayList<Sprite> checkFlagArray;

	static ShapeRenderer debugRenderer=new ShapeRenderer();

	/**
	 * Read once when the class loads; setSize overwrites both values later.
	 */
	public static int width=Gdx.graphics.getWidth();

	public static int height=Gdx.graphics.getHeight();

	public static ArrayList<Trees> trees = new ArrayList<Trees>();

	
	Box2DSprite box2DSpriteWheel;

	Box2DDebugRenderer renderer = new Box2DDebugRenderer();

	public static float ppuX;
	public static float ppuY;

	/**
	 * sendLocation transmits only when its frame counter reaches a multiple of this value.
	 */
	int submitFrequncy=6;

	/**
	 * Latest opponent values written by updateEnemyLocation and read back through the getters
	 * below.
	 */
	private float _x,_y,_angle ;
	/**
	 * Before the first update arrives the opponent heads aim at (1, 1) while the bus aims at (0,
	 * 0).
	 */
	float _body1x =1.0f,_body1y=1.0f,_body2x=1.0f,_body2y =1.0f,_body3x=1.0f,_body3y =1.0f;
	String _opName="";
	/**
	 * Largest opponent x seen so far in render, together with the y recorded at that moment.
	 */
	float exBusx;
	float exBusy;
	float exHead1x;
	float exHead2x;
	float exHead3x;

	/**
	 * Smoothed opponent positions, carried across frames so each frame moves only part of the way
	 * toward the newest values.
	 */
	Vector2 interpBusPos = new Vector2();	
	Vector2 interpHead1pos = new Vector2();	
	Vector2 interpHead2pos = new Vector2();	
	Vector2 interpHead3pos = new Vector2();	
	float interpBusAngle;

	/**
	 * counter counts frames between sends and is reset to zero whenever a packet goes out.
	 */
	int len = 0;
	int counter = 0;
	private SpriteBatch spriteBatch;



	public MultiWorldRenderer(World world)
	{
		renderer.setDrawJoints(false);
		this.world=world;
		// Centring the camera at half the frustum size puts world (0, 0) at the bottom-left of the
		// first view.
		cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		cam.position.set(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT / 2, 0);
		cam.update();
		spriteBatch = new SpriteBatch();
		// width is an int but FRUSTUM_WIDTH is a float, so the division is in floating point; a
		// 1280x720 screen gives ppuX 51.2 and ppuY 48.
		ppuX = width / FRUSTUM_WIDTH;
		ppuY = height / FRUSTUM_HEIGHT;



		loadTextures();
	}

	private void loadTextures() {
		wheel=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("wheel")));
		bus=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("bus")));
		head1=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("head1")));
		head2=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("head2")));
		head3=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("head3")));

		body1=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("body1")));
		body2=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("body2")));
		body3=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("body3")));

		arm1=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("arm1")));
		arm2=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("arm2")));
		arm3=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("arm3")));


		foreArm1=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("foreArm1")));
		foreArm2=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("foreArm2")));
		foreArm3=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("foreArm3")));

		leg1=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("leg1")));
		leg2=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("leg2")));
		leg3=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("leg3")));

		shin1=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("shin1")));
		shin2=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("shin2")));
		shin3=new Sprite(new TextureRegion(AssetsM.atlas.findRegion("shin3")));


		checkFlag=new Sprite(AssetsM.atlas.findRegion("flag"));
		// A 3 by 4.5 world-unit flag with its origin at the centre, so setRotation in drawFlag
		// turns it about its middle.
		checkFlag.setSize(3, 4.5f);
		checkFlag.setOriginCenter();

		checkFlagArray=new ArrayList<Sprite>();
		checkFlagArray.add(checkFlag);
		checkFlagArray.add(checkFlag);
		


		//ENEMY DATA START
		enemyBus = new Sprite(AssetsM.atlas.findRegion("bus"));
		// The opponent bus is 6 by 2.5 units at alpha 0.4, while the opponent heads and wheels are
		// 1 by 1 at alpha 0.5.
		enemyBus.setSize(6,2.5f);
		enemyBus.setAlpha(0.4f);
		enemyBus.setOriginCenter();

		enemyHead1=new Sprite(AssetsM.atlas.findRegion("head1"));
		enemyHead1.setSize(1,1f);
		enemyHead1.setAlpha(0.5f);
		enemyHead1.setOriginCenter();

		enemyHead2=new Sprite(AssetsM.atlas.findRegion("head2"));
		enemyHead2.setSize(1,1f);
		enemyHead2.setAlpha(0.5f);
		enemyHead2.setOriginCenter();

		enemyHead3=new Sprite(AssetsM.atlas.findRegion("head3"));
		enemyHead3.setSize(1,1f);
		enemyHead3.setAlpha(0.5f);
		enemyHead3.setOriginCenter();

		rearWheel = new Sprite(AssetsM.atlas.findRegion("wheel"));
		rearWheel.setSize(1,1f);
		rearWheel.setAlpha(0.5f);
		rearWheel.setOriginCenter();
		frontWheel = new Sprite(AssetsM.atlas.findRegion("wheel"));
		frontWheel.setSize(1,1f);
		frontWheel.setAlpha(0.5f);
		frontWheel.setOriginCenter();





		//ENEMY DATA END




		box2DSpriteWheel=new Box2DSprite(wheel);
		box2Dbus=new Box2DSprite(bus);
		box2Dhead1=new Box2DSprite(head1);
		box2Dhead2=new Box2DSprite(head2);
		box2Dhead3=new Box2DSprite(head3);

		box2Dbody1=new Box2DSprite(body1);
		box2Dbody2=new Box2DSprite(body2);
		box2Dbody3=new Box2DSprite(body3);

		box2Darm1=new Box2DSprite(arm1);
		box2Darm2=new Box2DSprite(arm2);
		box2Darm3=new Box2DSprite(arm3);

		box2DforeArm1=new Box2DSprite(foreArm1);
		box2DforeArm2=new Box2DSprite(foreArm2);
		box2DforeArm3=new Box2DSprite(foreArm3);

		box2Dleg1=new Box2DSprite(leg1);
		box2Dleg2=new Box2DSprite(leg2);
		box2Dleg3=new Box2DSprite(leg3);

		box2Dshin1=new Box2DSprite(shin1);
		box2Dshin2=new Box2DSprite(shin2);
		box2Dshin3=new Box2DSprite(shin3);


		// Sprite.scale adds to the current scale, so the bus ends at 1.05 and each body part at
		// 1.3 (1 + 0.3).
		box2Dbus.scale(0.05f);

		//Character scaling
		float scaleFactor=0.3f;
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


		// Each body carries a tag and the sprite that draws it; both wheels share one Box2DSprite,
		// and the stopper gets none.
		MultiGameScreen.rearWheel.setUserData(new UserData("rearwheel", box2DSpriteWheel));
		MultiGameScreen.frontWheel.setUserData(new UserData("frontwheel", box2DSpriteWheel));
		MultiGameScreen.bus.setUserData(new UserData("bus", box2Dbus));
		MultiGameScreen.stopper.setUserData(new UserData("stopper", null));
		MultiGameScreen.head1.setUserData(new UserData("head1", box2Dhead1));
		MultiGameScreen.head2.setUserData(new UserData("head2", box2Dhead2));
		MultiGameScreen.head3.setUserData(new UserData("head3", box2Dhead3));


		MultiGameScreen.body1.setUserData(new UserData("body1", box2Dbody1));
		MultiGameScreen.body2.setUserData(new UserData("body2", box2Dbody2));
		MultiGameScreen.body3.setUserData(new UserData("body3", box2Dbody3));

		MultiGameScreen.arm1.setUserData(new UserData("arm1", box2Darm1));
		MultiGameScreen.arm2.setUserData(new UserData("arm2", box2Darm2));
		MultiGameScreen.arm3.setUserData(new UserData("arm3", box2Darm3));


		// Forearm tags are "farm1" to "farm3", not "foreArm"; code that matches UserData tags must
		// use these exact strings.
		MultiGameScreen.foreArm1.setUserData(new UserData("farm1", box2DforeArm1));
		MultiGameScreen.foreArm2.setUserData(new UserData("farm2", box2DforeArm2));
		MultiGameScreen.foreArm3.setUserData(new UserData("farm3", box2DforeArm3));

		MultiGameScreen.leg1.setUserData(new UserData("leg1", box2Dleg1));
		MultiGameScreen.leg2.setUserData(new UserData("leg2", box2Dleg2));
		MultiGameScreen.leg3.setUserData(new UserData("leg3", box2Dleg3));


		MultiGameScreen.shin1.setUserData(new UserData("shin1", box2Dshin1));
		MultiGameScreen.shin2.setUserData(new UserData("shin2", box2Dshin2));
		MultiGameScreen.shin3.setUserData(new UserData("shin3", box2Dshin3));

	}

	/**
	 * Only the pixels-per-unit values change; the camera keeps its 25 by 15 viewport.
	 */
	public void setSize (int w, int h) {
		width = w;
		height = h;
		ppuX = width / FRUSTUM_WIDTH;
		ppuY = height / FRUSTUM_HEIGHT;

	}


	/**
	 * The steps run in a fixed order: move the camera, draw inside one begin/end pair, then send
	 * the local state.
	 */
	public void render()
	{

		float lerp = 0.1f;

		Vector3 position = cam.position;
		// Each frame closes 10% of the gap to a point 8 units ahead of and 2 above the bus; with
		// the camera at x 13 and the bus at x 20 the target is 28, so x becomes 14.5.
		position.x += (MultiGameScreen.bus.getPosition().x + 8 - position.x) *  lerp;
		position.y += (MultiGameScreen.bus.getPosition().y + 2 - position.y) * lerp;

		// With half the view 12.5 wide, this clamp keeps the left edge at x 0.5 or more.
		if(position.x <	13)position.x=13f;
		cam.position.y = position.y;
		cam.position.x = position.x;
		cam.update();

		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();

		drawFlag();


		// The opponent's recorded maximum moves only forward.
		if(_x > exBusx){ exBusx = _x; exBusy = _y; }



		// Vector2.lerp changes the vector in place with alpha delta*4; at 60 fps that is about
		// 0.067, so each frame covers roughly 7% of the remaining gap.
		interpBusPos = interpBusPos.lerp(oponentPos(), Gdx.graphics.getDeltaTime()*4);	
		interpHead1pos = interpHead1pos.lerp(getHead1Pos(), Gdx.graphics.getDeltaTime()*4);
		interpHead2pos = interpHead2pos.lerp(getHead2Pos(), Gdx.graphics.getDeltaTime()*4);
		interpHead3pos = interpHead3pos.lerp(getHead3Pos(), Gdx.graphics.getDeltaTime()*4);
		interpBusAngle = lerp(interpBusAngle, getOppBusAngle(), Gdx.graphics.getDeltaTime()*4);
		enemyBus.setPosition(interpBusPos.x, interpBusPos.y);
		enemyBus.setRotation(interpBusAngle);

		// The wheel offsets are measured from the opponent bus's lower-left corner and do not
		// follow its rotation.
		rearWheel.setPosition(interpBusPos.x+1.25f, interpBusPos.y-1f);
		frontWheel.setPosition(interpBusPos.x+4.35f, interpBusPos.y-1f);

		enemyHead1.setPosition(interpHead1pos.x , interpHead1pos.y); 
		enemyHead2.setPosition(interpHead2pos.x , interpHead2pos.y);   
		enemyHead3.setPosition(interpHead3pos.x , interpHead3pos.y);   

		// The opponent is drawn before the local riders and bus, so the local ones appear on top.
		renderEnemy();

		// One sprite is drawn twice, each time placed and rotated by a different wheel body.
		box2DSpriteWheel.draw(spriteBatch,MultiGameScreen.rearWheel );
		box2DSpriteWheel.draw(spriteBatch,MultiGameScreen.frontWheel );


		//draw character 1
		drawCharacter1();


		//draw character 2
		drawCharacter2();

		//draw character 3

		drawCharacter3();

		
		// The bus comes after the three characters, so it covers any part of them it overlaps.
		box2Dbus.draw(spriteBatch, MultiGameScreen.bus);


		MultiGameScreen.effect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
		MultiGameScreen.effect2.draw(spriteBatch, Gdx.graphics.getDeltaTime());



		// The batch is closed before sending. Angles go out in degrees because Sprite.setRotation
		// uses degrees. Head positions are shifted by 0.5 so the receiver can place its 1 by 1
		// head sprites by their lower-left corner.
		spriteBatch.end();

		//send player data to other player
		sendLocation(MultiGameScreen.bus.getPosition().x,MultiGameScreen.bus.getPosition().y,(float)Math.toDegrees(MultiGameScreen.bus.getAngle()),
				(MultiGameScreen.head1.getPosition().x - 0.5f) ,(MultiGameScreen.head1.getPosition().y - 0.5f),
				(MultiGameScreen.head2.getPosition().x - 0.5f),(MultiGameScreen.head2.getPosition().y - 0.5f),
				(MultiGameScreen.head3.getPosition().x - 0.5f),(MultiGameScreen.head3.getPosition().y - 0.5f), LobyScreen.myName);
	}

	/**
	 * Parts are drawn body, head, leg, shin, arm, forearm; each one lands over the ones drawn
	 * before it.
	 */
	private void drawCharacter1() {

		box2Dbody1.draw(spriteBatch, MultiGameScreen.body1);
		box2Dhead1.draw(spriteBatch, MultiGameScreen.head1);
		box2Dleg1.draw(spriteBatch, MultiGameScreen.leg1);
		box2Dshin1.draw(spriteBatch, MultiGameScreen.shin1);
		box2Darm1.draw(spriteBatch, MultiGameScreen.arm1);
		box2DforeArm1.draw(spriteBatch, MultiGameScreen.foreArm1);
	}

	private void drawCharacter2() {
		box2Dbody2.draw(spriteBatch, MultiGameScreen.body2);
		box2Dhead2.draw(spriteBatch, MultiGameScreen.head2);
		box2Dleg2.draw(spriteBatch, MultiGameScreen.leg2);
		box2Dshin2.draw(spriteBatch, MultiGameScreen.shin2);
		box2Darm2.draw(spriteBatch, MultiGameScreen.arm2);
		box2DforeArm2.draw(spriteBatch, MultiGameScreen.foreArm2);
	}

	private void drawCharacter3() {


		box2Dbody3.draw(spriteBatch, MultiGameScreen.body3);
		box2Dhead3.draw(spriteBatch, MultiGameScreen.head3);
		box2Dleg3.draw(spriteBatch, MultiGameScreen.leg3);
		box2Dshin3.draw(spriteBatch, MultiGameScreen.shin3);
		box2Darm3.draw(spriteBatch, MultiGameScreen.arm3);
		box2DforeArm3.draw(spriteBatch, MultiGameScreen.foreArm3);
	}

	/**
	 * Only the first flag position is used, shifted half a unit left; flagAngles must have an
	 * entry whenever flagPos does. checkFlag and element 0 are the same sprite, so the rotation
	 * applies to the one drawn.
	 */
	private void drawFlag() {
		if(!checkFlagArray.isEmpty() && !MultiGameScreen.flagPos.isEmpty() )	
		{

			checkFlagArray.get(0).setPosition(MultiGameScreen.flagPos.get(0).x-0.5f,MultiGameScreen.flagPos.get(0).y);
			checkFlag.setRotation(MultiGameScreen.flagAngles.get(0));
			checkFlagArray.get(0).draw(spriteBatch);
		}
	}

	/**
	 * Only stores the values; the smoothing toward them happens in the next render call.
	 */
	public void updateEnemyLocation(float busX,float busY,float busAngle,float p1x,float p1y,float p2x,float p2y,float p3x,float p3y,String name){
		_x= busX;
		_y= busY;
		_angle = busAngle;
		_body1x=p1x;
		_body1y=p1y;
		_body2x=p2x;
		_body2y=p2y;
		_body3x=p3x;
		_body3y=p3y;
		_opName=name;
	}



	/**
	 * Wheels go first so the opponent bus covers their upper halves, and heads go last.
	 */
	private void renderEnemy()
	{
		rearWheel.draw(spriteBatch);
		frontWheel.draw(spriteBatch);
		enemyBus.draw(spriteBatch);
		enemyHead1.draw(spriteBatch);
		enemyHead2.draw(spriteBatch);
		enemyHead3.draw(spriteBatch);
	}

	/**
	 * The JSON is built every frame even when it is not sent. A failing put, such as a non-finite
	 * coordinate, or a failing send is caught and printed, so render carries on.
	 */
	private void sendLocation(float busX, float busY,float busAngle,float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, String name) {

		counter++;

try{
	
		JSONObject data = new JSONObject();
		data.put("x",busX);
		data.put("y",busY);
		data.put("angle",busAngle);
		data.put("body1x",p1x);
		data.put("body1y",p1y);
		data.put("body2x",p2x);
		data.put("body2y",p2y);
		data.put("body3x",p3x);
		data.put("body3y",p3y);
		data.put("name",name);

		// Frames 1 to 5 send nothing; on frame 6 the packet goes out and the count restarts,
		// giving about ten packets a second at 60 fps.
		if(counter % submitFrequncy == 0){
			counter = 0;
			WarpController.getInstance().sendGameUpdate(data.toString());
		}
	}
catch(Exception e){
	System.out.println("ERROR: NOT SENDING DATA: "+ e);
}
	}

	/*
	 * Return posision as vector
	 */

	public Vector2 oponentPos(){
		// Each getter builds a new Vector2, so a caller can change the result without touching the
		// stored values.
		return new Vector2(_x,_y);
	}

	/*
	 * Get oponent bus Angle 
	 */

	public float getOppBusAngle(){
		return _angle;
	}
	/*
	 * Get head1 oponent position 
	 */

	public Vector2 getHead1Pos(){
		// The stored values hold whatever the last update passed as p1x and p1y; render's
		// sendLocation fills those with head positions.
		return new Vector2(_body1x,_body1y);
	}
	/*
	 * Get head2 oponent position 
	 */

	public Vector2 getHead2Pos(){
		return new Vector2(_body2x,_body2y);
	}

	/*
	 * Get head3 oponent position 
	 */

	public Vector2 getHead3Pos(){
		return new Vector2(_body3x,_body3y);
	}
	
	/*
	 * 
	 * Get oponent name
	 */
	
	
	public String getOponentName(){
		return _opName;
	}

	float lerp(float v0, float v1, float t) {
		// Linear blend: t 0 gives v0 and t 1 gives v1; with v0 10, v1 20 and t 0.25 the result is
		// 12.5.
		return (1-t)*v0 + t*v1;
	}

	/**
	 * Releases this renderer's batch and debug renderer.
	 */
	public void dispose() {
		// Frees the batch made in the constructor and the Box2D debug renderer.
		spriteBatch.dispose();
		renderer.dispose();
	}

}
