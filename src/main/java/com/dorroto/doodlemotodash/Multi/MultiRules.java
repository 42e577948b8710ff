/*
 * Shows the multiplayer rules with BACK and a race button, and lets the player into the lobby only
 * after sign-in and server-version checks. The constructor builds the whole stage: a rules label,
 * a non-scrolling pane, the two buttons and a fade-in of the stage root. It then routes input to
 * the stage first and to keyDown second. show creates the batch and camera that render needs, and
 * render draws the stage first and then the top bar and title over it. The race button does one of
 * four things: it shows an update dialog, starts WarpController with the player's unique ID and
 * opens LobyScreen, shows a toast when no server version is known, or offers a login dialog.
 */
package com.dorroto.doodlemotodash.Multi;

import appwarp.WarpController;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Screens.ModeMenu;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.util.ArrayList;

public class MultiRules extends InputAdapter  implements Screen  {
    private SpriteBatch batch;
    private OrthographicCamera camera;
    Music menuMusic;
    ShapeRenderer shapeRender = new ShapeRenderer();
    ArrayList<Table> paneTables = new ArrayList<Table>();
    float  imagesWidth  = 250;
    float imagesHeight = 150;
    float padding = 60;
    int numberOfLevels=2;
    int tableIndex =0;
    

    //Basic UI Stuff
    MotoGame game;
    Application.ApplicationType appType;

    
    
    Sprite topBar;
    
    Stage stage;
    
    Table tablePane;

    
    ScrollPane pane;
    
    Button next;
    Button back;
    
