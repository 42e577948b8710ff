/*
 * Shows the multiplayer lobby while WarpController connects and pairs players, and takes the
 * player back here when a match ends. The constructor registers this object as the controller's
 * listener, so the on... callbacks rewrite msg, and draw reads msg every frame to pick the text.
 * Each render runs update and then draw. While msg is the waiting text, draw adds frame time to
 * timeInLobby, and after timeOut seconds it swaps the rules for a hint to share the game.
 * onGameStarted hands off to MultiGameScreen with a reference back to this screen, and
 * onGameFinished sets the result text and switches back to this screen.
 */
package com.dorroto.doodlemotodash.Multi;

import appwarp.NotificationListener;
import appwarp.WarpController;
import appwarp.WarpListener;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Screens.ModeMenu;
import com.shephertz.app42.gaming.multiplayer.client.listener.ChatRequestListener;

/**
 * Extends InputAdapter only for keyDown; through the multiplexer, the stage gets each input event
 * before this class does.
 */
public class LobyScreen extends InputAdapter implements Screen, WarpListener,ChatRequestListener{
	
	
	
	/**
	 * Static, so it outlives this screen; the constructor sets it to the text before the first
	 * space of the resolver's user name, so "A B" gives "A" and a name with no space is kept
	 * whole.
	 */
	public static String myName="";
	TextureRegion image;
	Pixmap potPixmap;
	float xOffset=0;
	
	
	
	//Warpstate
	
	private final String tryingToConnect="Connecting to server";
	private final String waitForOtherUser="Waiting for opponent";
	private final String errorInConnection="Error in Connection";
	private final String game_win = "Congrats You Win! You were faster";
	private final String game_loose = "You Lost :( Your opponent was faster!";
	private final String enemy_left = "Congrats You Win! Opponent Left the Game";
	/**
	 * Starts as the connecting text and is replaced only by the WarpListener callbacks; draw
	 * compares it case-insensitively with the constants above to choose what to show.
	 */
	private  String msg=tryingToConnect;
	
	/**
	 * Seconds of waiting for an opponent before the rules give way to the share hint; timeInLobby
	 * counts up toward it, and resume and onGameStarted reset it to zero.
	 */
	float timeOut=12f;
	float timeInLobby =0f;
	int counter=0;
	
	//Menu
    MotoGame game;
    Application.ApplicationType appType;
    OrthographicCamera guiCam;
    Vector3 touchPoint;
    SpriteBatch batcher;
    
    Stage stage;
    
    Table tableButtons;
    
    Button share;
    Button back;
    
    Sprite topBar;
    
