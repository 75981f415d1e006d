/*
 * Radar screen without GPS. Each update plays the signal beep about once a second, handles taps
 * and then advances the World with the device yaw and zero offsets. A tap on the back corner
 * returns to MainMenuScreen, and a tap anywhere else steps the scale through five levels. present
 * draws the background, one of five mesh overlays picked by skalaPom, a back arrow and finally the
 * world through WorldRenderer.
 */
package com.drateria.dragonball;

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

public class GameScreen extends GLScreen {

    /**
     * Seconds until the next signal beep.
     */
    float alphaTime = 1;
    /**
     * Overlay index, 0 to 4 after taps; it starts at 1, so mesh_3 shows before any tap.
     */
    int skalaPom = 1;

    Camera2D guiCam;
    Vector2 touchPoint;

    SpriteBatcher batcher;
    World world;
    WorldRenderer renderer;
    /**
     * touchBounds spans the whole 480×800 camera area; backBounds encloses the "<-" label drawn at
     * (20, 780).
     */
    Rectangle touchBounds, touchBounds2, backBounds;

    public GameScreen(Game game) {
        super(game);

        // Touches are converted into this fixed 480×800 space, so the bounds and sprite positions
        // below are in those units.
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

    }

    @Override
    public void dispose() {

    }

    @Override
    public void update(float deltaTime) {
        alphaTime -= deltaTime;
        // The body runs at most once per frame because alphaTime is reset to 1, so a long frame
        // still gives a single beep and no catch-up.
        while(alphaTime <= 0){
            Assets.playSound(Assets.signalSound);
            alphaTime = 1;
        }
        updateRunning(deltaTime);
    }

    private void updateRunning(float deltaTime) {

        List<Input.TouchEvent> events = game.getInput().getTouchEvents();
        int len = events.size();

        for(int i = 0; i < len; i++) {
            if(events.size() == 0) break;
            Input.TouchEvent event = events.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {

                guiCam.touchToWorld(touchPoint.set(event.x, event.y));

                // The back area is tested first. touchBounds covers the whole screen, that corner
                // included, so the else-if keeps a back tap from also changing the scale.
                if (OverLapTester.pointInRectangle(backBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    game.setScreen(new MainMenuScreen(game));
                } else if (OverLapTester.pointInRectangle(touchBounds, touchPoint)) {
                    Assets.playSound(Assets.clickSound);
                    // Increment first, then wrap. Starting from 1, taps pass 2, 3, 4, 5, 1 to
                    // skala and leave skalaPom at 2, 3, 4, 0, 1, so skala sees 1–5 while present
                    // sees 0–4.
                    world.skala(++skalaPom);
                    skalaPom %= 5;
                }
            }
        }

        // Passes the yaw from the input and no position offset.
        world.update(deltaTime, game.getInput().getYaw(), 0, 0);
    }

    @Override
    public void present(float deltaTime) {

        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // The background is drawn while blending is still off, so it is opaque and covers the
        // cleared frame.
        batcher.beginBatch(Assets.background);
        batcher.drawSprite(240, 400, 480, 800, Assets.backgroundRegion);
        batcher.endBatch();

        gl.glEnable(GL10.GL_BLEND);
        // Alpha blending lets the background show through the transparent pixels of the mesh
        // overlay and the text.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);


        // The index maps in reverse: skalaPom k draws mesh_(4−k), so the starting value 1 draws
        // mesh_3.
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
        // The label sits inside backBounds, so the visible arrow and its tap area coincide.
        Assets.font.drawTextAndSetSize(batcher, "<-", 20, 780, 1.5f);
        batcher.endBatch();

        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        // The world is drawn last, on top of the overlay, after blending and texturing have been
        // turned off.
        renderer.render(world, deltaTime);

    }
}