    Label sPlayer;
    
    
    public MultiRules(MotoGame game){
    	// AssetsM.prepeare runs before the atlas and skin below are read, and resume calls it
    	// again.
    	AssetsM.prepeare();
        this.game = game;
        
       // Check Device Information
        appType =Gdx.app.getType();
        if (appType == Application.ApplicationType.iOS){
            System.out.println("break 1");
        }
        
        //UI stuff
        topBar = new Sprite(AssetsM.atlas.findRegion("topbar"));
        topBar.setSize(800, 70);
        topBar.setPosition(0,420);
      
        // On iOS, loginGPGS is called once when this screen is built; elsewhere, sign-in only
        // starts from the dialog behind the race button.
        if (appType == Application.ApplicationType.iOS){
            // Setup Google Play Services
            System.out.println("break 2");
            MotoGame.actionResolver.loginGPGS();
        }
        
        
        if (appType == Application.ApplicationType.iOS){//for iOS
            System.out.println("Do nothing");
        }
        
        //Sound Buttons Stuff
        Skin skin=AssetsM.skin;

        
        //Object initializations
        stage = new Stage(new StretchViewport(800,480));
        
        Table tableButtons = new Table(skin);
        tableButtons.setSize(800, 50);
        tableButtons.setPosition(0, 20);
        
        Table rulesTable = new Table(skin);
        
        rulesTable.setSize(800, 450);
        rulesTable.setPosition(0, 50);

        // The line breaks are in the string itself, so the Label keeps this layout as written.
        String rulesString = "You win either:"+
        "\n 1) By beating your opponent to the " + "finish line " +
        "\n 2) Or if your opponent loses all passengers" + " " + 
        "\nWhen you win, you get one point for each" + "\n" + " character that has survived." ;


        // Font choice follows screen width as the buttons do: below 1280 pixels uses default-font,
        // otherwise large-font.
        if(Gdx.graphics.getWidth() < 1280){
        	rulesTable.add(new Label(rulesString,skin,"default-font",Color.WHITE));
        }else{
        	rulesTable.add(new Label(rulesString,skin,"large-font",Color.WHITE));
        }

       
        tablePane = new Table(skin);
        tablePane.setBounds(0, 30, 800, 420);
        tablePane.setTransform(true);
       
        pane = new ScrollPane(tablePane, skin);
        // Scrolling is off on both axes and the scrollbars fade with zero delay, so the pane acts
        // as a fixed 800 by 420 container for tablePane.
        pane.setScrollingDisabled(true,true);
        pane.setupFadeScrollBars(0, 0);
        pane.setPosition(0, 0);
        pane.setHeight(420);
        pane.setWidth(800);
        
        // Actors draw in the order they are added: the pane at the back, then the buttons, then
        // the rules table on top.
        stage.addActor(pane);
        stage.addActor(tableButtons);
        stage.addActor(rulesTable);
        
         
        TextureRegion flagImage =  new TextureRegion(AssetsM.atlas.findRegion("flag"));
        TextureRegion multiImage =  new TextureRegion(AssetsM.atlas.findRegion("multi"));
       
        if(Gdx.graphics.getWidth() < 1280){
        	next = new TextButton("Let's race!", skin, "default-black");
        	back = new TextButton("BACK", skin, "default-black");

        	sPlayer = new Label("Single Player",skin,"default-font",Color.WHITE);
        	
        }else{
        	next = new TextButton("Let's race!", skin, "default-blackHD");
        	back = new TextButton("BACK", skin, "default-blackHD");

        	sPlayer = new Label("Single Player",skin,"large-font",Color.WHITE);
        	
        }

        
        ImageButton.ImageButtonStyle flag = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));      
        flag.imageUp = new TextureRegionDrawable(flagImage);
        
        ImageButton.ImageButtonStyle multi = new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        multi.imageUp = new TextureRegionDrawable(multiImage);
        
        
        
        imagesWidth  = 350;
        imagesHeight = 250;
        padding =50;
        
        paneTables = new ArrayList<Table>();
        
        Gdx.app.log("ACHIV 4", " " +Settings.achiev[4]);
 	    
 		tableButtons.add(back).width(180).padRight(20);
 		tableButtons.add(next).width(180).padRight(20);

        back.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
                    game.setScreen(new ModeMenu(game));      
            }
        });
        
        next.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                AssetsM.playSound(AssetsM.clickSound);
            	
            	// Sign-in is checked first; the version and server checks run only for a signed-in
            	// player.
            	if(MotoGame.actionResolver.getSignedInGPGS()){
            		
            		// For example, installed version 3 against serverVersion 4 shows the update
            		// dialog and stays on this screen; a serverVersion of 0 is not greater than a
            		// non-negative installed version, so it reaches the check below.
            		if(MotoGame.actionResolver.getVersionNumber() < MotoGame.serverVersion){
            			// Every way out of this dialog (OK, Enter, Escape, Back) returns true, and
            			// result only plays the click sound and logs the choice.
            			new Dialog("Notification", AssetsM.skin, "dialog") {
            				@Override
            				protected void result (Object object) {
            					AssetsM.playSound(AssetsM.clickSound);
            					System.out.println("Chosen: " + object);
            					if (object.toString().equalsIgnoreCase("true")) {
            					}
            				}
            			}.text(" You are using an older version.\n Please update the game.").button("OK", true)
            			.key(Keys.ENTER, true).key(Keys.ESCAPE, true).key(Keys.BACK, true).show(stage);

            		}else{
            			// A serverVersion of 0 gets the toast instead; otherwise the controller
            			// starts with the unique ID before LobyScreen is built, and the lobby's
            			// constructor then registers itself as its listener.
            			if(MotoGame.serverVersion!=0){
            				WarpController.getInstance().startApp(MotoGame.actionResolver.getUniqueID());
            		    	game.setScreen(new LobyScreen(game));
            			}else{
							MotoGame.actionResolver.showToast("Server down or it hasn't loaded yet. Please try again.");
            			}
            		}
            	}else{
            		
            		String message = "";
            		if (appType == Application.ApplicationType.iOS){
            			message = " You need to be logged in \nto enable multiplayer.\nLog into GameCenter now?";
                    }else{
                    	message = " You need to be logged in\nto enable multiplayer. Log into Google Play now?";
                    }
            		
            		
            		// Log In and Enter return true, which calls loginGPGS; Cancel, Escape and Back
            		// return false and only close the dialog. Either way the player stays here and
            		// must press the race button again.
            		new Dialog("Notification", AssetsM.skin, "dialog") {
            			@Override
    					protected void result (Object object) {
    						AssetsM.playSound(AssetsM.clickSound);
    						System.out.println("Chosen: " + object);
    						if (object.toString().equalsIgnoreCase("true")) {
    							//LOG IN
    							MotoGame.actionResolver.loginGPGS();
    						}
    						if (object.toString().equalsIgnoreCase("false")) {
    						}
    					}
    				}.text(" "+message).button("Log In", true).button("Cancel", false)
    				.key(Keys.ENTER, true).key(Keys.ESCAPE, false).key(Keys.BACK, false).show(stage);
        		}
            }
        });

    	
        // alpha(0) is added before the fade, so the root is transparent when the 1.5 s fade-in
        // starts and the UI fades up from nothing.
        stage.addAction(Actions.alpha(0));
        stage.getRoot().addAction(Actions.fadeIn(1.5f));
        
        
        // The stage comes first in the multiplexer, so buttons and dialogs take input before
        // keyDown; catching the back key routes it to keyDown.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
        Gdx.input.setCatchBackKey(true);
        
  
    }
    
    @Override
    public void render(float delta) {
            Gdx.gl.glClearColor(0, 1, 0.96862745f, 1);
            // This second glClearColor call replaces the first, so each frame clears to black.
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glLineWidth(2);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
              
            
            for(int i = 0; i<0;i++){
                   if(i ==0){
                           paneTables.get(i).setX(15);
                   }
                   
                   paneTables.get(i).setY(150);
            }
            
      
	        // Caps the step at 1/30 s; the stage is drawn before the batch, so the top bar and
	        // title land on top of it.
	        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
	        stage.draw();
	          
	        // camera and batch come from show, so render depends on show having run, which
	        // setScreen does before the first render.
	        camera.update();
	        batch.setProjectionMatrix(camera.combined);
	        update(delta);
	
	        batch.begin();
	        topBar.draw(batch);
	        
	        AssetsM.gamefontBig.drawWrapped(batch,"MULTIPLAYER RULES",0,475,800, BitmapFont.HAlignment.CENTER);
	        
	        batch.end();
    }

    private void drawDebug() {
	}



	public void update(float delta) {
    }

   
    
    @Override
    public void resize(int width, int height) {
            stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
            // Makes a new batch and camera on each show; centring on (400, 240) puts the batch in
            // the same 800 by 480 space as the stage.
            batch = new SpriteBatch();
            camera = new OrthographicCamera(800, 480);
            camera.position.set(800 / 2, 480 / 2, 0);
            AssetsM.playMusic(AssetsM.menuMusic);
    }

    @Override
    public void hide() {
            
    }

    @Override
    public void pause() {
    	// Pauses only the menu music.
    	AssetsM.pauseMusic(AssetsM.menuMusic);  
    }

    @Override
    public void resume() {
        // Assets are prepared again before the menu music restarts, as in the constructor.
        AssetsM.prepeare();
        AssetsM.playMusic(AssetsM.menuMusic);
    }

    @Override
    public void dispose() {
        // The batch exists only once show has run; the stage, batch and shape renderer are the
        // resources this screen creates.
        batch.dispose();
        stage.dispose();
        shapeRender.dispose();
    }

     @Override
	public boolean keyDown (int keycode) {
			// Back and Escape go straight to ModeMenu without calling WarpController, since
			// startApp runs only from the race button, which then leaves this screen; returning
			// false leaves the key unhandled.
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
					game.setScreen(new ModeMenu(game));
			}
			return false;
	}


}
