package com.dorroto.doodlemotodash.Utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tween engine accessor for Sprite. For each type, getValues returns how many values it wrote, and
 * setValues must read that same count.
 */
public class SpriteAccessor2 implements TweenAccessor<Sprite> {
    public static final int POS_XY = 1;
    public static final int CPOS_XY = 2;
    public static final int SCALE_XY = 3;
    public static final int ROTATION = 4;
    public static final int OPACITY = 5;
    public static final int TINT = 6;
    public static final int SKEW_X2X3 = 7;
    public static final int SKEW_X3X4 = 8;


    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        int tmp=0;  // number of values written
        switch (tweenType) {
            case POS_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                tmp=2;
                break;
            // Sprite centre, e.g. x 10 and width 40 give 30. setValues subtracts the half size
            // again to get back the corner.
            case CPOS_XY:
                returnValues[0] = target.getX()+ target.getWidth()/2;
                returnValues[1] = target.getY()+ target.getHeight()/2;
                tmp=2;
                break;
            case SCALE_XY:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                tmp=2;
                break;
            case ROTATION:
                returnValues[0] = target.getRotation();
                tmp=1;
                break;
            case OPACITY:
                returnValues[0] = target.getColor().a;
                tmp=1;
                break;
            case TINT:

                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                tmp=3;
                break;
            case SKEW_X2X3:
                // Vertices hold 5 floats per corner, so index 5 is the x of the second corner and
                // index 10 the x of the third. The two values are offsets from the left and right
                // edges.
                float[] mas = target.getVertices();
                returnValues[0] = mas[5]-target.getX();  // смещение х2 относительно х1
                returnValues[1] = mas[10]-target.getX()-target.getWidth(); // смещение х3 относительно х4
                tmp=2;
                break;
            // Reads exactly the same values as SKEW_X2X3.
            case SKEW_X3X4:
                float[] maas = target.getVertices();
                returnValues[0] = maas[5]-target.getX();  // смещение х2 относительно х1
                returnValues[1] = maas[10]-target.getX()-target.getWidth(); // смещение х3 относительно х4
                tmp=2;
                break;
            default:
                tmp=-1;
                assert false;
                break;
        }
        return tmp;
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
                Color c = target.getColor();
                c.set(c.r, c.g, c.b, newValues[0]);
                target.setColor( c );
                break;
            case TINT:
                c = target.getColor();
                c.set(newValues[0], newValues[1], newValues[2], c.a);
                target.setColor( c );
                break;
            case SKEW_X2X3:
                float xx = target.getX(); //получаем х1
                float xxx = xx + target.getWidth(); //теперь х4
                float[] dcs = target.getVertices();
                // Writes straight into the vertex array. A later scale or rotation change makes
                // the sprite rebuild its vertices and drops this skew.
                dcs[5] = newValues[0] + xx; //таким образом получаюсь х2 и х3
                dcs[10] = newValues[1] + xxx;
                break;
            case SKEW_X3X4:
                float xxxx = target.getX(); //получаем х1
                float xxxxx = xxxx + target.getWidth(); //теперь х4
                float[] dcs2 = target.getVertices();
                dcs2[5] = newValues[0] + xxxx; //таким образом получаюсь х2 и х3
                dcs2[10] = newValues[1] + xxxxx;
                break;
            default: assert false; break;
        }
    }

}
