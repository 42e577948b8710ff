/*
 * Creates static sensor boxes in a Box2D world, tags them with UserData "checkPoint" so contact
 * handling can recognise them, and records them in one static list shared by every instance. The
 * removal methods destroy bodies from that shared list in this instance's world and keep the list
 * in step with the world. An index therefore depends on the order in which checkpoints were
 * created and removed.
 */
package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dorroto.doodlemotodash.Utils.UserData;

import java.util.ArrayList;

public class CheckPointSensor {

    /////// CHECKPOINT MANIPULATION REQUIREMENTS //////////
    public static ArrayList<Body> checkPointArray = new ArrayList<Body>();

    /////// ESSENTIAL CHECKPOINT REQUIREMENTS //////////
    private Body checkPointSensor;
    World world;


    public CheckPointSensor(World world, float posX, float posY) {

        this.world = world;
        ////// ESSENTIAL CHECKPOINT VARIABLES ///////////
        BodyDef checkPointBodyDef;
        FixtureDef checkPointFixtureDef;


        //Instantiate Checkpoint Vars
        checkPointBodyDef = new BodyDef();
        checkPointFixtureDef = new FixtureDef();

        //Set CHECKPOINT BODY DEFINITION PROPERTIES
        checkPointBodyDef.type = BodyDef.BodyType.StaticBody;
        checkPointBodyDef.position.set(posX, posY);

        //Set CHECKPOINT FIXTURE DEFINITION PROPERTIES
        PolygonShape checkPointShape = new PolygonShape();

        // Half extents, so each checkpoint is a 2 by 40 unit box centred on (posX, posY).
        checkPointShape.setAsBox(1, 20);

        checkPointFixtureDef.shape = checkPointShape;
        // A sensor reports overlaps but applies no collision response, so bodies pass through it.
        checkPointFixtureDef.isSensor = true;


        checkPointSensor = world.createBody(checkPointBodyDef);
        checkPointSensor.createFixture(checkPointFixtureDef);
        checkPointSensor.setUserData(new UserData("checkPoint", null));   //Set Userdata for contact id
        checkPointArray.add(checkPointSensor);  //Add to checkpoint array for manipulation


        //Clear shape memory
        checkPointShape.dispose();
    }

    /**
     * Throws if checkPointNumber is out of range. Removing an entry shifts every later index down
     * by one.
     */
    public void removeCheckPoint(int checkPointNumber) {
        if (!checkPointArray.isEmpty()) {
            if (checkPointArray.get(checkPointNumber) != null) {
                Gdx.app.log("MESSAGE", "TERRAIN " + checkPointNumber + " DELETED");
                // The body is destroyed before its entry is removed because the lookup needs the
                // entry; an empty list makes the whole call a no-op.
                world.destroyBody(checkPointArray.get(checkPointNumber));
                checkPointArray.remove(checkPointNumber);
            } else {
                Gdx.app.log("WARNING WARNING WARNING", "BODY NOTE DELETED");
            }
        }
    }

    public void removeAllCheckPoints() {
        if (!checkPointArray.isEmpty()) {
            for(Body checkPoint : checkPointArray) {
                // The list is not changed while bodies are destroyed; it is emptied only once
                // every body is gone.
                world.destroyBody(checkPoint);
            }

            checkPointArray.clear();
        }

    }



    public int getCheckPointArraySize() {
        return checkPointArray.size();
    }

    public Body getCheckPointBody(int index) {
        Body temp;

        // Any lookup failure, such as index 3 on a list of 3 entries, is logged and turned into a
        // null result.
        try{
            temp = checkPointArray.get(index);
        } catch (Exception e) {
            temp = null;
            Gdx.app.log("EXCEPTION ", "" + e);
        }

        return temp;
    }






}
