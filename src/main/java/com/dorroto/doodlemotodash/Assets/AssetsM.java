/*
 * Queues fonts, one texture atlas chosen by screen width, a UI skin, two bottom and two top map
 * textures, the sounds and the menu music on one shared AssetManager. After loading, it copies the
 * finished objects into public static fields that the rest of the game reads. load only queues, so
 * the manager has to be driven to completion with update or finishLoading before prepeare can fill
 * the fields. prepeare fetches each asset only if it is loaded, and leaves the fields of anything
 * still pending as they were. Game music runs its own cycle: loadGameMusic queues a track by
 * number, prepeareMusic binds it to gameMusic, and disposeMusic unloads it.
 */
package com.dorroto.doodlemotodash.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.dorroto.doodlemotodash.Utils.Settings;

import java.util.ArrayList;

public class AssetsM {
      
    public final static String fontSD = "fonts/fontAgencySD.fnt";
    public final static String fontLD = "fonts/fontAgencyLD.fnt";
    public final static String fontHD = "fonts/fontAgencyHD.fnt";
    
    public final static String atlasHD = "data/motoAssetsHD.atlas";
    public final static String atlasLD = "data/motoAssetsLD.atlas";   
    public final static String atlasMD = "data/motoAssetsMD.atlas"; 
    
    public final static String skinStr = "data/uiskin.json";
    /**
     * Every method here uses this manager, and it looks assets up by their path strings. The same
     * string must therefore be used to load, get and unload an asset.
     */
    public final static AssetManager manager = new AssetManager();

    public static BitmapFont gamefont;
    public static BitmapFont gamefontBig;

    public static TextureAtlas atlas;
    public static Skin skin;
    public static ArrayList<Texture> bottomTextures = new ArrayList<Texture>();
    public static ArrayList<Texture> topTextures = new ArrayList<Texture>();
    public static final String click = "sounds/click.wav";
    public static final String highscore = "sounds/highscore.wav";
    public static final String cakecollect = "sounds/cakepick.wav";
    public static final String error = "sounds/error.wav";
    public static final String menumusic = "sounds/menuMusic.mp3";
    public static final String engine = "sounds/engineloop.wav";
    public static final String purchase = "sounds/cashregister.mp3";
    public static final String gameover = "sounds/gameover.wav";
    public static final String gamemusic = "sounds/gamemusic.mp3";
    public static final String gamemusic2 = "sounds/spooky.mp3";
    public static final String swoosh = "sounds/swoosh.wav";
    public static final String camera = "sounds/camera.mp3";
    public static final String delete = "sounds/delete.mp3";
    public static Music menuMusic;
    public static Music gameMusic;
    public static Sound clickSound;
    public static Sound highscoreSound;
    public static Sound cakeSound;
    public static Sound errorSound;
    public static Sound engineSound;
    public static Sound purchaseSound;
    public static Sound gameoverSound;
    public static Sound swooshSound;
    public static Sound cameraSound;
    public static Sound deleteSound;


    /**
     * load fills these lists, and dispose and prepeare read them by index 0 and 1, so load must
     * run before either of them.
     */
    public static final ArrayList<String> bottomString = new ArrayList<String>();
    public static final ArrayList<String> topString = new ArrayList<String>();
    public final static String neck1 = "sounds/neck1.wav";
    public final static String neck2 = "sounds/neck2.wav";
    public final static String neck3 = "sounds/neck3.wav";
    public final static String thud1 = "sounds/thud1.wav";
    public final static String thud2 = "sounds/thud2.wav";
    public final static String thud3 = "sounds/thud3.wav";
    public final static String timer = "sounds/readySetGo.mp3";

    public static Sound neckSound1;
    public static Sound neckSound2;
    public static Sound neckSound3;

    public static Sound timerSound;

