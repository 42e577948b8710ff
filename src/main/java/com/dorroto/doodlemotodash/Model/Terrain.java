/*
 * Builds static ground bodies from chain outlines in a Box2D world, tags each one with UserData
 * "ground" for contact handling, and records them in one static list shared by every instance. The
 * removal methods destroy listed bodies in this instance's world and drop them from that list.
 */
package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.dorroto.doodlemotodash.Utils.UserData;

import java.util.ArrayList;

public class Terrain {

    /////// TERRAIN MANIPULATION REQUIREMENTS //////////
    public static ArrayList<Body> terrainArray = new ArrayList<Body>();

    /////// ESSENTIAL TERRAIN REQUIREMENTS //////////
    private Body terrain;
    World world;

    public Terrain(World world, float terrainVertices[], float posX, float posY, boolean terrainPoly) {

        this.world = world;
        ////// ESSENTIAL TERRAIN VARIABLES ///////////
        BodyDef terrainBodyDef;
        FixtureDef terrainFixtureDef;


        //Instantiate Terrain Vars
        terrainBodyDef = new BodyDef();
        terrainFixtureDef = new FixtureDef();

        //Set TERRAIN BODY DEFINITION PROPERTIES
        terrainBodyDef.type = BodyDef.BodyType.StaticBody;
        terrainBodyDef.position.set(posX, posY);

        //Set TERRAIN FIXTURE DEFINITION PROPERTIES
        ChainShape terrainShape = new ChainShape();
        // The array holds x, y pairs relative to (posX, posY): {0, 0, 10, 2} makes one open
        // segment from (posX, posY) to (posX + 10, posY + 2).
        terrainShape.createChain(terrainVertices);

        terrainFixtureDef.shape = terrainShape;


        terrain = world.createBody(terrainBodyDef);
        terrain.createFixture(terrainFixtureDef);
        terrain.setUserData(new UserData("ground", null));   //Set Userdata for contact id
        terrainArray.add(terrain);  //Add to terrains array for manipulation


        //Clear chainshape memory
        terrainShape.dispose();
    }

    /**
     * Throws when terrainNumber is out of range. Removing an entry shifts later entries down, so
     * after removing index 0 from three terrains, the old index 1 becomes 0.
     */
    public void removeTerrain(int terrainNumber) {
        if (!terrainArray.isEmpty()) {
            if (terrainArray.get(terrainNumber) != null) {
                Gdx.app.log("MESSAGE", "TERRAIN " + terrainNumber + " DELETED");
                world.destroyBody(terrainArray.get(terrainNumber));
                terrainArray.remove(terrainNumber);
            } else {
                Gdx.app.log("WARNING WARNING WARNING", "BODY NOTE DELETED");
            }
        }
    }

    public void removeAllTerrains() {
        if (!terrainArray.isEmpty()) {
            for(Body terrains : terrainArray) {
                // The list is left untouched while its bodies are destroyed and is cleared only
                // afterwards.
                world.destroyBody(terrains);
            }

            terrainArray.clear();
        }

    }

    public int getTerrainArraySize() {
        return terrainArray.size();
    }

    /**
     * Throws on a bad index, unlike CheckPointSensor.getCheckPointBody.
     */
    public Body getTerrainBody(int index) {

        return terrainArray.get(index);
    }






}
