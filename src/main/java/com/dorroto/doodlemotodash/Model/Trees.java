/*
 * Moves a rectangle at a constant velocity, keeps it centred on the position at each update, and
 * accumulates the elapsed time.
 */
package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Trees {

    Vector2 position = new Vector2();
    Rectangle bounds = new Rectangle();
    Vector2 velocity = new Vector2();

    float stateTime = 0;
    int tree = -1;

    public Trees(Vector2 pos, float velocity, float width, float height, int tree) {

        // The caller's vector is kept rather than copied, so update moves that same object.
        position = pos;
        bounds.width = width;
        bounds.height = height;
        this.velocity.x = velocity;
        this.tree = tree;



    }

    public Vector2 getPosition() {
        return position;
    }

    public Integer getTreeNumber() {
        return tree;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public void setVelocity(float newVelocityX) {
        velocity.x = newVelocityX;
    }

    public void update(float delta) {

        position.x += velocity.x * delta;
        position.y += velocity.y * delta;
        // Bounds are placed only here, so before the first update they sit at (0, 0).
        bounds.x = position.x - bounds.width / 2;
        bounds.y = position.y - bounds.height / 2;


        stateTime += delta;
    }





}
