/*
 * Root game object that runs startup and screen changes. At create it loads settings and assets,
 * preloads an interstitial, starts purchases, then fetches an XML config from a primary URL and,
 * if that request fails, from a mirror. A parsed response sets the ad flag Settings.razno[5], the
 * optional dialog text and serverVersion. The LoadingScreen is set right away without waiting for
 * the reply. Every render pumps the asset manager so loading advances. setScreen disposes the
 * screen it leaves once the frame ends, except when the new screen is a MultiGameScreen.
 */
package com.dorroto.doodlemotodash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.XmlReader;
import com.dorroto.doodlemotodash.Assets.AssetsM;
import com.dorroto.doodlemotodash.Multi.MultiGameScreen;
import com.dorroto.doodlemotodash.Utils.Settings;

public class MotoGame extends Game  {
	/**
	 * Static so any screen can call platform services without a game reference; it stays null
	 * until the constructor runs.
	 */
	public static ActionResolver actionResolver;
	/**
	 * Remains 0 until a response carries an integer busversion, and is set back to 0 when that
	 * text is not a number, for example "12" gives 12 but "v12" gives 0.
	 */
	public static int serverVersion=0;
	/**
	 * Stay empty unless a response has mydialog set to "true".
	 */
	public static String dialogTitle="",dialogText="";
	FPSLogger fpsLogger;
	float progress=0;
	/**
	 * Holds the root element's text after a parsed response, or the failure message when a request
	 * fails.
	 */
	static String httpStatus;
	
	
	public MotoGame(ActionResolver aR){		
		actionResolver=aR;		
	}
	
	
	@Override
	public void create() {
		System.out.println("Create");
		
		fpsLogger = new FPSLogger();
		
		// Loading first means the save below writes back every loaded value, not only the reset ad
		// flag.
		Settings.load();	
		
		AssetsM.load();

		actionResolver.loadInter();
		
		//AUTOMATSKA INICIJALIZACIJA IAP
		actionResolver.startIAP();
		///// ADSERVER 
		Settings.razno[5]=0;
        Settings.save();
		Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);        
        // The URL can be overridden with the adserver.primary system property; otherwise the
        // built-in default is used.
        httpGet.setUrl(System.getProperty("adserver.primary", "https://adserver-primary.example/finaldash/adserver.xml"));
        
        Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
          @Override
          public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status=httpResponse.getResultAsString();
                 XmlReader xml = new XmlReader(); 
                 
                 // The response must contain busads, mydialog and busversion children, because
                 // getChildByName returns null for a missing child and getText is then called on
                 // it.
                 XmlReader.Element root = xml.parse(status);
                 if(root.getChildByName("busads").getText().equals("false")){
                	 Settings.razno[5]=1;
                     Settings.save();
                	 Gdx.app.log("STATUS", "REKLAME CE BITI UGASENE");                	 
                 }
                 // Only "false" sets the flag to 1; "true" or any other text leaves it at 0, as
                 // reset before the request.
                 if(root.getChildByName("busads").getText().equals("true")){           
                 	 Settings.razno[5]=0;
                     Settings.save();
                	 Gdx.app.log("STATUS", "PRIKAZACU REKLAME");                
                 }
                 ///////////////////MY DIALOG//////////////// 
                 if(root.getChildByName("mydialog").getText().equals("true")){
                	 Gdx.app.log("STATUS", "PRIKAZACU MOJ DIALOG");
                	 dialogTitle=root.getChildByName("mydialogtitle").getText();
                	 dialogText=root.getChildByName("mydialogtext").getText();
                 }
                 
