package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.dorroto.doodlemotodash.Utils.UserData;

import java.util.ArrayList;

/**
 * Static ground chains. All instances share the static list, so indices span every terrain
 * created.
 */
public class Terrain {

    /////// TERRAIN MANIPULATION REQUIREMENTS //////////
    public static ArrayList<Body> terrainArray = new ArrayList<Body>();

    /////// ESSENTIAL TERRAIN REQUIREMENTS //////////
    private Body terrain;
    World world;

    public Terrain(World world, float terrainVertices[], float posX, float posY, boolean terrainPoly) {

        this.world = world;
        ////// ESSENTIAL TERRAIN VARIABLES ///////////
        BodyDef chassisBodyDef;
        FixtureDef chassisFixtureDef;


        //Instantiate Terrain Vars
        chassisBodyDef = new BodyDef();
        chassisFixtureDef = new FixtureDef();

        //Set TERRAIN BODY DEFINITION PROPERTIES
        chassisBodyDef.type = BodyDef.BodyType.StaticBody;
        chassisBodyDef.position.set(posX, posY);

        //Set TERRAIN FIXTURE DEFINITION PROPERTIES
        ChainShape chassisShape = new ChainShape();
        // Vertices are flat x,y pairs relative to posX, posY.
        chassisShape.createChain(terrainVertices);

        chassisFixtureDef.shape = chassisShape;


        terrain = world.createBody(chassisBodyDef);
        terrain.createFixture(chassisFixtureDef);
        // The contact listener identifies ground by the "ground" tag.
        terrain.setUserData(new UserData("ground", null));   //Set Userdata for contact id
        terrainArray.add(terrain);  //Add to terrains array for manipulation


        //Clear chainshape memory
        chassisShape.dispose();
    }

    /**
     * Throws if terrainNumber is out of range. Removing an entry shifts later indices down by one.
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
            // Every listed body is destroyed through this instance's world, so all of them must
            // belong to it.
            for(Body terrains : terrainArray) {
                world.destroyBody(terrains);
            }

            terrainArray.clear();
        }

    }

    public int getTerrainArraySize() {
        return terrainArray.size();
    }

    /**
     * Throws on a bad index, unlike the CheckPointSensor version.
     */
    public Body getTerrainBody(int index) {

        return terrainArray.get(index);
    }






}