    public static void load () {
        Gdx.app.log("WIDTH ",""+ Gdx.graphics.getWidth());

        manager.load(fontSD, BitmapFont.class);
        manager.load(fontLD, BitmapFont.class);
        manager.load(fontHD, BitmapFont.class);

        // The width picks one atlas: 1600 and up takes HD, 801 to 1599 takes MD, and 800 or less
        // takes LD. For example, a screen 1280 wide queues the MD atlas. prepeare repeats these
        // ranges, so the two must stay in step.
        if(Gdx.graphics.getWidth()>=1600)
            manager.load(atlasHD, TextureAtlas.class);
        else if(Gdx.graphics.getWidth()>800 && Gdx.graphics.getWidth()<1600)
            manager.load(atlasMD, TextureAtlas.class);
        else if(Gdx.graphics.getWidth()<=800)
            manager.load(atlasLD, TextureAtlas.class);



        manager.load(skinStr, Skin.class);
        for (int i = 0; i < 2; i++) {
            // The names start at 1 because of i + 1, so this queues maps/bottom1.jpg and
            // maps/bottom2.jpg; the top loop below works the same way with .png.
            bottomString.add("maps/bottom" + (i + 1) + ".jpg");
        }

        for (int i = 0; i < 2; i++) {
            topString.add("maps/top" + (i + 1) + ".png");
        }

        for (int i = 0; i < 2; i++) {
            manager.load(bottomString.get(i), Texture.class);
        }

        for (int i = 0; i < 2; i++) {
            manager.load(topString.get(i), Texture.class);
        }

        manager.load(click, Sound.class);
        manager.load(highscore, Sound.class);
        manager.load(cakecollect, Sound.class);
        manager.load(error, Sound.class);
        manager.load(engine, Sound.class);
        manager.load(purchase, Sound.class);
        manager.load(gameover, Sound.class);
        manager.load(swoosh, Sound.class);
        manager.load(neck1, Sound.class);
        manager.load(neck2, Sound.class);
        manager.load(neck3, Sound.class);
        manager.load(thud1, Sound.class);
        manager.load(thud2, Sound.class);
        manager.load(thud3, Sound.class);
        manager.load(timer, Sound.class);
        manager.load(camera, Sound.class);
        manager.load(delete, Sound.class);
        manager.load(menumusic, Music.class);
    }

    /**
     * Only 1 and 2 queue a track, and any other number does nothing. The track becomes usable only
     * after the manager has loaded it and prepeareMusic has been called with its path.
     */
    public static void loadGameMusic(int music){
        if(music==1)
        manager.load(gamemusic, Music.class);
        if(music==2)
        manager.load(gamemusic2, Music.class);
    }

    /**
     * All three helpers below skip the call when sound is off. When sound is on, the Sound passed
     * in must not be null.
     */
    public static void pauseLoopingSound(Sound sound) {
        if (Settings.soundEnabled)
            sound.pause();
    }

    public static void stopLoopingSound(Sound sound) {
        if (Settings.soundEnabled)
            sound.stop();
    }

    /**
     * Plays at full volume, 1.
     */
    public static void playSound(Sound sound) {
        if (Settings.soundEnabled)
            sound.play(1);
    }

    /**
     * Returns the instance id from loop, boxed into a Long, or 0 when sound is off.
     */
    public static Long playLoopingSound(Sound sound, float volume) {
        long id = 0;
        if (Settings.soundEnabled) {
            id = sound.loop(volume);
        }
        return id;
    }

    /**
     * Looping is set before play, so the track repeats until it is paused or stopped. A null music
     * is ignored.
     */
    public static void playMusic(Music music) {
        if (Settings.musicEnabled && music!=null) {
            music.setLooping(true);
            music.play();
        }
    }

    public static void pauseMusic(Music music) {
        // The && stops evaluation when music is off, so music is read only when it is enabled, and
        // it must then be non-null.
        if (Settings.musicEnabled && music.isPlaying()) {
            music.pause();
        }
    }

    public static void stopMusic(Music music) {
        // With music disabled this stops nothing, even if a track is still playing.
        if (music!=null && Settings.musicEnabled && music.isPlaying()) {
            music.stop();
        }
    }

