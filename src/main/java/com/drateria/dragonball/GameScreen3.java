/*
 * GPS-driven radar screen that turns device latitude and longitude into world units by multiplying
 * them by stalaprzejscia. resume reads whether location is available; until it does, the flag is
 * false and the screen shows "gps is off". The first non-zero fix places redT there and shifts
 * every ball by the same amount. After that, each update passes the current scaled position and
 * yaw to World, and the screen switches to WishScreen once no balls remain. present shows GPS
 * status text and renders the world only after the "connected" message has been shown for a
 * second.
 */
package com.drateria.dragonball;

import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.OverLapTester;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen3 extends GLScreen {

    float alphaTime = 1;
    /**
     * connectingTime drives the dot animation; connectedTime measures how long the "connected"
     * message has been shown.
     */
    float connectingTime = 0, connectedTime = 0;
    /**
     * Stays true until the "connected" message has been shown for over a second; nothing sets it
     * back to true.
     */
    boolean connectedFlag = true;
    /**
     * Refreshed only in resume; before the first resume it is false, which the screen treats as
     * GPS off.
     */
    boolean isCanGetLocationFlag = false;
    int skalaPom = 1;
    /**
     * Degrees are multiplied by this to get world units, so 1° is 10000 units and 0.0001° is 1
     * unit.
     */
    float stalaprzejscia = 10000;
    /**
     * True until a first non-zero fix has been taken.
     */
    boolean firsttimeCreated = true;
    float startlat, startlon;
    /**
     * Latest scaled longitude (X) and latitude (Y); they stay 0 before any reading and keep their
     * last value while location is unavailable.
     */
    float distanceX = 0, distanceY = 0;

    Camera2D guiCam;
    Vector2 touchPoint;

    SpriteBatcher batcher;
    World world;
    WorldRenderer renderer;
    Rectangle touchBounds, touchBounds2, backBounds;

    public GameScreen3(Game game) {
        super(game);

        guiCam = new Camera2D(glGraphics, 480, 800);
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 100);
        world = new World();
        renderer = new WorldRenderer(glGraphics);

        touchBounds = new Rectangle(0, 0, 480, 800);
        backBounds = new Rectangle(0, 736, 74, 64);
        glGame.loadAds();

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        isCanGetLocationFlag = game.getInput().isCanGetLocation();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void update(float deltaTime) {

        // While location is off, gpsPos is forced false; once location is on, gpsPos is set true
        // only after the first fix and is left unchanged before that.
        if(!isCanGetLocationFlag)
            world.redT.gpsPos = false;
        else if(!firsttimeCreated)
            world.redT.gpsPos = true;

        // Beeps roughly once a second, and only while a position is known.
        if(world.redT.gpsPos) {
            alphaTime -= deltaTime;
            while (alphaTime <= 0) {
                Assets.playSound(Assets.signalSound);
                alphaTime = 1;
            }
        }
        if(firsttimeCreated && isCanGetLocationFlag) {
            startlat = (float)(game.getInput().getlatitude()*stalaprzejscia);
            startlon = (float)(game.getInput().getlongitude()*stalaprzejscia);

            // Both values exactly 0 count as no fix yet, so this block tries again on the next
            // frame.
            if(startlat != 0 || startlon != 0) {
                // x takes the longitude and y the latitude; for example, lon 1.5° and lat 2.0° put
                // redT at (15000, 20000).
                world.redT.position.set(startlon, startlat);
                // Each ball's existing coordinates are treated as an offset from the start point.
                setNewPosBalls(startlon, startlat);
                Log.d("GPS", "startlon: "+startlon);
                Log.d("GPS", "startlat: "+startlat);

                world.redT.gpsPos = true;
                firsttimeCreated = false;
            }
        }
        // Read on every frame while location is available and passed to world.update below.
        if(isCanGetLocationFlag) {
            distanceY = (float)(game.getInput().getlatitude()*stalaprzejscia);
            distanceX = (float)(game.getInput().getlongitude()*stalaprzejscia);
            Log.d("GPS", "lon: "+distanceX);
            Log.d("GPS", "lat: "+distanceY);
        }

        updateRunning(deltaTime, distanceX, distanceY);

    }

    /**
     * Takes coordinates scaled by stalaprzejscia and divides them back to degrees. Returns metres
     * (haversine, R = 6371 km).
     */
    private float getDistanceFromLatLonInMeters(float lat1, float lat2, float lon1, float lon2) {
        // The arguments come as lat1, lat2, lon1, lon2 rather than as one pair per point, and all
        // four must be in the same scaled units.
        float lat1f=lat1/stalaprzejscia, lon1f=lon1/stalaprzejscia, lat2f=lat2/stalaprzejscia, lon2f=lon2/stalaprzejscia;
        float R = 6371; // Radius of the earth in km
        float dLat = deg2rad(lat2f-lat1f);  // deg2rad below
        float dLon = deg2rad(lon2f-lon1f);
        // Worked case: 10 scaled units of latitude (0.001°) give dLat ≈ 1.745e-5 rad, c ≈ the
        // same, and 6371 × 1.745e-5 ≈ 0.111 km, about 111 m.
        float a = (float) (
                Math.sin(dLat/2) * Math.sin(dLat/2) +
                        Math.cos(deg2rad(lat1f)) * Math.cos(deg2rad(lat2f)) *
                                Math.sin(dLon/2) * Math.sin(dLon/2)
                );
        float c = (float) (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)));
        float d = R * c; // Distance in km
        return d*1000;
    }

    public float deg2rad(float deg) {
        // For example, 180 gives π and 90 gives π/2, returned as a float.
        return (float) (deg * Math.PI / 180);
    }

    /**
     * Adds the same offset to every ball; circle.center is a separate vector from position, so it
     * is set again or it would keep the old coordinates.
     */
    private void setNewPosBalls(float distancex, float distancey) {
        int len = world.balls.size();

        for(int i = 0; i < len; i++) {
            Ball ball = world.balls.get(i);
            ball.position.x = ball.position.x + distancex;
            ball.position.y = ball.position.y + distancey;
            ball.circle.center.set(ball.position);

        }
    }

    private void updateRunning(float deltaTime, float distanceX, float distanceY) {

        List<Input.TouchEvent> events = game.getInput().getTouchEvents();
        int len = events.size();

        for(int i = 0; i < len; i++) {
            if(events.size() == 0) break;
            Input.TouchEvent event = events.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {

                guiCam.touchToWorld(touchPoint.set(event.x, event.y));

                if (OverLapTester.pointInRectangle(backBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    game.setScreen(new MainMenuScreen(game));
                } else if (OverLapTester.pointInRectangle(touchBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    // Same cycle as in GameScreen: skalaPom goes 2, 3, 4, 0, 1 while skala
                    // receives 2, 3, 4, 5, 1.
                    world.skala(++skalaPom);
                    skalaPom %= 5;
                }
            }
        }

        // The offsets are the latest scaled longitude and latitude, or 0 before any reading.
        world.update(deltaTime, game.getInput().getYaw(), distanceX, distanceY);
        // Checked after the update, so the screen changes in the same frame the ball list becomes
        // empty.
        if(world.balls.size() == 0){
            game.setScreen(new WishScreen(game));
        }
    }

    @Override
    public void present(float deltaTime) {

        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        batcher.beginBatch(Assets.background);
        batcher.drawSprite(240, 400, 480, 800, Assets.backgroundRegion);
        batcher.endBatch();

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);


        switch(skalaPom) {
            case 0: // mesh 4
                batcher.beginBatch(Assets.mesh_4);
                batcher.drawSprite(240, 400, 480, 800, Assets.mesh_4_Region);
                batcher.endBatch();
                break;
            case 1: // mesh 3
                batcher.beginBatch(Assets.mesh_3);
                batcher.drawSprite(240, 400, 480, 800, Assets.mesh_3_Region);
                batcher.endBatch();
                break;
            case 2: // mesh 2
                batcher.beginBatch(Assets.mesh_2);
                batcher.drawSprite(240, 400, 480, 800, Assets.mesh_2_Region);
                batcher.endBatch();
                break;
            case 3: // mesh 1
                batcher.beginBatch(Assets.mesh_1);
                batcher.drawSprite(240, 400, 480, 800, Assets.mesh_1_Region);
                batcher.endBatch();
                break;
            case 4: // mesh 0
                batcher.beginBatch(Assets.mesh_0);
                batcher.drawSprite(240, 400, 480, 800, Assets.mesh_0_Region);
                batcher.endBatch();
                break;
        }

        batcher.beginBatch(Assets.items);
        Assets.font.drawTextAndSetSize(batcher, "<-", 20, 780, 1.5f);
        batcher.endBatch();

        // Only one status line shows: "gps is off" when location is unavailable, otherwise the
        // connecting animation until redT has a position.
        if(!isCanGetLocationFlag){
            batcher.beginBatch(Assets.items);
            Assets.font.drawTextAndSetSize(batcher, "gps is off", 132, 400, 1.5f);
            batcher.endBatch();
        }
        else if(!world.redT.gpsPos) {
            // Two-second cycle: the base text is always drawn, then drawn over with one, two or
            // three dots up to 0.5, 1.0 and 1.5 s, with no dots from 1.5 to 2.0 s, and the timer
            // restarts after 2.0 s; for example, at 1.2 s it reads "gps connecting...".
            connectingTime += deltaTime;
            batcher.beginBatch(Assets.items);
            Assets.font.drawTextAndSetSize(batcher, "gps connecting", 84, 400, 1.5f);
            batcher.endBatch();
            if(connectingTime <= 0.5f) {
                batcher.beginBatch(Assets.items);
                Assets.font.drawTextAndSetSize(batcher, "gps connecting.", 84, 400, 1.5f);
                batcher.endBatch();
            }
            else if(connectingTime <= 1.0f) {
                batcher.beginBatch(Assets.items);
                Assets.font.drawTextAndSetSize(batcher, "gps connecting..", 84, 400, 1.5f);
                batcher.endBatch();
            }
            else if(connectingTime <= 1.5f) {
                batcher.beginBatch(Assets.items);
                Assets.font.drawTextAndSetSize(batcher, "gps connecting...", 84, 400, 1.5f);
                batcher.endBatch();
            }
            else if(!(connectingTime <= 2.0f)) {
                connectingTime = 0;
            }
        }
        // Shown for the first second after a fix; once connectedTime passes 1, the flag drops and
        // this block stops running.
        if(world.redT.gpsPos && connectedFlag) {
            connectedTime += deltaTime;
            if(connectedTime <= 1) {
                batcher.beginBatch(Assets.items);
                Assets.font.drawTextAndSetSize(batcher, "gps connected", 96, 400, 1.5f);
                batcher.endBatch();
            } else
                connectedFlag = false;
        }
        if(world.redT.gpsPos && !connectedFlag){
            batcher.beginBatch(Assets.items);
            // Plural for more than one ball and singular otherwise; for example, 3 gives "3 balls
            // left ".
            if(world.balls.size() > 1) {
                Assets.font.drawTextAndSetSize(batcher, world.balls.size() + " balls left ", 192, 20, 1.5f);
            } else {
                Assets.font.drawTextAndSetSize(batcher, world.balls.size() + " ball left ", 192, 20, 1.5f);
            }
            batcher.endBatch();
        }

        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        // The world is drawn only after the "connected" message has finished, so balls stay hidden
        // while the fix is sought or announced.
        if(world.redT.gpsPos && !connectedFlag) {
            renderer.render(world, deltaTime);
        }

    }
}
