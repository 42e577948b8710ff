/*
 * Builds the same chassis, damper, axle and wheel assembly as Cart in a Box2D world, but with
 * lighter wheels and no collision group set here. Only the keyboard drives it: as an input
 * processor, S and W run the rear wheel motor in opposite directions, and releasing either key
 * stops it. The front wheel motor keeps its creation settings, enabled at speed zero. Only the
 * chassis body is exposed.
 */
package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

public class Motorcycle extends InputAdapter {

    public static final short BIT_CHASSIS = 16;
    public static final short BIT_AXLE = 2;
    public static final short BIT_WHEEL = 8;
    public static final short BIT_DAMPER = 4;
    public static final short BIT_GROUND = 32;
    private Body cart;
    private WheelJoint leftAxis, rightAxis;
    /**
     * Speed magnitude in radians per second; keyDown applies it with either sign.
     */
    private float motorSpeed = 75;
    private Body chassis;
    private Body damper1, axle1;
    PrismaticJointDef prismaticJointDef;
    private PrismaticJoint spring1;
    WeldJoint weld1;
    private Body damper2, axle2;
    private PrismaticJoint spring2;
    FixtureDef circleDef;
    RevoluteJointDef revoluteJointDef;
    private RevoluteJoint motor1, motor2;
    private Body wheel1, wheel2;