    /**
     * Unloads track 1 or 2 only if it is loaded, so a repeated call, or a call for a track never
     * queued, does nothing.
     */
    public static void disposeMusic(int music){
        if(music==1)
        if(manager.isLoaded(gamemusic))
            manager.unload(gamemusic);
        if(music==2)
        if(manager.isLoaded(gamemusic2))
            manager.unload(gamemusic2);
    }

    /**
     * Mirrors load. The atlas unloaded is the one load queued, though the width may have changed
     * since.
     */
    public static void dispose() {

        // Unlike the atlases and the game tracks, the fonts, skin, map textures and sounds are
        // unloaded without an isLoaded check, so this relies on load having queued them.
        manager.unload(fontSD);
        manager.unload(fontLD);
        manager.unload(fontHD);

        if(manager.isLoaded(atlasHD))
            manager.unload(atlasHD);
        if(manager.isLoaded(atlasMD))
            manager.unload(atlasMD);
        if(manager.isLoaded(atlasLD))
            manager.unload(atlasLD);



        manager.unload(skinStr);
        for (int i = 0; i < 2; i++) {
            manager.unload(topString.get(i));
            manager.unload(bottomString.get(i));
        }
        manager.unload(click);
        manager.unload(cakecollect);
        manager.unload(highscore);
        manager.unload(error);
        manager.unload(engine);
        manager.unload(purchase);
        manager.unload(gameover);
        manager.unload(swoosh);
        manager.unload(neck1);
        manager.unload(neck2);
        manager.unload(neck3);
        manager.unload(thud1);
        manager.unload(thud2);
        manager.unload(thud3);
        manager.unload(timer);
        manager.unload(camera);
        manager.unload(delete);
        manager.unload(menumusic);
        // Either game track may never have been queued, hence the checks.
        if(manager.isLoaded(gamemusic))
        manager.unload(gamemusic);
        if(manager.isLoaded(gamemusic2))
        manager.unload(gamemusic2);

    }

