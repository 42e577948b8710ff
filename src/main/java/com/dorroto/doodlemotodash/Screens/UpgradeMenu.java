/*
 * Runs the upgrade screen, where the player spends the cupcake count in Settings.razno[1] to raise
 * each of three characters' level, stored in Settings.body1[0], body2[0] and body3[0], up to a cap
 * of 10. The constructor builds the whole scene2d stage: a three-column table of head buttons with
 * price and level rows, name labels above, and navigation buttons whose listeners switch screens
 * or call MotoGame.actionResolver. Each level costs the current level times a fixed base price,
 * and a confirmed purchase updates Settings, saves it and refreshes that column's labels. show()
 * must run before render(), touchDown() or dispose(), because it creates the batch and camera they
 * use and installs this screen and the stage as input processors. render() draws the stage first,
 * then the top bar, cupcake count and title on top of it.
 */
package com.dorroto.doodlemotodash.Screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.MotoGame;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.util.ArrayList;

/**
 * Extends InputAdapter so the screen itself can catch the back/escape keys and taps on the shop
 * icon before the stage sees them.
 */
public class UpgradeMenu extends InputAdapter implements Screen {
	ShapeRenderer shapeRender = new ShapeRenderer();
   
	
	/**
	 * One head button per character, index 0 to 2 matching names, the price fields and
	 * Settings.body1 to body3.
	 */
	ArrayList<ImageButton> characterButton = new ArrayList<ImageButton>();
	/**
	 * Holds the same three buttons as characterButton (ImageButton is a Table subclass), so
	 * render() can pin their vertical position each frame.
	 */
	ArrayList<Table> paneTables = new ArrayList<Table>();
	/**
	 * Initial layout sizes; padding is 60 while the name tables are placed and is reset to 30
	 * before the button cells are padded.
	 */
	float imagesWidth = 250;
	float imagesHeight = 150;
	float padding = 60;
	/**
	 * Index order matches the character buttons; levels and prices are overwritten in the
	 * constructor with text built from Settings.
	 */
	String [] names = {"Kim", "Angela", "Thomas"};
	String [] levels = {"Level1", "Level2", "Level3"};
	String [] prices = {"price1", "price2","price3"};
	ArrayList<Integer> currentPrice = new ArrayList<Integer>();
	int tableIndex = 0;
    
    private SpriteBatch batch;
    private OrthographicCamera camera;
	MotoGame game;
	
	Application.ApplicationType appType;
	Sprite topBar;
	Sprite cake;
	Sprite shop;
	
	/**
	 * Hit area of the shop icon in the 800x480 camera space, copied once from the sprite, so
	 * moving the sprite later would not move it.
	 */
	Rectangle shopBounds;
	Vector3 touchPoint;
	
	Stage stage;
	Table tablePane;
	ScrollPane pane;
	Button play;
	Button back;
	ArrayList <Label> levelLabel;
	ArrayList <Label> priceLabel;
	ArrayList <Label> namesLabel;
	/**
	 * Base price per level for each character; the cost of the next level is the current level
	 * times this value, truncated to int.
	 */
	Integer price1;
	Integer price2;
	Integer price3;
	Label nameLabel;
	
	Music menuMusic;
	

