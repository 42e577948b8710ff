/*
 * Shows a loading percentage read from the shared asset manager and switches to ModeMenu once it
 * reaches 100%. The screen never advances loading itself; MotoGame.render calls
 * AssetsM.manager.update() after each frame of this screen. The camera and batch are only built in
 * show(), so render depends on Game.setScreen calling show first.
 */
package com.dorroto.doodlemotodash;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.Screens.ModeMenu;
import com.dorroto.doodlemotodash.Utils.Settings;
import com.dorroto.doodlemotodash.Utils.SpriteAccessor2;

public class LoadingScreen implements Screen{
	MotoGame game;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	BitmapFont defaultFont;	
	boolean musicOn,soundOn,dPadLeft;
	Rectangle musicB,soundB,controlB,backBounds;
	Vector3 touchPoint;
	private TweenManager tweenManager;
	
	public LoadingScreen(MotoGame game){
		this.game=game;
	    defaultFont = new BitmapFont();
	    musicB = new Rectangle(305,290,190,70);
	    soundB = new Rectangle(296,209,207,70);
	    controlB = new Rectangle(298,130,218,63);
		backBounds=new Rectangle(10,10,100,70);
		touchPoint = new Vector3();		
		tweenManager = new TweenManager();
		// Registration is static in the tween engine, so SpriteAccessor2 then serves every Sprite
		// tween in the game, not just this screen's.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor2());		
		
		Settings.load();
		
	}


	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    tweenManager.update(delta);
	    camera.update();
	    batch.setProjectionMatrix(camera.combined);	
	    batch.begin();
	    	// Progress is a 0 to 1 fraction and the int cast truncates, so 0.456 prints "LOADING
	    	// 45%" and 0.999 prints 99%; 100% appears only when loading is complete.
	    	defaultFont.drawWrapped(batch,"LOADING " + (int)(AssetsM.manager.getProgress()*100)+"%",0,250,800,HAlignment.CENTER);
	    
	    	if(AssetsM.manager.getProgress()*100>=100){
	    		// Switching inside begin/end still lets batch.end() below run, because
	    		// MotoGame.setScreen disposes this screen only after the frame ends.
	    		game.setScreen(new ModeMenu(game));
	    		Gdx.app.log("Changing to menu screen","");
	    	}
	    
	    batch.end();
	   
	}

	
	
	
	
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// An 800x480 viewport centred at (400,240) makes world coordinates run from 0 to 800 and 0
		// to 480 whatever the window size.
		camera = new OrthographicCamera(800,480);
		camera.position.set(800/2, 480/2, 0);		
		batch=new SpriteBatch();
		
	}

	@Override
	public void hide() {
		Gdx.app.log("Status", "Screen hide");

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		tweenManager.killAll();
		defaultFont.dispose();

	}
	
	 public boolean keyDown (int keycode) {
		  return true;
		 }


	 


	 
	 
}