    /**
     * Binds loaded assets to the static fields and is meant to run after loading has finished.
     */
    public static void prepeare() {
        // gamefontBig requires both SD and HD to be loaded, though each branch reads only one.
        // Width 1600 and up takes HD scaled to 0.42, and narrower screens take SD.
        if (manager.isLoaded(fontSD) && manager.isLoaded(fontHD)) {


            if(Gdx.graphics.getWidth()>=1600){
                gamefontBig = manager.get(fontHD, BitmapFont.class);
                gamefontBig.setScale(0.42f);
                gamefontBig.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }else
            if(Gdx.graphics.getWidth()>800 && Gdx.graphics.getWidth()<1600){
                gamefontBig = manager.get(fontSD, BitmapFont.class);
                gamefontBig.setScale((float)(Gdx.graphics.getWidth()/800));
                gamefontBig.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }else
            if(Gdx.graphics.getWidth()<=800){
                gamefontBig = manager.get(fontSD, BitmapFont.class);
                // At width 800 or less the font keeps its native size.
                gamefontBig.setScale(1.0f);
                gamefontBig.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
        // gamefont takes SD scaled to 0.51 at width 1600 and up, and LD below that, which is why
        // both must be loaded.
        if (manager.isLoaded(fontLD) && manager.isLoaded(fontSD)) {

            if(Gdx.graphics.getWidth()>=1600){
                gamefont = manager.get(fontSD, BitmapFont.class);
                gamefont.setScale(0.51f);
                gamefont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }else
            if(Gdx.graphics.getWidth()>800 && Gdx.graphics.getWidth()<1600){
                gamefont = manager.get(fontLD, BitmapFont.class);
                gamefont.setScale((float)(Gdx.graphics.getWidth()/800));
                gamefont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }else
            if(Gdx.graphics.getWidth()<=800){
                gamefont = manager.get(fontLD, BitmapFont.class);
                gamefont.setScale(1.0f);
                gamefont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }


        }

        // These are the same ranges as in load, so only the atlas load queued is fetched. If the
        // width crosses a threshold between load and here, atlas keeps its previous value.
        if(Gdx.graphics.getWidth()>=1600){
            if (manager.isLoaded(atlasHD))
                atlas = manager.get(atlasHD, TextureAtlas.class);
        }else if(Gdx.graphics.getWidth()>800 && Gdx.graphics.getWidth()<1600) {
            if (manager.isLoaded(atlasMD))
                atlas = manager.get(atlasMD, TextureAtlas.class);
        }else
            if(Gdx.graphics.getWidth()<=800){
                if(manager.isLoaded(atlasLD))
                    atlas = manager.get(atlasLD, TextureAtlas.class);
            }

        if (manager.isLoaded(skinStr)) {
            skin = manager.get(skinStr, Skin.class);
            // large-font is scaled to 0.42 on both axes at every width, and the width branches
            // below change nothing further.
            skin.getFont("large-font").setScale(0.42f,0.42f);
            if(Gdx.graphics.getWidth()>=1600){



            }else
            if(Gdx.graphics.getWidth()>800 && Gdx.graphics.getWidth()<1600){



            }else
            if(Gdx.graphics.getWidth()<=800){



            }

        }
        // The manager's own textures, which it disposes on unload; every call refills the lists.
        bottomTextures.clear();
        for (int i = 0; i < 2; i++) {
            if (manager.isLoaded(bottomString.get(i))) {
                bottomTextures.add(manager.get(bottomString.get(i), Texture.class));
                // Repeat on both axes lets a bottom image tile when it is drawn with texture
                // coordinates beyond 0 to 1.
                bottomTextures.get(i).setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            }
        }

        topTextures.clear();
        for (int i = 0; i < 2; i++) {
            if (manager.isLoaded(topString.get(i))) {
                topTextures.add(manager.get(topString.get(i), Texture.class));
                // Top textures repeat horizontally but clamp vertically, so past the top and
                // bottom edges the edge pixels are reused rather than the image being tiled.
                topTextures.get(i).setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
            }
        }
        // Each sound is fetched only if it is loaded. Otherwise its field stays null, or keeps the
        // value from an earlier call.
        if (manager.isLoaded(click)) {
            clickSound = manager.get(click, Sound.class);
        }
        if (manager.isLoaded(highscore)) {
            highscoreSound = manager.get(highscore, Sound.class);
        }
        if (manager.isLoaded(cakecollect)) {
            cakeSound = manager.get(cakecollect, Sound.class);
        }
        if (manager.isLoaded(error)) {
            errorSound = manager.get(error, Sound.class);
        }
        if (manager.isLoaded(engine)) {
            engineSound = manager.get(engine, Sound.class);
        }
        if (manager.isLoaded(purchase)) {
            purchaseSound = manager.get(purchase, Sound.class);
        }
        if (manager.isLoaded(gameover)) {
            gameoverSound = manager.get(gameover, Sound.class);
        }
        if (manager.isLoaded(swoosh)) {
            swooshSound = manager.get(swoosh, Sound.class);
        }
        if (manager.isLoaded(neck1)) {
            neckSound1 = manager.get(neck1, Sound.class);
        }
        if (manager.isLoaded(neck2)) {
            neckSound2 = manager.get(neck2, Sound.class);
        }
        if (manager.isLoaded(neck3)) {
            neckSound3 = manager.get(neck3, Sound.class);
        }
        if (manager.isLoaded(timer)) {
            timerSound = manager.get(timer, Sound.class);
        }
        if (manager.isLoaded(camera)) {
            cameraSound = manager.get(camera, Sound.class);
        }
        if (manager.isLoaded(delete)) {
            deleteSound = manager.get(delete, Sound.class);
        }
        if (manager.isLoaded(menumusic)) {
            menuMusic = manager.get(menumusic, Music.class);
        }
    }

    /**
     * Takes a path, not the number loadGameMusic uses, so pass gamemusic or gamemusic2. gameMusic
     * is left unchanged until that track is loaded.
     */
    public static void prepeareMusic(String music){
        if (manager.isLoaded(music)) {
            gameMusic = manager.get(music, Music.class);
        }
    }

}
