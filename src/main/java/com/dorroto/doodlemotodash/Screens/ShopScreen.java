/*
 * Builds the shop screen, which sells three items: ad removal, 1000 cakes and 3000 cakes. The
 * constructor lays out sprites, a scene2d stage of tables and buttons and their click listeners.
 * On Android it also builds a gdx-pay offer config and installs the purchase observer. The static
 * storeOpen flag is set by the observer's install callbacks and checked by every buy and restore
 * helper before it calls PurchaseSystem. Purchase and restore callbacks update Settings.razno,
 * with index 8 as the ad-removal flag and index 1 as the cake count, save it, and remove the first
 * item's widgets. show() must run before render(), because it creates the batch and camera that
 * render uses.
 */
package com.dorroto.doodlemotodash.Screens;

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
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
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
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.util.ArrayList;

/**
 * Extends InputAdapter so that keyDown can catch BACK/ESCAPE; show() puts this instance ahead of
 * the stage in an InputMultiplexer.
 */
public class ShopScreen extends InputAdapter implements Screen {

	ShapeRenderer shapeRender= new ShapeRenderer();
    private OrthographicCamera camera;
	private SpriteBatch batch;
	Music menuMusic;
	
	String message;
	
	/**
	 * Holds the three item buttons in shop order: 0 is ad removal, 1 is 1000 cakes and 2 is 3000
	 * cakes. The click listeners and the removal code index into it by those positions.
	 */
	ArrayList<ImageButton> characterButton= new ArrayList<ImageButton>();
	/**
	 * Holds the same button objects again, since ImageButton is a Table. render() moves them each
	 * frame, and the purchase callbacks remove entry 0 from tablePane.
	 */
	ArrayList<Table> paneTables= new ArrayList<Table>();
	
	/**
	 * These three start at 250/150/60, and the name tables are placed with padding 60. The
	 * constructor then resets padding to 30 for the cell spacing in tablePane.
	 */
	float imagesWidth= 250;
	float imagesHeight= 150;
	float padding= 60;
	
	/**
	 * Parallel to characterButton by index; the constructor overwrites the placeholder prices in
	 * its loop.
	 */
	String []names={"Remove Ads","1000 Cakes","3000 Cakes"};
	String []prices={"price1","price2","price3"};
	
	/**
	 * Each entry is a Settings body value times price1..3, truncated to int; a body value of 2.5
	 * times 31 gives 77.
	 */
	ArrayList<Integer> currentPrice= new ArrayList<Integer>();
	
	/**
	 * These product identifiers serve both as the offer ids in the PurchaseManagerConfig and as
	 * the values the purchase callbacks compare against.
	 */
	final String IAP_TEST_NONCONSUMEABLE = "adremoverdash";
	final static String COINS1K= "1000cakes";
	final static String COINS3K= "3000cakes";
	int tableIndex=0;
	
	MotoGame game;
	private int screen;
	
    Sprite topBar;
    Sprite cake;
    /**
     * Because it is static, the flag outlives this screen, so a later ShopScreen sees the store as
     * open without installing it again.
     */
    static boolean storeOpen=false;
	
    Stage stage;
    Table tablePane;
    ScrollPane pane;
    final Table name1Table;

    Button restore;	
    Button back;
    
    ArrayList<Label> priceLabel;
    ArrayList<Label> namesLabel;
    
    Integer price1;
    Integer price2;
    Integer price3;
    
    static Application.ApplicationType appType;
    PurchaseManagerConfig config;
    Label nameLabel;

