/*
 * Builds a two-wheeled physics vehicle in a Box2D world and drives its wheel motors from touch or
 * keyboard input. The constructor creates a chassis, two dampers welded to it, two axles that
 * slide on prismatic joints along the dampers, and two wheels pinned to the axles by motorised
 * revolute joints. Each call to update reads the touch state and either switches one motor on or
 * switches both off. keyDown and keyUp do the same for the S and W keys once the object is
 * registered as an input processor.
 */
package com.dorroto.doodlemotodash.Model;

import com.badlogic.gdx.Gdx;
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

public class Cart extends InputAdapter {

    public static final short BIT_CHASSIS= 16;
    public static final short BIT_AXLE= 2;
    public static final short BIT_WHEEL= 8;
    public static final short BIT_DAMPER= 4;
    public static final short BIT_GROUND= 32;
    private Body cart;
    private WheelJoint leftAxis, rightAxis;
    /**
     * Magnitude of the wheel motor speed in radians per second; callers pick the sign, and a
     * positive speed turns a wheel counter-clockwise.
     */
    private float motorSpeed=75;
    private Body chassis;
    private Body damper1,axle1;
    PrismaticJointDef prismaticJointDef;
    private PrismaticJoint spring1;
    WeldJoint weld1 ;
    private Body damper2,axle2;
    private PrismaticJoint spring2;
    FixtureDef circleDef;
    RevoluteJointDef revoluteJointDef;
    private RevoluteJoint motor1,motor2;
    private Body wheel1, wheel2;
    public Cart(World world, FixtureDef fixtureDev,FixtureDef wheelFixtureDef, float x, float y, float width, float height) {
        BodyDef cartDef = new BodyDef();
        cartDef.type = BodyDef.BodyType.DynamicBody;
        cartDef.position.set(x, y);

        PolygonShape shape = new PolygonShape();
        // Half extents, so the chassis is a 3 by 0.6 unit box centred on (x, y).
        shape.setAsBox(1.5f, .3f);
        fixtureDev.shape = shape;
        // Every part uses group -1, and Box2D never lets fixtures that share a negative group
        // collide, so the overlapping chassis, dampers, axles and wheels pass through each other;
        // this also changes the caller's fixtureDev.
        fixtureDev.filter.groupIndex = -1;

        chassis = world.createBody(cartDef);
        chassis.createFixture(fixtureDev);

        // One shape object is resized for each box: a fixture keeps its own copy of the shape when
        // it is created, so resizing here leaves the chassis fixture intact. This damper is tilted
        // 60 degrees under the left end of the chassis.
        shape.setAsBox(.4f, .15f, new Vector2(-1f, -.3f), (float)Math.PI/3);
        FixtureDef springDef= new FixtureDef();
        fixtureDev.filter.groupIndex = -1;
        springDef.filter.groupIndex = -1;
        springDef.shape = shape;
        springDef.density = 1;

        damper1 = world.createBody(cartDef);
        damper1.createFixture(springDef);

        axle1= world.createBody(cartDef);
        // Axle centre, 0.6 units from the damper centre along the downward 60-degree line: -1 -
        // 0.6*0.5 = -1.3 and -0.3 - 0.6*0.866 ≈ -0.82.
        float midPointX1 = (float) (-1 - .6 * Math.cos(Math.PI/3));
        float midPointY1 = (float) (-.3 - .6 * Math.sin(Math.PI/3));
        shape.setAsBox(.4f, .1f,new Vector2(midPointX1, midPointY1), (float)Math.PI/3);
        // fixtureDev still refers to the resized shape, so the axle gets the tilted 0.8 by 0.2 box
        // with the caller's density and friction.
        axle1.createFixture(fixtureDev);

        prismaticJointDef= new PrismaticJointDef();
        // The axle may only slide relative to the damper along (cos 60°, sin 60°) ≈ (0.5, 0.866),
        // anchored at the axle's centre of mass.
        prismaticJointDef.initialize(damper1,axle1,axle1.getWorldCenter(), new Vector2((float) Math.cos(Math.PI/3) ,(float) Math.sin(Math.PI/3)));
        // Travel along that axis is clamped between 0.3 units one way and 0.5 units the other,
        // measured from the starting position.
        prismaticJointDef.lowerTranslation =-0.3f;
        prismaticJointDef.upperTranslation =0.5f;
        prismaticJointDef.enableLimit =true;
        prismaticJointDef.enableMotor=true;
        spring1=(PrismaticJoint) world.createJoint(prismaticJointDef);

        WeldJointDef weldJointDef= new WeldJointDef();
        // The weld holds the damper rigid on the chassis, so only the axle moves as suspension.
        weldJointDef.initialize(chassis,damper1,chassis.getWorldCenter());
        weld1=(WeldJoint) world.createJoint(weldJointDef);

        // The right side mirrors the left: the damper sits at x = +1 and is tilted -60 degrees.
        shape.setAsBox(.4f, .15f, new Vector2(1f, -.3f), -(float)Math.PI/3);
        springDef.shape = shape;
        fixtureDev.filter.groupIndex = -1;
        springDef.filter.groupIndex = -1;

        damper2 = world.createBody(cartDef);
        damper2.createFixture(springDef);

        axle2= world.createBody(cartDef);
        // 1 + 0.6*0.5 = 1.3 and -0.3 - 0.6*0.866 ≈ -0.82, the left axle centre reflected across
        // the vertical.
        float midPointX2 = (float) (1 + .6 * Math.cos(-Math.PI/3));
        float midPointY2 = (float) (-.3 + .6 * Math.sin(-Math.PI/3));
        shape.setAsBox(.4f, .1f,new Vector2(midPointX2, midPointY2), -(float)Math.PI/3);
        axle2.createFixture(fixtureDev);

        // initialize overwrites the bodies, anchor and axis of the reused definition; the axis
        // (-0.5, 0.866) mirrors the left one.
        prismaticJointDef.initialize(damper2,axle2,axle2.getWorldCenter(), new Vector2((float) -Math.cos(Math.PI/3) ,(float) Math.sin(Math.PI/3)));
        prismaticJointDef.lowerTranslation =-0.3f;
        prismaticJointDef.upperTranslation =0.5f;
        prismaticJointDef.enableLimit =true;
        prismaticJointDef.enableMotor=true;
        spring2=(PrismaticJoint) world.createJoint(prismaticJointDef);

        weldJointDef.initialize(chassis,damper2,chassis.getWorldCenter());
        // weld1 now refers to the right weld, and the left weld remains in the world.
        weld1=(WeldJoint) world.createJoint(weldJointDef);
        // Disposed only after the last fixture that copies it has been created.
        shape.dispose();

        //WHEEL DATA
        CircleShape circle = new CircleShape();
        circle.setRadius(.7f);

        circleDef= new FixtureDef();
        circleDef.shape = circle;
        circleDef.density = .7f;
        // Radius 0.7 and very high friction for grip; group -1 keeps the wheels from colliding
        // with the rest of the vehicle.
        circleDef.friction = 5f;
        circleDef.restitution = .2f;
        circleDef.filter.groupIndex = -1;




        //WHEEL POSITION
        for (int i = 0; i < 2; i++) {
            BodyDef bodyDef = new BodyDef();

            // Each wheel sits 0.3 units further down its axle's line. For the left wheel that is
            // (-0.15, -0.26) from the axle centre, roughly (x - 1.45, y - 1.08) overall.
            if (i == 0)
                bodyDef.position.set((float) (axle1.getWorldCenter().x - .3 * Math.cos(Math.PI/3)), (float) (axle1.getWorldCenter().y - .3 * Math.sin(Math.PI/3)));
            else
                bodyDef.position.set((float) (axle2.getWorldCenter().x + .3 * Math.cos(-Math.PI/3)), (float) (axle2.getWorldCenter().y + .3 * Math.sin(-Math.PI/3)));
            // Wheels never fall asleep, so they keep being simulated while at rest.
            bodyDef.allowSleep=false;
            if(i==0) {
                wheel1= world.createBody(bodyDef);
                wheel1.createFixture(circleDef);
                // A BodyDef defaults to static; switching to dynamic after adding the fixture
                // makes Box2D take the mass from the circle's density.
                wheel1.setType(BodyDef.BodyType.DynamicBody);
            }
            else {
                wheel2= world.createBody(bodyDef);
                wheel2.createFixture(circleDef);
                wheel2.setType(BodyDef.BodyType.DynamicBody);
            }
        }
        circle.dispose();
        revoluteJointDef = new RevoluteJointDef();
        // Both motors start enabled at speed zero, so they resist wheel rotation with up to 30
        // torque until update or keyUp disables them.
        revoluteJointDef.enableMotor=true;
        revoluteJointDef.maxMotorTorque=30;
        // Each revolute joint pins a wheel to its axle at the wheel centre so the wheel spins
        // about that point.
        revoluteJointDef.initialize(axle1,wheel1,wheel1.getWorldCenter());
        motor1 =(RevoluteJoint) world.createJoint(revoluteJointDef);
        revoluteJointDef.initialize(axle2,wheel2,wheel2.getWorldCenter());
        motor2 = (RevoluteJoint) world.createJoint(revoluteJointDef);

    }


