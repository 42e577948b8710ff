/*
 * Queues six layer textures, maps/layer0HD.png to maps/layer5HD.png, on a second AssetManager
 * separate from the one in AssetsM. After loading, prepeare gathers them into level2Textures with
 * repeat wrapping.
 */
package com.dorroto.doodlemotodash.Assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class LevelAssets {
    public final static AssetManager manager = new AssetManager();
    
    public static ArrayList<Texture> level2Textures = new ArrayList<Texture>();
    public static final ArrayList<String> level2String = new ArrayList<String>();

    public static void load (int level){
        for (int i = 0; i < 6; i++) {
            level2String.add("maps/layer" + i + "HD.png");
        }
        for (int i = 0; i < 6; i++) {
            manager.load(level2String.get(i), Texture.class);
        }
    }

    /**
     * Unloads by the paths load stored, so load must have run first.
     */
    public static void dispose () {
        for (int i = 0; i < 6; i++) {
            manager.unload(level2String.get(i));
        }
    }
    public static void prepeare() {
        // The manager's own textures, which dispose unloads.
        level2Textures.clear();
        for (int i = 0; i < 6; i++) {
            if (manager.isLoaded(level2String.get(i))) {
                level2Textures.add(manager.get(level2String.get(i), Texture.class));
                // Repeat on both axes lets each layer tile horizontally and vertically.
                level2Textures.get(i).setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            }
        }
    }
}