                 // Read even when mydialog is not "true", so this child is needed in every
                 // response.
                 String busVersion = root.getChildByName("busversion").getText();
                 try{
                	 serverVersion=Integer.parseInt(busVersion);
                	 Gdx.app.log("STATUS", "Current version= "+busVersion);
                 }catch(NumberFormatException e){
     
                	 serverVersion=0;                	 
                 }
                 httpStatus=root.getText();
                 
                 
			}
          
       
           @Override
           public void failed(Throwable t) {
           	String status="FAILURE!!! Check you internet connection";
           	httpStatus=status;
           	Gdx.app.log("STATUS", status+t);
           	
           	Settings.razno[5]=0;
         	Settings.save();
         	Gdx.app.log("STATUS", "Request FailedPRIKAZACU REKLAME");
         	
         	// The mirror is tried only from here, and its own failure does not retry, so startup
         	// sends at most two requests.
         	tryAlternativeLink();
         	
           }
          
          
           @Override
           public void cancelled() {
                   
           }
        });
        //end of server request
		
		
		setScreen(new LoadingScreen(this));
	
	}

	@Override
	public void dispose(){
		super.dispose();
		Gdx.app.log("MAIN DOSPOSE ","CALLED");
		// Game.dispose only hides the current screen, so it is disposed here explicitly.
		getScreen().dispose();
		AssetsM.dispose();
		
	}

	@Override
	public void render(){
		// The screen renders before the manager updates, so LoadingScreen shows the progress from
		// the previous frame.
		super.render();
        AssetsM.manager.update();
		
		
		
		
	}
	
	@Override
	public void resize(int width, int height){
		super.resize(width, height);
		
	}
	
	@Override
	public void pause(){
		super.pause();
		
	}
	
	@Override
	public void resume(){
		super.resume();
		Texture.setAssetManager(AssetsM.manager);
		AssetsM.prepeare();
		Gdx.app.log("MAIN ","RESUME");
		
	}
	
	
	@Override
	public void setScreen(Screen screen){
		// Captured before super.setScreen replaces it, because afterwards getScreen returns the
		// new screen.
		final Screen left = getScreen();
		super.setScreen(screen);
		// Game.setScreen only hides the screen left, so it is disposed once this frame is done. The
		// lobby stays for the race it starts, which shows it again.
		if (left != null && left != screen && !(screen instanceof MultiGameScreen)) {
			// Posting lets the caller, which is usually inside the old screen's render, finish
			// that method on undisposed resources.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					left.dispose();
				}
			});
		}
	}
	/**
	 * Sends the same request to the mirror URL, overridable with the adserver.mirror system
	 * property, and handles the reply exactly as the primary request does.
	 */
	public void tryAlternativeLink(){
		System.out.println("TRYING ALTERNATIVE SERVER");
		Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);        
        httpGet.setUrl(System.getProperty("adserver.mirror", "https://adserver-mirror.example/finaldash/adserver.xml"));
  
        
        Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
          @Override
          public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status=httpResponse.getResultAsString();
                 XmlReader xml = new XmlReader(); 
                 
                 XmlReader.Element root = xml.parse(status);
                 if(root.getChildByName("busads").getText().equals("false")){
                	 Settings.razno[5]=1;
                     Settings.save();
                	 Gdx.app.log("STATUS", "REKLAME CE BITI UGASENE");                	 
                 }
                 if(root.getChildByName("busads").getText().equals("true")){           
                 	 Settings.razno[5]=0;
                     Settings.save();
                	 Gdx.app.log("STATUS", "PRIKAZACU REKLAME");                
                 }
                 ///////////////////MY DIALOG//////////////// 
                 if(root.getChildByName("mydialog").getText().equals("true")){
                	 Gdx.app.log("STATUS", "PRIKAZACU MOJ DIALOG");
                	 dialogTitle=root.getChildByName("mydialogtitle").getText();
                	 dialogText=root.getChildByName("mydialogtext").getText();
                 }
                 
                 String busVersion = root.getChildByName("busversion").getText();
                 try{
                	 serverVersion=Integer.parseInt(busVersion);
                	 Gdx.app.log("STATUS", "Current version= "+busVersion);
                 }catch(NumberFormatException e){
     
                	 serverVersion=0;                	 
                 }
                 httpStatus=root.getText();
                 
                 
			}
          
       
           @Override
           public void failed(Throwable t) {
           	// On failure the ad flag is reset to 0 and saved, and the dialog fields and
           	// serverVersion keep their earlier values.
           	String status="FAILURE!!! Check you internet connection";
           	httpStatus=status;
           	Gdx.app.log("STATUS", status+t);
           	
           	Settings.razno[5]=0;
         	Settings.save();
         	Gdx.app.log("STATUS", "Request FailedPRIKAZACU REKLAME");
         	
         	
           }
          
          
           @Override
           public void cancelled() {
                   
           }
        });
		
	}
	
}