    public Motorcycle(World world, FixtureDef fixtureDev, FixtureDef wheelFixtureDef, float x, float y, float width, float height) {
        BodyDef cartDef = new BodyDef();
        cartDef.type = BodyDef.BodyType.DynamicBody;
        cartDef.position.set(x, y);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(1.5f, .3f);
        // fixtureDev keeps pointing at this shape object, so later resizes change what it creates;
        // its filter is left as the caller set it.
        fixtureDev.shape = shape;

        chassis = world.createBody(cartDef);
        chassis.createFixture(fixtureDev);

        // Each fixture copies the shape when it is created, so resizing it for the left damper
        // leaves the chassis box intact; springDef keeps the default density and filter.
        shape.setAsBox(.4f, .15f, new Vector2(-1f, -.3f), (float) Math.PI / 3);
        FixtureDef springDef = new FixtureDef();
        springDef.shape = shape;

        damper1 = world.createBody(cartDef);
        damper1.createFixture(springDef);

        axle1 = world.createBody(cartDef);
        // The axle centre is offset 0.6 units down the 60-degree line from the damper centre,
        // giving (-1.3, ≈ -0.82) in body coordinates.
        float midPointX1 = (float) (-1 - .6 * Math.cos(Math.PI / 3));
        float midPointY1 = (float) (-.3 - .6 * Math.sin(Math.PI / 3));
        shape.setAsBox(.4f, .1f, new Vector2(midPointX1, midPointY1), (float) Math.PI / 3);
        axle1.createFixture(fixtureDev);

        prismaticJointDef = new PrismaticJointDef();
        // The axle slides relative to the damper only along (0.5, 0.866), with travel limited to
        // -0.3 through 0.5 units; this forms the suspension.
        prismaticJointDef.initialize(damper1, axle1, axle1.getWorldCenter(), new Vector2((float) Math.cos(Math.PI / 3), (float) Math.sin(Math.PI / 3)));
        prismaticJointDef.lowerTranslation = -0.3f;
        prismaticJointDef.upperTranslation = 0.5f;
        prismaticJointDef.enableLimit = true;
        prismaticJointDef.enableMotor = true;
        spring1 = (PrismaticJoint) world.createJoint(prismaticJointDef);

        WeldJointDef weldJointDef = new WeldJointDef();
        // The weld holds the damper rigid on the chassis.
        weldJointDef.initialize(chassis, damper1, chassis.getWorldCenter());
        weld1 = (WeldJoint) world.createJoint(weldJointDef);

        shape.setAsBox(.4f, .15f, new Vector2(1f, -.3f), -(float) Math.PI / 3);
        springDef.shape = shape;

        damper2 = world.createBody(cartDef);
        damper2.createFixture(springDef);

        axle2 = world.createBody(cartDef);
        // Mirror image of the left axle centre: (1.3, ≈ -0.82).
        float midPointX2 = (float) (1 + .6 * Math.cos(-Math.PI / 3));
        float midPointY2 = (float) (-.3 + .6 * Math.sin(-Math.PI / 3));
        shape.setAsBox(.4f, .1f, new Vector2(midPointX2, midPointY2), -(float) Math.PI / 3);
        axle2.createFixture(fixtureDev);

        prismaticJointDef.initialize(damper2, axle2, axle2.getWorldCenter(), new Vector2((float) -Math.cos(Math.PI / 3), (float) Math.sin(Math.PI / 3)));
        prismaticJointDef.lowerTranslation = -0.3f;
        prismaticJointDef.upperTranslation = 0.5f;
        prismaticJointDef.enableLimit = true;
        prismaticJointDef.enableMotor = true;
        spring2 = (PrismaticJoint) world.createJoint(prismaticJointDef);

        weldJointDef.initialize(chassis, damper2, chassis.getWorldCenter());
        // weld1 is overwritten with the right weld, and the left weld remains in the world.
        weld1 = (WeldJoint) world.createJoint(weldJointDef);
        shape.dispose();

        //WHEEL DATA
        CircleShape circle = new CircleShape();
        circle.setRadius(.7f);

        circleDef = new FixtureDef();
        circleDef.shape = circle;
        // Wheel density is 0.1, against Cart's 0.7. No group index is set, so wheel collisions
        // follow the default filter, while bodies linked by a joint do not collide with each other
        // by default.
        circleDef.density = .1f;
        circleDef.friction = 5f;
        circleDef.restitution = .2f;


        //WHEEL POSITION
        for (int i = 0; i < 2; i++) {
            BodyDef bodyDef = new BodyDef();

            if (i == 0)
                bodyDef.position.set((float) (axle1.getWorldCenter().x - .3 * Math.cos(Math.PI / 3)), (float) (axle1.getWorldCenter().y - .3 * Math.sin(Math.PI / 3)));
            else
                bodyDef.position.set((float) (axle2.getWorldCenter().x + .3 * Math.cos(-Math.PI / 3)), (float) (axle2.getWorldCenter().y + .3 * Math.sin(-Math.PI / 3)));
            bodyDef.allowSleep = false;
            if (i == 0) {
                wheel1 = world.createBody(bodyDef);
                wheel1.createFixture(circleDef);
                // The body is created static by default, then switched to dynamic so its mass is
                // taken from the circle.
                wheel1.setType(BodyDef.BodyType.DynamicBody);
            } else {
                wheel2 = world.createBody(bodyDef);
                wheel2.createFixture(circleDef);
                wheel2.setType(BodyDef.BodyType.DynamicBody);
            }
        }
        circle.dispose();
        revoluteJointDef = new RevoluteJointDef();
        // Both motors start enabled at speed zero with up to 30 torque, so they resist wheel
        // rotation until they are disabled.
        revoluteJointDef.enableMotor = true;
        revoluteJointDef.maxMotorTorque = 30;
        revoluteJointDef.initialize(axle1, wheel1, wheel1.getWorldCenter());
        motor1 = (RevoluteJoint) world.createJoint(revoluteJointDef);
        revoluteJointDef.initialize(axle2, wheel2, wheel2.getWorldCenter());
        motor2 = (RevoluteJoint) world.createJoint(revoluteJointDef);

    }


    /**
     * Both keys drive motor1, the rear wheel: S with positive (counter-clockwise) speed and W with
     * negative (clockwise) speed. Returning false leaves the key event to other processors.
     */
    public boolean keyDown(int keycode) {


        switch (keycode) {
            case Input.Keys.S:
                motor1.enableMotor(true);
                motor1.setMotorSpeed(motorSpeed); // MOVE ACCELERATE
                break;
            case Input.Keys.W:
                motor1.enableMotor(true);
                motor1.setMotorSpeed(-motorSpeed); // MOVE ACCELERATE
                break;
        }
        return false;
    }

    public boolean keyUp(int keycode) {

        switch (keycode) {
            // S falls through to W, so releasing either key disables the rear motor and lets that
            // wheel roll freely.
            case Input.Keys.S:

            case Input.Keys.W:
                motor1.enableMotor(false);
                break;

        }

        return false;
    }


    public Body getChassis() {
        return chassis;
    }


}
