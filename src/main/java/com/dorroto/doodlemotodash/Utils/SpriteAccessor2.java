/*
 * Lets the Universal Tween Engine animate a libGDX Sprite. getValues copies the current value of
 * the chosen property into the engine's array and returns how many floats it filled. setValues
 * writes interpolated values of that same property back. For each type, the count getValues
 * returns must match how many values setValues reads.
 */
package com.dorroto.doodlemotodash.Utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Has no state, so one instance can serve every tween on Sprite targets.
 */
public class SpriteAccessor2 implements TweenAccessor<Sprite> {
    /**
     * Tween type ids, passed by callers when they build a tween and switched on in both methods.
     */
    public static final int POS_XY = 1;
    public static final int CPOS_XY = 2;
    public static final int SCALE_XY = 3;
    public static final int ROTATION = 4;
    public static final int OPACITY = 5;
    public static final int TINT = 6;
    public static final int SKEW_X2X3 = 7;
    public static final int SKEW_X3X4 = 8;


    /**
     * Returns the count for the type, which the engine takes as the number of values to
     * interpolate. returnValues needs room for up to three floats, for TINT.
     */
    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        int count=0;
        switch (tweenType) {
            case POS_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                count=2;
                break;
            // Reports the centre, not the corner. A 100x40 sprite at (10,20) gives (60,40), and
            // setValues subtracts the same half sizes to turn a centre back into a position.
            case CPOS_XY:
                returnValues[0] = target.getX()+ target.getWidth()/2;
                returnValues[1] = target.getY()+ target.getHeight()/2;
                count=2;
                break;
            case SCALE_XY:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                count=2;
                break;
            case ROTATION:
                returnValues[0] = target.getRotation();
                count=1;
                break;
            case OPACITY:
                returnValues[0] = target.getColor().a;
                count=1;
                break;
            case TINT:

                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                count=3;
                break;
            case SKEW_X2X3:
                // In a Sprite's vertex array each corner takes five floats, x first. Index 5 is
                // the top-left x and index 10 the top-right x. The two values are their offsets
                // from the left edge and from the right edge; both skew types read the same two
                // vertices.
                float[] vertices = target.getVertices();
                returnValues[0] = vertices[5]-target.getX();  // смещение х2 относительно х1
                returnValues[1] = vertices[10]-target.getX()-target.getWidth(); // смещение х3 относительно х4
                count=2;
                break;
            case SKEW_X3X4:
                vertices = target.getVertices();
                returnValues[0] = vertices[5]-target.getX();  // смещение х2 относительно х1
                returnValues[1] = vertices[10]-target.getX()-target.getWidth(); // смещение х3 относительно х4
                count=2;
                break;
            // An unknown type returns -1 and fails the assert only when assertions are enabled.
            default:
                count=-1;
                assert false;
                break;
        }
        return count;
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {


        switch (tweenType) {
            case POS_XY:
                target.setPosition( newValues[0], newValues[1] );
                break;
            case CPOS_XY:
                target.setPosition( newValues[0] - target.getWidth()/2  , newValues[1] - target.getHeight()/2 );
                break;
            case SCALE_XY:
                target.setScale( newValues[0],  newValues[1] );
                break;
            case ROTATION:
                target.setRotation( newValues[0] );
                break;
            case OPACITY:
                // The sprite's color is changed in place and then passed to setColor, which
                // applies it to the vertex colors.
                Color c = target.getColor();
                c.set(c.r, c.g, c.b, newValues[0]);
                target.setColor( c );
                break;
            case TINT:
                c = target.getColor();
                c.set(newValues[0], newValues[1], newValues[2], c.a);
                target.setColor( c );
                break;
            // Offsets are added to the current left edge x1 and right edge x4, so offsets of 0
            // give a plain rectangle. Example: x=50, width=100 and values (10,-10) put the
            // top-left x at 60 and the top-right x at 140.
            case SKEW_X2X3:
                float x1 = target.getX(); //получаем х1
                float x4 = x1 + target.getWidth(); //теперь х4
                float[] vertices = target.getVertices();
                vertices[5] = newValues[0] + x1; //таким образом получаюсь х2 и х3
                vertices[10] = newValues[1] + x4;
                break;
            case SKEW_X3X4:
                x1 = target.getX(); //получаем х1
                x4 = x1 + target.getWidth(); //теперь х4
                vertices = target.getVertices();
                vertices[5] = newValues[0] + x1; //таким образом получаюсь х2 и х3
                vertices[10] = newValues[1] + x4;
                break;
            default: assert false; break;
        }
    }

}