    /**
     * Touching the right half spins the front wheel clockwise with negative speed, and touching
     * the left half spins the rear wheel counter-clockwise.
     */
    public void update(float delta) {
        if (Gdx.input.isTouched()) {
            // The split uses integer division: on an 800-pixel-wide screen, x = 401 drives motor2
            // while x = 400 drives motor1. The motor that is not chosen keeps its previous state.
            if (Gdx.input.getX() > Gdx.graphics.getWidth() / 2) {
                motor2.enableMotor(true);
                motor2.setMotorSpeed(-motorSpeed); // Move Right
            } else {
                motor1.enableMotor(true);
                motor1.setMotorSpeed(motorSpeed); // Move Left
            }
        } else {
            // With no touch, both motors are disabled and the wheels roll freely; the next update
            // also cancels any motor that a key press turned on.
            motor1.enableMotor(false);
            motor2.enableMotor(false);
        }
    }

    /**
     * S drives the rear wheel like a left-half touch, and W drives the front wheel like a
     * right-half touch.
     */
    public boolean keyDown(int keycode) {


        switch (keycode) {
            case Input.Keys.S:
                motor1.enableMotor(true);
                motor1.setMotorSpeed(motorSpeed); // MOVE ACCELERATE
                break;
            case Input.Keys.W:
                motor2.enableMotor(true);
                motor2.setMotorSpeed(-motorSpeed); // MOVE ACCELERATE
                break;
        }
        // Returning false reports the key as unhandled, so other input processors still receive
        // it.
        return false;
    }

    public boolean keyUp(int keycode) {

        switch (keycode) {
            // W has no break and falls into the S case, so releasing either key disables both
            // motors; other keys are ignored.
            case Input.Keys.W:
                motor1.enableMotor(false);
                motor2.enableMotor(false);
            case Input.Keys.S:
                motor1.enableMotor(false);
                motor2.enableMotor(false);
                break;

        }

        return false;
    }




    public Body getChassis() {
        return chassis;
    }

    /**
     * wheel1 is built at the left end (negative x) and wheel2 at the right end.
     */
    public Body getRearWheel() {
        return wheel1;
    }

    public Body getFrontWheel() {
        return wheel2;
    }


}