    public LobyScreen(MotoGame Game){
    	this.game = Game;
    	appType =Gdx.app.getType();
    	// Camera spans 800 by 480 units centred at (400, 240), so drawing coordinates run 0 to 800
    	// across and 0 to 480 up, the same space as the stage's StretchViewport.
    	guiCam = new OrthographicCamera(800,480);
    	guiCam.position.set(800/2,480/2,0);
    	touchPoint = new Vector3();
    	batcher = new SpriteBatch();
    	
    	WarpController.getInstance().setListener(this);
    	myName=MotoGame.actionResolver.getUserName().split(" ")[0];
    	
    	Skin skin=AssetsM.skin;
    	
    	stage = new Stage(new StretchViewport(800,480));
    	
        tableButtons = new Table(skin);
        tableButtons.setSize(200, 80);
        tableButtons.setPosition(125, 20);
        stage.addActor(tableButtons);
        
        // Screens narrower than 1280 pixels use the regular button style; wider ones use the HD
        // variant from the same skin.
        if(Gdx.graphics.getWidth() < 1280){
            share = new TextButton("SHARE",skin, "default-black");
            back = new TextButton("BACK",skin, "default-black");
        }else{
            share = new TextButton("SHARE",skin, "default-blackHD");
            back = new TextButton("BACK",skin, "default-blackHD");
        }
        
        tableButtons.add(back).width(160).padRight(20);
        tableButtons.add(share).width(160).padRight(20);
        
        share.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
                MotoGame.actionResolver.shareIntent();            
            }
        });
        
        back.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
                // Leaves the multiplayer session before switching away, just as the back key does
                // in keyDown.
                WarpController.getInstance().handleLeave();
            	game.setScreen(new ModeMenu(game));        
            }
        });
        
        
        topBar = new Sprite(AssetsM.atlas.findRegion("topbar"));
        topBar.setSize(800, 70);
        topBar.setPosition(0,420);        
        
        // Catching the back key sends it to keyDown instead of letting the platform close the app;
        // the stage comes first in the multiplexer, so SHARE and BACK get touches before this
        // screen.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
    }
    
  
    
    public void update(){
        if (Gdx.input.justTouched()) {
            // Converts the touch from screen pixels into the camera's 800 by 480 space and stores
            // it in touchPoint.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        }
    }
    
    public void draw(float delta){
        Gdx.gl.glClearColor(1, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        guiCam.update();
    
        // Only the waiting state advances the timer, so time spent connecting or after an error
        // never brings up the share hint.
        if(msg.equalsIgnoreCase(waitForOtherUser)){
        	timeInLobby+=delta;
        }
        
        //Start draw batcher
        batcher.setProjectionMatrix(guiCam.combined);
        batcher.begin();
        topBar.draw(batcher);
        AssetsM.gamefontBig.drawWrapped(batcher,"MULTIPLAYER LOBBY",0,475,800, BitmapFont.HAlignment.CENTER);
        // At 60 frames a second, about 720 waiting frames (12 s / 0.0167 s) pass before the else
        // branch replaces the rules with the share hint.
        if(timeInLobby<timeOut){
        	
	        if(msg.equalsIgnoreCase(game_loose) || msg.equalsIgnoreCase(enemy_left)){
	        	if(msg.equalsIgnoreCase(game_loose)){
	        		// Centres the text by hand: x = 400 minus half the measured width, and y = 480
	        		// * 0.9375 = 450.
	        		AssetsM.gamefont.draw(batcher, "OH SNAP!", 800/2.0f-AssetsM.gamefont.getBounds("OH SNAP!").width/2.0f, 480*0.9375f);
	        	}else{
	        		AssetsM.gamefont.drawWrapped(batcher, "Opponent Left", 0, 477,800, BitmapFont.HAlignment.CENTER);
	        	}
	        }else{
	        	AssetsM.gamefont.drawWrapped(batcher, "500m Race", 0, 400, 800, BitmapFont.HAlignment.CENTER);
	        }
	        
	        // The status line sits at y = 480 * 0.625 = 300, between the header and the rules
	        // text.
	        AssetsM.gamefont.drawWrapped(batcher, msg, 0, 480 * 0.625f, 800, BitmapFont.HAlignment.CENTER);
	        AssetsM.gamefont.drawWrapped(batcher, "First to 500m wins", 0, 250, 800, BitmapFont.HAlignment.CENTER);
	        AssetsM.gamefont.drawWrapped(batcher, "Upgrades do not apply in multiplayer!", 0, 220, 800, BitmapFont.HAlignment.CENTER);
	        
        }else{
        	AssetsM.gamefont.drawWrapped(batcher,"It seems like there is no one playing. Let your friends know about the game! Press the share button below", 0, 400,800, BitmapFont.HAlignment.CENTER);
        }
        batcher.end();
        
        // Caps the step at 1/30 s, so one long frame advances stage actions no further than two 60
        // fps frames would.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
        
      }
    
    
    @Override
    public boolean keyDown (int keycode) {
		
		if (keycode == Keys.ESCAPE ||keycode == Keys.BACK ) {
			WarpController.getInstance().handleLeave();
			game.setScreen(new ModeMenu(game));
		}
		// Returning false leaves the key unhandled for any later processor.
		return false;
	}
    
    
    @Override
    public void render(float delta) {
        update();
        draw(delta);
    }

	

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		// Runs whenever another screen replaces this one, including the switch to MultiGameScreen.
		NotificationListener.setOpponentUserName();
    	AssetsM.stopMusic(AssetsM.menuMusic);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Coming back from the background restarts the wait count, so the rules show for another
		// full 12 seconds of waiting.
		timeInLobby=0f;
	}

	@Override
	public void dispose() {
		// Releases only the stage and batch built here; the top bar region and the skin come from
		// AssetsM.
		stage.dispose();
		batcher.dispose();
	}

	@Override
	public void onWaitingStarted(String message) {
		msg = waitForOtherUser;
		// update only converts a touch if one happened this frame; the new msg shows up on the
		// next render.
		update();
	}
	
	
	@Override
	public void onError(String message) {
		msg = errorInConnection;
		update();
	}
	

	@Override
	public void onGameStarted(String message) {
		// postRunnable runs the screen switch on the libGDX render thread, where setScreen and the
		// GL resources the next screen creates are used.
		Gdx.app.postRunnable(new Runnable() { 

	         @Override
	         public void run() {
	        	 timeInLobby =0f;
	        	 // This screen is passed along so the game screen can return to it; timeInLobby is
	        	 // cleared first so the lobby does not reopen on the share hint.
	        	 game.setScreen(new MultiGameScreen(game,LobyScreen.this));
	        	 
	         }
	      }
	   );
	}


	@Override
	public void onGameFinished(int code, boolean isRemote) {
		// Only GAME_LOOSE, GAME_WIN and ENEMY_LEFT change msg; any other code keeps the previous
		// message.
		if(code==WarpController.GAME_LOOSE){
			msg = game_loose;
		}  else if (code==WarpController.GAME_WIN){
			msg = game_win;
		} else if (code==WarpController.ENEMY_LEFT){
			msg = enemy_left;
		}
		update();
		// Reshowing this screen lets the msg set above drive the win or loss header in draw.
		game.setScreen(this);
		// Input comes back to the stage's SHARE and BACK first, then this screen's keyDown, as after
		// the constructor.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
	}

	@Override
	public void onGameUpdateReceived(String message) {
	}

	
	@Override
	public void onSendChatDone(byte result) {
	}

	@Override
	public void onSendPrivateChatDone(byte result) {
	}
	
}