	/**
	 * Builds the whole stage, the sprites and every listener; rendering objects that depend on the
	 * GL context (batch, camera) are created later in show().
	 */
	public UpgradeMenu(final MotoGame game){
     
     
     AssetsM.prepeare();
     AssetsM.stopMusic(AssetsM.gameMusic);
     this.game = game;

     appType = Gdx.app.getType();
     
     topBar = new Sprite(AssetsM.atlas.findRegion("topbar"));
	  topBar.setSize(800, 70);
	  topBar.setPosition(0, 420);
	  
	  cake = new Sprite(AssetsM.atlas.findRegion("cupcake"));
	  cake.setSize(32, 44.8f);
	  cake.setPosition(10, 435);
	  cake.setOriginCenter();
	  
	  shop = new Sprite(AssetsM.atlas.findRegion("shop"));
	  shop.setSize(60, 50);
	  // Pins the shop icon to the top right corner: x = 800 - 60 - 10 = 730, y = 480 - 50 - 5 =
	  // 425.
	  shop.setPosition(800 - shop.getWidth() - 10, 480 - shop.getHeight() - 5);
	  shop.setOriginCenter();
	  
	  // The shop bounds cover x 730 to 790 and y 425 to 475, which touchDown() tests against
	  // unprojected touch points.
	  shopBounds = new Rectangle(shop.getX(), shop.getY(), shop.getWidth(), shop.getHeight());
	  touchPoint = new Vector3();
	  
  	  if(appType==Application.ApplicationType.iOS) {
	  	   System.out.println("Do nothing");
			}
	    Skin skin = AssetsM.skin; 
	    
	    
	    //table area
	    stage = new Stage(new StretchViewport(800, 480));
 		 Table tableButtons = new Table(skin);
	    tableButtons.setSize(800,50);
	    tableButtons.setPosition(0, 20);
      
        tablePane = new Table(skin);
        tablePane.setTransform(true);
        tablePane.setPosition(0, 300);
        
        pane = new ScrollPane(tablePane, skin);
        // Scrolling is off on both axes, so the pane only serves as an 800x480 container for
        // tablePane and never moves it.
        pane.setScrollingDisabled(true, true);
        pane.setupFadeScrollBars(0, 0);
        pane.setPosition(0, 0);
        pane.setHeight(480);
        pane.setWidth(800);    
  
    
        Table name1Table = new Table(skin);
        name1Table.setSize(imagesWidth, 60);
        // Name tables sit at x = 50, 250 + 60 = 310 and 2*250 + 2*60 = 620, each 250 wide, to line
        // up above the three button columns.
        name1Table.setPosition(50, 365);
        name1Table.align(Align.center);
        Table name2Table = new Table(skin);
        name2Table.setSize(imagesWidth, 60);
        name2Table.setPosition(imagesWidth + padding, 365);
        name2Table.align(Align.center);
        Table name3Table = new Table(skin);
        name3Table.setSize(imagesWidth, 60);
        name3Table.setPosition( (2 * imagesWidth) + (2 * padding), 365);
        name3Table.align(Align.center);
        
        Table levelsTable = new Table(skin);
        levelsTable.setSize(800, 120);
        levelsTable.setPosition(0, 180);
        levelsTable.align(Align.center);
        
       
        
        
        
         Button gallery = new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("folder")));
         gallery.setSize(50, 43);
         gallery.setPosition(735, 15);
        
         Button achiev = new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("achiev")), new TextureRegionDrawable(AssetsM.atlas.findRegion("achievDown")));
         achiev.setSize(56, 85);
         achiev.setPosition(20, 10);
         
         Button high = new ImageButton(new TextureRegionDrawable(AssetsM.atlas.findRegion("high")), new TextureRegionDrawable(AssetsM.atlas.findRegion("highDown")));
         high.setSize(90, 37);
         high.setPosition(100, 20);
            
        stage.addActor(pane);
        stage.addActor(tableButtons);
        stage.addActor(name1Table);
        stage.addActor(name2Table);
        stage.addActor(name3Table);
        stage.addActor(levelsTable);
        stage.addActor(gallery);
        stage.addActor(achiev);
        stage.addActor(high);
        
        
        TextureRegion head1 = new TextureRegion(AssetsM.atlas.findRegion("head1"));
        TextureRegion head2 = new TextureRegion(AssetsM.atlas.findRegion("head2"));
        TextureRegion head3 = new TextureRegion(AssetsM.atlas.findRegion("head3"));
        
        
       
    
    
        // Chooses the skin style by real window width: below 1280 pixels the normal text buttons,
        // otherwise the HD variants; the labels below follow the same rule.
        if(Gdx.graphics.getWidth() < 1280){
         play = new TextButton("PLAY",  skin, "default-black");
        
         back = new TextButton("BACK",  skin, "default-black");
        
         
         }
         else {
             play = new TextButton("PLAY",  skin, "default-blackHD");
            
            
             back = new TextButton("BACK",  skin, "default-blackHD");
            
             
         }
         
         
        // Each style starts from the skin's default ButtonStyle and only adds a head image as
        // imageUp, so all three buttons share the skin's background drawables.
        ImageButtonStyle style1 = new ImageButtonStyle(skin.get(ButtonStyle.class));
        style1.imageUp = new TextureRegionDrawable(head1);
        
        ImageButtonStyle style2 = new ImageButtonStyle(skin.get(ButtonStyle.class));
        style2.imageUp = new TextureRegionDrawable(head2);
        
        ImageButtonStyle style3 = new ImageButtonStyle(skin.get(ButtonStyle.class));
        style3.imageUp = new TextureRegionDrawable(head3);
        
         imagesWidth = 250;
         imagesHeight = 150;
         // From here on padding is 30, so the button cells are 250 wide with 30 to their right,
         // giving 3 * 280 = 840 units across the table.
         padding = 30;
         
         paneTables = new ArrayList<Table>();
        Group localGroup = new Group();
         
        levelLabel = new ArrayList<Label>();
        priceLabel = new ArrayList<Label>();
        namesLabel = new ArrayList<Label>();
        // Base prices per character; with Settings.body1[0] at 3, the first character's next level
        // costs 3 * 31 = 93 cupcakes.
        price1 = 31;
        price2 = 39;
        price3 = 45;
         
        // One pass per character builds its button, level text and price text; the switch picks
        // which Settings array and base price apply.
        for(int i = 0; i < 3; i++ ){
           
            switch (i) {
            case 0: 
            characterButton.add(new ImageButton(style1));
            levels[i] = getLevel(i);
            // The starting price uses the same formula as getIntPrice(), so prices[i] and this
            // entry agree when the screen opens.
            currentPrice.add((int) (Settings.body1[0] * price1));
            prices[i] = "Price: " +  getIntPrice(i);
            break;
            
            case 1: 
            characterButton.add(new ImageButton( style2));
            levels[i] = getLevel(i);
            currentPrice.add((int) (Settings.body2[0] * price2));
            prices[i] = "Price: " +  getIntPrice(i);
            
            break;
            
            case 2: 
            characterButton.add(new ImageButton(style3));
            levels[i] = getLevel(i);
            currentPrice.add((int) (Settings.body3[0] * price3));
            prices[i] = "Price: " +  getIntPrice(i);
            break;
            
        }
            
            if(Gdx.graphics.getWidth() < 1280){
              nameLabel= new Label(names[i], skin,"default-font", Color.WHITE);
             levelLabel.add(new Label(levels[i], skin,"default-font", Color.WHITE));
              namesLabel.add(new Label(names[i], skin, "default-font", Color.WHITE));
              
        }
        else {
             nameLabel= new Label(names[i], skin,"large-font", Color.WHITE);
             levelLabel.add(new Label(levels[i], skin,"large-font", Color.WHITE));
             namesLabel.add(new Label(names[i], skin, "large-font", Color.WHITE));
         }
             // Price labels use the skin's "small" style on every screen size, unlike the name and
             // level labels.
             priceLabel.add(new Label(prices[i],skin,"small" ));
     
           localGroup.addActor(levelLabel.get(i));
           localGroup.addActor(priceLabel.get(i));
           
             paneTables.add(characterButton.get(i));
             // Each button gets a fixed 250x150 cell in the first row of tablePane; the price and
             // level rows below reuse these column widths.
             tablePane.add(paneTables.get(i)).padRight(padding).width(imagesWidth).height(imagesHeight);
      
            //add buttons to table
        }
       
        
        // row() closes the button row, so the next three cells form a price row and the following
        // three a level row under the same columns.
        tablePane.row();
        for(int i = 0; i < 3; i++){
                 tablePane.add(priceLabel.get(i));
        }
        
        tablePane.row();
        for(int i = 0; i < 3; i++){
            tablePane.add(levelLabel.get(i));
   }
        
      
        // Names go into the separate tables above, not into tablePane, so they keep their fixed y
        // of 365 whatever the table layout does.
        name1Table.add(namesLabel.get(0)).width(250).align(Align.center);
        name2Table.add(namesLabel.get(1)).width(250).align(Align.center);
        name3Table.add(namesLabel.get(2)).width(250).align(Align.center);
        
        tableButtons.add(back).width(130).padRight(20);
        tableButtons.add(play).width(130).padRight(20);
      
      
      
      
       // Returns to MainMenu without stopping music, unlike the play button.
       back.addListener(new ClickListener(){
             @Override
               public void clicked(InputEvent event, float x, float y) {
                 AssetsM.playSound(AssetsM.clickSound);
                 game.setScreen(new MainMenu(game));
                   
               }
           });
       
       // Switches to GameScreen first, then stops the menu music.
       play.addListener(new ClickListener(){
           @Override
             public void clicked(InputEvent event, float x, float y) {
               AssetsM.playSound(AssetsM.clickSound);
               game.setScreen(new GameScreen(game));
               AssetsM.stopMusic(AssetsM.menuMusic);
                 
             }
         });
       
	    gallery.addListener(new ClickListener(){
             @Override
               public void clicked(InputEvent event, float x, float y) {
                 AssetsM.playSound(AssetsM.clickSound);
                   game.setScreen(new Gallery(game));
               }
           });
        
        // If the player is already signed in, shows the achievements; otherwise it only starts a
        // login and the player must tap again afterwards.
        achiev.addListener(new ClickListener(){
             @Override
               public void clicked(InputEvent event, float x, float y) {
                 AssetsM.playSound(AssetsM.clickSound);
                 if(MotoGame.actionResolver.getSignedInGPGS()) {
                       MotoGame.actionResolver.getAchievementsGPGS();
               } else {
               MotoGame.actionResolver.loginGPGS();
               }
               }
           });
       
	    // Same sign-in check as the achievements button, opening the leaderboard instead.
	    high.addListener(new ClickListener(){
             @Override
               public void clicked(InputEvent event, float x, float y) {
                 AssetsM.playSound(AssetsM.clickSound);
                 if(MotoGame.actionResolver.getSignedInGPGS()) {
                       MotoGame.actionResolver.getLeaderboardGPGS();
                       
               } else {
      
               MotoGame.actionResolver.loginGPGS();
               }
               }
           });
                  
       
       
       
       //listeners for upgrades
       
       characterButton.get(0).addListener(new ClickListener(){

         @Override
         public void clicked (InputEvent event, float x, float y) {
             // Affordability is checked before the level cap, so a player at level 10 without
             // enough cupcakes sees the "Sorry" dialog, not the "Fully Upgraded" one.
             if(Settings.razno[1] >= (int) (Settings.body1[0] * price1)){
                 AssetsM.playSound(AssetsM.clickSound);
                 // Levels below 10 can still be bought; buying at level 9 brings the character to
                 // 10, after which this branch is no longer taken.
                 if(Settings.body1[0] < 10){
                 Dialog showDialog = new Dialog("Feed " + names[0] + "?", AssetsM.skin,"dialog") {
                   // The dialog reports Boolean true for "Yes" or ENTER and false for "No", BACK
                   // or ESCAPE; comparing toString() with "true" tells them apart.
                   protected void result (Object object) {
                     System.out.println("Chosen: " + object);
                     if(object.toString().equalsIgnoreCase("true")){
                         System.out.println("Upgrade purchased");
                         AssetsM.playSound(AssetsM.purchaseSound);
                         // The cost is recomputed from the level at confirmation time and deducted
                         // before the level rises, so level 3 costs 3 * 31 = 93 and the next price
                         // becomes 4 * 31 = 124.
                         Settings.razno[1] -= (int) (Settings.body1[0] * price1);
                         Settings.body1[0] += 1;
                       // The new count and level are saved straight away, before the labels
                       // change.
                       Settings.save();
                       levelLabel.get(0).setText(getLevel(0));
                       // Rebuilds the price text with the raised level so the label shows the next
                       // upgrade's cost.
                       priceLabel.get(0).setText("Price: " +  (int) (Settings.body1[0] * price1));
                       
                     }else {
                         AssetsM.playSound(AssetsM.clickSound);
                     }
                 }
               }.text("This will increase " + names[0] + "'s weight.\n Do you want to continue?").button("Yes", true) //sends "true" as the result
                   .button("No", false)  //sends "false" as the result
                   .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                   .key(Keys.BACK, false)
                   .key(Keys.ESCAPE, false)//does the same as "No" button
                   ;
                 
                 showDialog.show(stage);
                 }else {
                     //fully upgraded
                     Dialog showDialog = new Dialog("Fully Upgraded", AssetsM.skin,"dialog") {
                         protected void result (Object object) {
                           System.out.println("Chosen: " + object);
                           AssetsM.playSound(AssetsM.clickSound);
                       
                       
                       }
                         }.text(names[0] + " has reached the maximum weight. \n She can't get any havier").button("Ok", true) //sends "true" as the result
                     
                     
                         .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                         .key(Keys.BACK, false)
                         .key(Keys.ESCAPE, false)
                         ;
                       showDialog.show(stage);
                 }
                 
             }else {
                 //not enough cupcakes
              AssetsM.playSound(AssetsM.errorSound);
                 // Shown when the cupcake count is below the current price; any answer just plays
                 // the click sound and changes nothing.
                 Dialog showDialog = new Dialog("Sorry", AssetsM.skin,"dialog") {
                     @Override
                     protected void result (Object object) {
                       System.out.println("Chosen: " + object);
                       AssetsM.playSound(AssetsM.clickSound);
                      }
                     }.text("You do not have enough cupcakes").button("Ok", true) //sends "true" as the result
                   
                      
                      
                      .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                      .key(Keys.BACK, false)
                      .key(Keys.ESCAPE, false)
                      ;
                    showDialog.show(stage);
             }
         }
      });
       
       characterButton.get(1).addListener(new ClickListener(){

           @Override
           public void clicked (InputEvent event, float x, float y) {
               // Same flow as the first character, but it reads Settings.body2 and price2 and
               // updates column 1's labels.
               if(Settings.razno[1] >= (int) (Settings.body2[0] * price2)){
                   AssetsM.playSound(AssetsM.clickSound);
                   if(Settings.body2[0] < 10){
                   Dialog showDialog = new Dialog("Feed " + names[1] + "?", AssetsM.skin,"dialog") {
                     protected void result (Object object) {
                       System.out.println("Chosen: " + object);
                       if(object.toString().equalsIgnoreCase("true")){
                           System.out.println("Upgrade purchased");
                           AssetsM.playSound(AssetsM.purchaseSound);
                           // At level 2 this deducts 2 * 39 = 78 cupcakes, then the price label
                           // shows 3 * 39 = 117.
                           Settings.razno[1] -= (int) (Settings.body2[0] * price2);
                           Settings.body2[0] += 1;
                         Settings.save();
                         levelLabel.get(1).setText(getLevel(1));
                         priceLabel.get(1).setText("Price: " + (int) (Settings.body2[0] * price2));
                         
                       }else {
                           AssetsM.playSound(AssetsM.clickSound);
                       }
                   }
                 }.text("This will increase " + names[1] + "'s weight.\n Do you want to continue?").button("Yes", true) //sends "true" as the result
                     .button("No", false)  //sends "false" as the result
                     .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                     .key(Keys.BACK, false)
                     .key(Keys.ESCAPE, false)//does the same as "No" button
                     ;
                   
                   showDialog.show(stage);
                   }else {
                       //fully upgraded
                       Dialog showDialog = new Dialog("Fully Upgraded", AssetsM.skin,"dialog") {
                           protected void result (Object object) {
                             System.out.println("Chosen: " + object);
                             AssetsM.playSound(AssetsM.clickSound);
                         
                         
                         }
                           }.text(names[1] + " has reached the maximum weight. \n She can't get any havier").button("Ok", true) //sends "true" as the result
                       
                       
                           .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                           .key(Keys.BACK, false)
                           .key(Keys.ESCAPE, false)
                           ;
                         showDialog.show(stage);
                   }
                   
               }else {
                   //not enough cupcakes
                AssetsM.playSound(AssetsM.errorSound);
                   Dialog showDialog = new Dialog("Sorry", AssetsM.skin,"dialog") {
                       @Override
                       protected void result (Object object) {
                         System.out.println("Chosen: " + object);
                         AssetsM.playSound(AssetsM.clickSound);
                        }
                       }.text("You do not have enough cupcakes").button("Ok", true) //sends "true" as the result
                     
                        
                        
                        .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                        .key(Keys.BACK, false)
                        .key(Keys.ESCAPE, false)
                        ;
                      showDialog.show(stage);
               }
           }
        });
       
       
       
       characterButton.get(2).addListener(new ClickListener(){

           @Override
           public void clicked (InputEvent event, float x, float y) {
               // Same flow again for the third character, using Settings.body3 and price3 and
               // column 2's labels.
               if(Settings.razno[1] >= (int) (Settings.body3[0] * price3)){
                   AssetsM.playSound(AssetsM.clickSound);
                   if(Settings.body3[0] < 10){
                   Dialog showDialog = new Dialog("Feed " + names[2] + "?", AssetsM.skin,"dialog") {
                     protected void result (Object object) {
                       System.out.println("Chosen: " + object);
                       if(object.toString().equalsIgnoreCase("true")){
                           System.out.println("Upgrade purchased");
                           AssetsM.playSound(AssetsM.purchaseSound);
                           // At level 5 this deducts 5 * 45 = 225 cupcakes, then the next price
                           // shows 6 * 45 = 270.
                           Settings.razno[1] -= (int) (Settings.body3[0] * price3);
                           Settings.body3[0] += 1;
                         Settings.save();
                         levelLabel.get(2).setText(getLevel(2));
                         priceLabel.get(2).setText("Price: " + (int) (Settings.body3[0] * price3));
                         
                       }else {
                           AssetsM.playSound(AssetsM.clickSound);
                       }
                   }
                 }.text("This will increase " + names[2] + "'s weight.\n Do you want to continue?").button("Yes", true) //sends "true" as the result
                     .button("No", false)  //sends "false" as the result
                     .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                     .key(Keys.BACK, false)
                     .key(Keys.ESCAPE, false)//does the same as "No" button
                     ;
                   
                   showDialog.show(stage);
                   }else {
                       //fully upgraded
                       Dialog showDialog = new Dialog("Fully Upgraded", AssetsM.skin,"dialog") {
                           protected void result (Object object) {
                             System.out.println("Chosen: " + object);
                             AssetsM.playSound(AssetsM.clickSound);
                         
                         
                         }
                           }.text(names[2] + " has reached the maximum weight. \n He can't get any havier").button("Ok", true) //sends "true" as the result
                       
                       
                           .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                           .key(Keys.BACK, false)
                           .key(Keys.ESCAPE, false)
                           ;
                         showDialog.show(stage);
                   }
                   
               }else {
                   //not enough cupcakes
                   AssetsM.playSound(AssetsM.errorSound);
                   Dialog showDialog = new Dialog("Sorry", AssetsM.skin,"dialog") {
                       @Override
                       protected void result (Object object) {
                         System.out.println("Chosen: " + object);
                         AssetsM.playSound(AssetsM.clickSound);
                        }
                       }.text("You do not have enough cupcakes").button("Ok", true) //sends "true" as the result
                     
                        
                        
                        .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                        .key(Keys.BACK, false)
                        .key(Keys.ESCAPE, false)
                        ;
                      showDialog.show(stage);
               }
           }
        });
       
       

       
       
       
       
       
       // Both actions go to the stage root: alpha(0) applies on the first act, so the 1.5 second
       // fade-in starts from fully transparent.
       stage.addAction(Actions.alpha(0f));
       stage.getRoot().addAction(Actions.fadeIn(1.5f));
       
   
    }
    
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glLineWidth(2);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Forces each head button to y = 220 in tablePane's coordinates before every act and draw,
		// overriding where the table cell placed it.
		for(int i = 0; i < 3; i++){
			paneTables.get(i).setY(220);
		}
     
		// Caps the step at 1/30 second, so a long frame such as 0.2 seconds after a pause advances
		// the fade and dialog animations by only about 0.033 seconds.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1/30f));
        
       stage.draw();
       
       // camera and batch are created in show(), so render() needs show() to have run first.
       camera.update();
       batch.setProjectionMatrix(camera.combined);
       update(delta);
       
       
       batch.begin();
       
       topBar.draw(batch);
       cake.draw(batch);
       shop.draw(batch);
       // The "x" sits at 10 + 32 + 10 = 52 just right of the cupcake, and the count 18 units
       // further at 70, slightly lower.
       AssetsM.gamefont.draw(batch, "x", cake.getX() + cake.getWidth() + 10, cake.getY() + 30);
       AssetsM.gamefont.draw(batch, "" + Settings.razno[1], cake.getX() + cake.getWidth() + 10 + 18, cake.getY() + 25);
       
       // The title is wrapped and centred across the full 800-unit width, with its top at y = 475
       // inside the top bar.
       AssetsM.gamefontBig.drawWrapped(batch, "UPGRADE CHARACTERS", 0, 475, 800, BitmapFont.HAlignment.CENTER);
       
       batch.end();
       
       
       }
	