	/**
	 * screen selects where BACK returns: 0 goes to MainMenu and 1 goes to UpgradeMenu.
	 */
	public ShopScreen(MotoGame game, int screen) {
		
		// Runs before any atlas or skin lookup below, since all sprites and buttons take their
		// regions from AssetsM.
		AssetsM.prepeare();
		
		AssetsM.stopMusic(AssetsM.gameMusic);
		
		this.game=game;
		this.screen=screen;
		
		appType = Gdx.app.getType();

		topBar=new Sprite(AssetsM.atlas.findRegion("topbar"));
		// On the 800x480 virtual screen the bar spans y 420 to 490, so its top 10 units lie above
		// the visible area.
		topBar.setSize(800, 70);
		topBar.setPosition(0, 420);
		
		
		cake= new Sprite(AssetsM.atlas.findRegion("cupcake"));
		cake.setSize(32, 44.8f);
		cake.setPosition(10, 435);
		cake.setOriginCenter();
		
		if(appType==Application.ApplicationType.iOS)
		{
			System.out.println("Do nothing");
		}
		
        Skin skin=AssetsM.skin;
    	
        // Uses the same 800x480 virtual size as the camera in show(), so the stage widgets and the
        // batch-drawn top bar share coordinates.
        stage=new Stage(new StretchViewport(800, 480));
        
        Table tableButtons= new Table(skin);
        tableButtons.setSize(800, 50);
        tableButtons.setPosition(0,20);
        
        // First table added to the pane table
        tablePane= new Table(skin);
        tablePane.setTransform(true);
        tablePane.setPosition(0,300);
        
        pane=new ScrollPane(tablePane, skin);
        // Disables scrolling on both axes, so the pane only holds tablePane and never scrolls.
        pane.setScrollingDisabled(true, true);
        pane.setupFadeScrollBars(0, 0);
        pane.setPosition(0,0);
        pane.setHeight(480);
        pane.setWidth(800);
        
        name1Table= new Table(skin);
        name1Table.setSize(imagesWidth,60);
        name1Table.setPosition(50,365);
        name1Table.align(Align.center);
        
        Table name2Table= new Table(skin);
        name2Table.setSize(imagesWidth,60);
        // Uses padding while it is still 60: x = 250 + 60 = 310, and name3Table gets 500 + 120 =
        // 620.
        name2Table.setPosition(imagesWidth+padding,365);
        name2Table.align(Align.center);
        
        Table name3Table= new Table(skin);
        name3Table.setSize(imagesWidth,60);
        name3Table.setPosition((imagesWidth*2)+(padding*2),365);
        name3Table.align(Align.center);
        
        
        Table levelsTable= new Table(skin);
        levelsTable.setSize(800,120);
        levelsTable.setPosition(0,180);
        levelsTable.align(Align.center);
        
        //the bottom right button
        Button gallery= new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("folder")));
        gallery.setSize(50, 43);
        gallery.setPosition(800-50-15,15);
        
        //Trophy button
        Button achiev= new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("achiev")),
    	new TextureRegionDrawable(AssetsM.atlas.findRegion("achievDown")));
        achiev.setSize(56, 85);
        achiev.setPosition(20,10);
        
        //high score button
        Button high= new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("high")),
    	new TextureRegionDrawable(AssetsM.atlas.findRegion("highDown")));
        high.setSize(90, 37);
        high.setPosition(100,20);

        stage.addActor(pane);
        stage.addActor(tableButtons);
        stage.addActor(name1Table);
        stage.addActor(name2Table);
        stage.addActor(name3Table);
        stage.addActor(levelsTable);
        
        TextureRegion head1= new TextureRegion(AssetsM.atlas.findRegion("shopAds"));
        TextureRegion head2= new TextureRegion(AssetsM.atlas.findRegion("shopCakes"));
        TextureRegion head3= new TextureRegion(AssetsM.atlas.findRegion("shopManyCakes"));
        
       
        	// Compares the actual backbuffer width at construction time; at 1280 px and wider the
        	// buttons use the HD skin style.
        	if(Gdx.graphics.getWidth()<1280){
        		restore=new TextButton("RESTORE",skin,"default-black");
                back= new TextButton("BACK", skin, "default-black");
        	}else{
        		restore=new TextButton("RESTORE",skin,"default-blackHD");
                back= new TextButton("BACK", skin, "default-blackHD");
        	}

        // Each style copies the skin's default ButtonStyle and adds its own item picture as
        // imageUp.
        ImageButton.ImageButtonStyle style1= new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        style1.imageUp= new TextureRegionDrawable(head1);
        
        ImageButton.ImageButtonStyle style2= new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        style2.imageUp= new TextureRegionDrawable(head2);
        
        ImageButton.ImageButtonStyle style3= new ImageButton.ImageButtonStyle(skin.get(Button.ButtonStyle.class));
        style3.imageUp= new TextureRegionDrawable(head3);
        
        imagesWidth=250;
        imagesHeight=150;
        padding=30;
        paneTables= new ArrayList<Table>();
        Group localGroup= new Group();
        priceLabel= new ArrayList<Label>();
        namesLabel= new ArrayList<Label>();
        
        price1= 31;
        price2= 39;
        price3= 45;

        // One pass per shop item. Each pass creates the button, the derived price, the price text
        // and the labels, then adds the button cell unless ad removal has already been bought.
        for(int i=0; i<3;i++){
        	
        	//button, upgrade price and price label for each shop item
			 switch(i){
			    case 0:
			    	 characterButton.add(new ImageButton(style1));
			    	 currentPrice.add((int)(Settings.body1[0]*price1));
			    	 prices[i]= "Price: $0.99";
			    	 break;
        	
			    case 1:
			    	characterButton.add(new ImageButton(style2));
			    	currentPrice.add((int)(Settings.body2[0]*price2));
			    	prices[i]= "Price: $0.99";
			    	break;
			    	
			    case 2:
			    	characterButton.add(new ImageButton(style3));
			    	currentPrice.add((int)(Settings.body3[0]*price3));
		    		// Only the third item's text depends on the platform: Android shows $2.49 and
		    		// every other type shows $2.99.
		    		if(appType == Application.ApplicationType.Android){
		    			prices[i]= "Price: $2.49";
		    		}else{
		    			prices[i]= "Price: $2.99";
		    		}
			    	break;
			 }
			 
			 if(Gdx.graphics.getWidth()<1280){
				 // nameLabel is overwritten on every pass. The labels that get placed are the
				 // separate ones stored in namesLabel.
				 nameLabel= new Label(names[i], skin, "default-font", Color.WHITE);
				 namesLabel.add(new Label(names[i], skin, "default-font", Color.WHITE) );
			 }else{
				 nameLabel= new Label(names[i], skin, "large-font", Color.WHITE);
				 namesLabel.add(new Label(names[i], skin, "large-font", Color.WHITE) );
			 }
			 // Adds the label to localGroup first; tablePane.add below moves it, because scene2d
			 // removes an actor from its old parent when it is added to a new one.
			 priceLabel.add(new Label(prices[i], skin, "small"));
			 localGroup.addActor(priceLabel.get(i));
			 paneTables.add(characterButton.get(i));
			  
				// When razno[8] is nonzero, item 0 gets no cell, so the first row holds only the
				// two cake buttons.
				if(Settings.razno[8]==0)
			        tablePane.add(paneTables.get(i)).padRight(padding).width(imagesWidth).height(imagesHeight);
				else{
					if(i>0)
						 tablePane.add(paneTables.get(i)).padRight(padding).width(imagesWidth).height(imagesHeight);
				}
			
        }   
        // Ends the button row so that the price labels start a second row beneath their buttons.
        tablePane.row();
        
        // Skips index 0 under the same razno[8] test as the buttons, so each price stays in the
        // column of its button.
        for(int i=0; i<3; i++){
        	if(Settings.razno[8]==0){
        		tablePane.add(priceLabel.get(i));
	        }else{
	        	if(i>0)tablePane.add(priceLabel.get(i));
	        }
        }
        tablePane.row();
        
       //custom offset for the 1st item, shown only while ads are not removed
        
        if(Settings.razno[8]==0)name1Table.add(namesLabel.get(0)).padLeft(-90).width(250);
        
        
        if(Settings.razno[8]==0){
	        name2Table.add(namesLabel.get(1)).width(250).align(Align.center);
	        name3Table.add(namesLabel.get(2)).padLeft(-100).width(250).align(Align.center);
        }else{
        	 // With the first column gone, these larger negative pads (-300 and -400) shift the
        	 // two remaining names left to follow their buttons.
        	 name2Table.add(namesLabel.get(1)).padLeft(-300).width(250).align(Align.center);
 	        name3Table.add(namesLabel.get(2)).padLeft(-400).width(250).align(Align.center);
        }
        //bottom buttons
        tableButtons.add(back).width(160).padRight(20);
        tableButtons.add(restore).width(160).padRight(20);
        
        // Values of screen other than 0 or 1 leave the current screen in place.
        back.addListener(new ClickListener(){
    		@Override
    	    public void clicked(InputEvent event, float x, float y) {
    			
    			AssetsM.playSound(AssetsM.clickSound);
    	         
    	         if(screen == 0)
    	        	 game.setScreen(new MainMenu(game));
    	         if(screen == 1)
    	        	 game.setScreen(new UpgradeMenu(game));
    		} 
    	});
        
        restore.addListener(new ClickListener(){
    		@Override
    	    public void clicked(InputEvent event, float x, float y) {
    			AssetsM.playSound(AssetsM.clickSound);
    			Gdx.app.log("RESTORE", " PURCHASES");
    			// Does nothing on iOS. Elsewhere it calls the resolver's restore and restoreIAP
    			// only when a manager is installed and the store has opened. restoreIAP checks the
    			// same conditions again and triggers handleRestore.
    			if(appType != Application.ApplicationType.iOS){
    				if(PurchaseSystem.installed() && storeOpen){
    		            Gdx.app.log("RESTORE BUTTON", "= ");
    		            MotoGame.actionResolver.restoreTransactions();
    		            restoreIAP();
    				}
    			}
    		} 
    	});
        
        // Every buy button calls both the platform resolver and the matching gdx-pay helper. The
        // helpers act only on Android with an open store; otherwise they show a wait toast or do
        // nothing.
        characterButton.get(0).addListener(new ClickListener(){
    		@Override
    	    public void clicked(InputEvent event, float x, float y) {
	    		Gdx.app.log("BUY BUTTON", "= ");
	    		
	    		MotoGame.actionResolver.buyRemoveAds();
	    		buyAdRemover();
    		} 
    	});
        
        characterButton.get(1).addListener(new ClickListener(){
    		@Override
    	    public void clicked(InputEvent event, float x, float y) {
	    		Gdx.app.log("BUY 1000", "= ");

	    		MotoGame.actionResolver.buy1000cakes();
	    		buy1000coins();
    		} 
    	});
        
        characterButton.get(2).addListener(new ClickListener(){
    		@Override
    	    public void clicked(InputEvent event, float x, float y) {
	    		Gdx.app.log("BUY 3000", "= ");

	    		MotoGame.actionResolver.buy3000cakes();
	    		buy3000cakes();

    		} 
    	});
        
        // Sets the root alpha to 0 at once; the fadeIn below then raises it to full over 1.5
        // seconds.
        stage.addAction(Actions.alpha(0f));
        stage.getRoot().addAction(Actions.fadeIn(1.5f));
		
		Gdx.app.log("MESSAGE ", "STOP 1");
		
        // The config is built only when a purchase manager exists. startStore runs only if none is
        // installed yet, so a second ShopScreen skips installation and relies on the static
        // storeOpen.
        if(appType == Application.ApplicationType.Android){
    		if(PurchaseSystem.hasManager()){
    	        config = new PurchaseManagerConfig();
    	        config.addOffer(new Offer().setType( OfferType.ENTITLEMENT ).setIdentifier( IAP_TEST_NONCONSUMEABLE ).putIdentifierForStore("GooglePlay", IAP_TEST_NONCONSUMEABLE));
		        config.addOffer(new Offer().setType( OfferType.CONSUMABLE ).setIdentifier( COINS1K ).putIdentifierForStore("GooglePlay", COINS1K));
		        config.addOffer(new Offer().setType( OfferType.CONSUMABLE ).setIdentifier( COINS3K ).putIdentifierForStore("GooglePlay", COINS3K));
	        } 
	        if(!PurchaseSystem.installed()){
				startStore();
			}
        }

        Gdx.app.log("MESSAGE ", "STOP 2");
	} 
	
	@Override
	public void render (float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glLineWidth(2);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Pins each item button at y=220 every frame before the stage acts and draws.
		for(int i=0;i<3;i++)paneTables.get(i).setY(220);
	    
		// Caps the step at 1/30 s, so a 0.1 s frame advances actions only by about 0.033 s.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
	    stage.draw();
	    
		
		camera.update();
        batch.setProjectionMatrix(camera.combined);
        
		update(delta);
	   
        batch.begin();
        	
        	topBar.draw(batch);
        	cake.draw(batch);
        	AssetsM.gamefont.draw(batch, "x", cake.getX() + cake.getWidth() + 10, cake.getY() + 30);
        	// The cake count from razno[1] is drawn 18 units to the right of the "x", both beside
        	// the cupcake sprite.
        	AssetsM.gamefont.draw(batch, "" + Settings.razno[1], cake.getX() + cake.getWidth() + 10 + 18, cake.getY() + 25);
        	// Wraps the title over the full 800-unit width and centers it, with its top at y=475
        	// in the bar.
        	AssetsM.gamefontBig.drawWrapped(batch, "SHOP", 0, 475, 800, BitmapFont.HAlignment.CENTER);
        	
        batch.end();
	}
	
	private void drawDebug () {

	}

	public void update (float delta) {

	}
    
	   

	@Override
	public void resize (int width, int height) {
	    // Passing true centers the stage camera on the 800x480 virtual area after the resize.
	    stage.getViewport().update(width, height, true);
	}

	@Override
	public void show () {
		batch= new SpriteBatch();
		camera= new OrthographicCamera(800, 480);
        camera.position.set(800 / 2, 480 / 2, 0);
		// This screen comes first in the multiplexer. keyDown returns false, so the stage still
		// receives the key afterwards.
		Gdx.input.setInputProcessor(new InputMultiplexer(this,stage));
		// Lets keyDown handle the Android back key instead of the system closing the app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide () {

	}

	@Override
	public void pause () {

	}

	@Override
	public void resume () {
		// Calls AssetsM.prepeare again on resume, the same call the constructor makes.
		AssetsM.prepeare();
	}

	@Override
	public void dispose () {

        batch.dispose();
        stage.dispose();
        shapeRender.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode==Keys.ESCAPE ){
	       	 if(screen ==0)
	       	 game.setScreen(new MainMenu(game));
	       	 
	       	 if(screen ==1)
	       		 game.setScreen(new UpgradeMenu(game));
	       	
		}
		Gdx.app.log("TOUCH ", "keycode "+ keycode);
		return false;
	}
	
	
	// DIALOG 
    public void showDialog(String title, String text, String bYes, String bNo) {
    	Dialog dialog=new Dialog(title, AssetsM.skin, "dialog") {
	    	
                @Override
                protected void result (Object obj) {
                        System.out.println("Chosen: " + obj);
                        if(obj.toString().equalsIgnoreCase("true")){
                        }    
                }
        }    
		.text(text)
		.button(bYes, true)
		.button(bNo, false)
		.key(Keys.ENTER, true)
		.key(Keys.ESCAPE, false)
		.key(Keys.BACK, false);
		
	    dialog.show(stage);
	    
    }
    
    /**
     * Installs the gdx-pay observer with the config built in the constructor, only on Android and
     * when a manager exists. Every store callback below reports through message() and toasts.
     */
    public void startStore(){
        
  	    if(appType == Application.ApplicationType.Android){
  	    	
  	    	if(PurchaseSystem.hasManager()){
  	        	
  	   	        PurchaseSystem.install(new PurchaseObserver() {
  	   	        	@Override
  	    	        public void handleInstall () {
  	   	        		message(" - purchase manager installed: " + PurchaseSystem.storeName() + ".\n");
  	   	        		message(" - do a restore to check inventory\n");
  	   	        		MotoGame.actionResolver.showToast("The store is now open.");
  	    	            // Opens the gate that the buy and restore helpers check; until this runs
  	    	            // they show the "Initializing store" toast.
  	    	            storeOpen = true;
  	   	        	}
  	   	        	
  	   	        	@Override
  	    	        public void handleInstallError (Throwable e) {
  	   	        		message(" - error installing purchase manager: " + e + "\n");
  	   	        		MotoGame.actionResolver.showToast("Error starting google play billing: " + e);
  	   	        		// Clears the flag before rethrowing, so the buy buttons keep showing the
  	   	        		// wait toast instead of calling into a failed store.
  	   	        		storeOpen = false;
  	   	        		throw new GdxRuntimeException(e);
  	   	        	}
  	   	        	
  	   	        	@Override
  	    	        public void handleRestore (Transaction[] transactions) {

  	    	            message(" - totally " + transactions.length + " purchased products\n");
  	    	            
  	    	            for(int i=0;i<transactions.length; i++){
  	    	            	 message("   . " + transactions[i].getIdentifier() + "\n");
  	    	            	 if(transactions[i].getIdentifier().equals(IAP_TEST_NONCONSUMEABLE)){
  	    	         		    Settings.razno[8]=1;	        	    
  	    	         		    Settings.save();
  	    	         		    
  	    	         		    MotoGame.actionResolver.showToast("Purchase Restored");
  	    	         		    if(Settings.razno[8]==1){
  	    	         		    	tablePane.removeActor(paneTables.get(0));
  	    	         		        name1Table.removeActor(namesLabel.get(0));
  	    	         		        tablePane.removeActor(priceLabel.get(0));
  	    	         		    }
  	    	         	    }

  	                    }
  	                 	    	                    
  	    	            message(" - purchasing: " + IAP_TEST_NONCONSUMEABLE + ".\n");
  	    	            MotoGame.actionResolver.showToast(" Restoring Purchases...");
  	    	        }
  	   	        			
  	   	        	@Override
  	    	        public void handleRestoreError (Throwable e) {
  	   	        		message(" - error during purchase manager restore: " + e + "\n");
  	   	        		MotoGame.actionResolver.showToast("Error restoring purchase");
  	    	            throw new GdxRuntimeException(e);
  	    	        }

  	   	        	@Override
  	    	        public void handlePurchase (Transaction transaction) {

  	    	            message(" - purchased: " + transaction.getIdentifier() + "\n");
  	    	       
  	    	            if(transaction.getIdentifier().equals(IAP_TEST_NONCONSUMEABLE)){
  	    	        	   Settings.razno[8]=1;
  	    		           Settings.save();
  	    		    
  	    		           tablePane.removeActor(paneTables.get(0));
		    		   	   name1Table.removeActor(namesLabel.get(0));
		    		   	   tablePane.removeActor(priceLabel.get(0));
		    
		    		   	   MotoGame.actionResolver.showToast("You succesfully purchased Ad Remover");
		    		   	   AssetsM.playSound(AssetsM.purchaseSound);
  	    	        	  
  	    	           }
  	    	           if(transaction.getIdentifier().equals(COINS1K)){
  	    	        	   // Adds to the saved cake count; a balance of 250 becomes 1250.
  	    	        	   Settings.razno[1]+=1000;
  	    		           Settings.save();
		    		   	   MotoGame.actionResolver.showToast("You Bought 1000 cupcakes!");
		    		   	   AssetsM.playSound(AssetsM.purchaseSound);  	    	        	  
	    	           }
  	    	           
  	    	           if(transaction.getIdentifier().equals(COINS3K)){
	    	        	   Settings.razno[1]+=3000;
		    		       Settings.save();
		    		       MotoGame.actionResolver.showToast("You Bought 3000 cupcakes!");
		    		       AssetsM.playSound(AssetsM.purchaseSound);
	    	           }
  	    	           
  	    	            
  	    	            // Queues these log lines to run on the render thread after the purchase
  	    	            // handling.
  	    	            Gdx.app.postRunnable(new Runnable() {
  	    	                    @Override
  	    	                    public void run () {
  	    	                            message(" - disposing the purchase manager.\n");
  	    	                            message("Testing InApp System: " + "COMPLETED" + "\n");
  	    	                    }
  	    	            });
  	    	            	
  	    	        }
  	    	    	    
  	   	        	@Override
  	    	        public void handlePurchaseError (Throwable e) {
  	   	        		message(" - error purchasing: " + e + "\n");
  	   	        		MotoGame.actionResolver.showToast("Purchase Error: " + e);
  	    	            throw new GdxRuntimeException(e);
  	    	        }

  	   	        	@Override
  	    	        public void handlePurchaseCanceled () {
  	   	        		message(" - purchase cancelled.\n");
  	   	        		MotoGame.actionResolver.showToast("Purchase cancelled");
  	   	        		
  	   	        		// A cancellation changes no settings; it only toasts and logs.
  	   	        		Gdx.app.postRunnable(new Runnable() {
  	    	                    @Override
  	    	                    public void run () {
  	    	                            message(" - user canceled! - disposing the purchase manager.\n");
  	    	                            message("Testing InApp System: " + "COMPLETED" + "\n");
  	    	                    }
  	    	            });
  	   	        	}
  	           }, config);
  	       } else {
  	           message(" - no purchase manager found.\n");
  	       }
  		   
  	    }
    }
 
    /**
     * Posts the append to the render thread, so the message field is only written there, whatever
     * thread the store callbacks use.
     */
    synchronized void message (final String message) {
        Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run () {
                        ShopScreen.this.message += message;
                }
        });
   	 
    }
    
    /**
     * Does nothing off Android. On Android it toasts while the store is still initializing, and
     * otherwise requests the entitlement purchase; the result arrives in handlePurchase.
     */
    private void buyAdRemover() {
        if(appType == Application.ApplicationType.Android){
	        if(storeOpen){
	        	if(PurchaseSystem.hasManager() && PurchaseSystem.installed() && storeOpen) {
	                PurchaseSystem.purchase(IAP_TEST_NONCONSUMEABLE);
	            }
	        }else{
	        	MotoGame.actionResolver.showToast("Please wait. Initializing store.");
	        }
        }
    }
    
    /**
     * Same gating as buyAdRemover, but it requests the 1000-cake consumable, which handlePurchase
     * turns into +1000 on razno[1].
     */
    private void buy1000coins() {
        if(appType == Application.ApplicationType.Android){
	        if(storeOpen){
	        	if(PurchaseSystem.hasManager() && PurchaseSystem.installed() && storeOpen) {
	                PurchaseSystem.purchase(COINS1K);
	            }
	        }else{
	        	MotoGame.actionResolver.showToast("Please wait. Initializing store.");
	        }
        }
    }
    
    /**
     * Same gating again, for the 3000-cake consumable, which adds 3000 on success.
     */
    private void buy3000cakes() {
        if(appType == Application.ApplicationType.Android){
	        if(storeOpen){
	        	if(PurchaseSystem.hasManager() && PurchaseSystem.installed() && storeOpen) {
	                PurchaseSystem.purchase(COINS3K);
	            }
	        }else{
	        	MotoGame.actionResolver.showToast("Please wait. Initializing store.");
	        }
        }
    }
    
    /**
     * Uses the same gating as the buy helpers; purchaseRestore reports back through handleRestore
     * or handleRestoreError.
     */
    private void restoreIAP() {
        if(appType == Application.ApplicationType.Android){
	        if(storeOpen){
	        	if(PurchaseSystem.hasManager() && PurchaseSystem.installed() && storeOpen) {
	                PurchaseSystem.purchaseRestore();
	                
	            }
	        }else{
	        	MotoGame.actionResolver.showToast("Please wait. Initializing store.");
	        }
        }
    }
}
