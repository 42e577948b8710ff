package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A cupcake lying on the track. Position is its bottom-left corner, where WorldRenderer draws the
 * cupcake sprite; bounds cover the sprite so the bus can pick it up.
 */
public class CupCakes {

    public static final float WIDTH = 2, HEIGHT = 2.8f;

    Vector2 position;
    Rectangle bounds;

    public CupCakes(Vector2 pos) {
        position = pos;
        bounds = new Rectangle(pos.x, pos.y, WIDTH, HEIGHT);
    }

    public Vector2 getPosition() {
        return position;
    }

    public Rectangle getBounds() {
        return bounds;
    }
}