private void drawDebug(){
}
	
public void update(float delta) {
   


}
	
	@Override
	public void resize(int width, int height) {
		// The stage uses a StretchViewport of 800x480, so the virtual size stays fixed and is
		// stretched to the window; true recentres its camera.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
	  // The batch and camera are made here rather than in the constructor, and their 800x480 space
	  // matches the stage's virtual size.
	  batch = new SpriteBatch();
      camera = new OrthographicCamera(800, 480);
      camera.position.set(800/2, 480/2, 0);
      // This screen comes first in the multiplexer, so key presses and taps reach keyDown() and
      // touchDown() before the stage; both return false, so the stage still gets them.
      Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
      // Lets the Android back key reach keyDown() instead of closing the app.
      Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Calls the same asset preparation as the constructor again when the app comes back from
		// pause.
		AssetsM.prepeare();
	}

	@Override
	public void dispose() {
		 // batch exists only after show(), so this relies on the screen having been shown.
		 batch.dispose();
       stage.dispose();
       shapeRender.dispose();
	}
	
	/**
	 * Builds the level text from the character's Settings value, truncated to int, such as "Level
	 * 3/10"; an index outside 0 to 2 gives "0".
	 */
	private String getLevel(int character){
  	  String level = "";
  	  switch(character){
    	case 0: level = "Level " + (int)Settings.body1[0] + "/10"; break;
    	case 1: level = "Level " + (int)Settings.body2[0] + "/10"; break;
    	case 2: level = "Level " + (int)Settings.body3[0] + "/10"; break;
    	default: level = "0"; break;
  	  }
  	  return level;
        }
	private String getPrice(int character){
      String price = "";
      switch(character){
      case 0: price = "" + price1; break;
      case 1: price = "" + price2; break;
      case 2: price = "" + price3; break;
      default: price = "0"; break;
      }
      return price;
    }
	/**
	 * Returns the next level's cost as level times base price, truncated, such as 4 * 39 = 156 for
	 * the second character at level 4; other indices give 0.
	 */
	private Integer getIntPrice(int character){
      Integer price = 0;
      switch(character){
      case 0: price = (int) (Settings.body1[0] * price1); break;
      case 1: price = (int) (Settings.body2[0] * price2); break;
      case 2: price = (int) (Settings.body3[0] * price3); break;
      default: price = 0; break;
      }
      return price;
    }
	
	
	 /**
	  * BACK and ESCAPE both open MainMenu; other keys are only logged, and false passes every key
	  * on to the stage.
	  */
	 public boolean keyDown(int keycode) {
	        if (keycode == Input.Keys.BACK || keycode == Keys.ESCAPE ) {
	        		game.setScreen(new MainMenu(game));
	        }

			Gdx.app.log("TOUCH ", "keycode " + keycode);

	        return false;
	    }
	 
	public void showDialog(String title, String text, String bYes, String bNo){
	       new Dialog(title, AssetsM.skin,"dialog") {
                  protected void result (Object object) {
                      System.out.println("Chosen: " + object);
                    if(object.toString().equalsIgnoreCase("true")){
                        
                    }
                }
              }.text(text).button(bYes, true) //sends "true" as the result
                  .button(bNo, false)  //sends "false" as the result
                  .key(Keys.ENTER, true) //sends "true" when the ENTER key is pressed
                  .key(Keys.BACK, false)
                  .key(Keys.ESCAPE, false)//does the same as "No" button
                  .show(stage);
	      
	  }
	 @Override
	 public boolean touchDown(int screenX, int screenY, int pointer, int button) {
	    // Unprojects with the camera so screen pixels map to 800x480 space; on a 1600x960 window a
	    // tap at (1560, 40) becomes (780, 460), which lies inside the shop bounds.
	    camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
	    
	    if(shopBounds.contains(touchPoint.x, touchPoint.y)){
        AssetsM.playSound(AssetsM.clickSound);
        // Opens the shop with 1 as its second argument; the tap still reaches the stage because
        // the method returns false.
        game.setScreen(new ShopScreen(game, 1));
      }
       return false;  
	 }
}
