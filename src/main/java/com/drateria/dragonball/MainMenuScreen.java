/*
 * Draws the main menu on a 480 by 800 camera and turns lifted touches into actions. The radar
 * label starts GameScreen3 when Settings.GPSmode is set and GameScreen otherwise, the settings
 * label opens SettingsScreen, and the lower image sends a view intent for a store listing. update
 * runs the touch loop and a ten-second timer around glGame.loadAds, while present redraws the
 * layers back to front each frame. The static licznik is shared by every instance, so the
 * alternation of showAds calls carries over when the menu is rebuilt from other screens.
 */
package com.drateria.dragonball;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.OverLapTester;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
    
	Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;  
    Rectangle radarBounds;
    Rectangle settingsBounds;
    Rectangle dks3Bounds;
    /**
     * Package id placed into both store addresses built when the lower image is tapped.
     */
    final String my_package_name="com.yotsuba.dks3d";
    String url="";
    /**
     * Starts at 10, so the first update with any positive deltaTime already passes the > 10 test
     * and calls loadAds; after that, the next call comes once more than 10 seconds of deltaTime
     * have been summed.
     */
    float time=10;
    /**
     * Vertical offset shared by the label positions in present and the touch rectangles in the
     * constructor, so changing it moves both together.
     */
    int stalaY=20;
    /**
     * Radar starts since the app started, across menu visits and both modes.
     */
    static int licznik=0;
    

    public MainMenuScreen(Game game) {
        super(game);
        guiCam = new Camera2D(glGraphics, 480, 800);            
        batcher = new SpriteBatcher(glGraphics, 100);        
        touchPoint = new Vector2();
        // With stalaY at 20 the radar rectangle starts at y 298 (350 - 20 - 32), 32 units under
        // the label's drawing y of 330; settings is built the same way, from 280 down to 228.
        radarBounds=new Rectangle(160,350-stalaY-32,164,45);       
        settingsBounds=new Rectangle(112,280-stalaY-32,260,45);
        dks3Bounds=new Rectangle(140,100,200,100);
    }
   
    @Override
    public void update(float deltaTime) {
        
        time+=deltaTime;
        Log.d("TAG", "Licznik reklam: "+licznik);
        if(time>10)
        {
        	glGame.loadAds();
        	// Resetting to 0 rather than subtracting 10 drops any overshoot, so the next interval
        	// is measured from this frame.
        	time=0;
        	Log.d("TAG", "Reklama zaladowana ");
        }
        		
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();
        
        for (int i = 0; i < len; i++) 
        {        	
        	if(touchEvents.size()==0) continue;
            TouchEvent event = touchEvents.get(i);
            // Only finger-up events act, so a press and release give one action, not two.
            if (event.type != TouchEvent.TOUCH_UP) continue;
                
            	// Converts screen pixels into the 480 by 800 camera space that the rectangles use,
            	// reusing touchPoint instead of allocating one per event.
            	guiCam.touchToWorld(touchPoint.set(event.x, event.y));
        
                        
                if (OverLapTester.pointInRectangle(radarBounds, touchPoint)) 
                {                   
                    Assets.playSound(Assets.clickSound);
                    
                    if (Settings.GPSmode)
                    {
                    	// licznik is read before the increment, so showAds runs on starts 0, 2, 4
                    	// and so on: every other radar start, beginning with the first.
                    	if(licznik%2==0) glGame.showAds();
                    	licznik++;
                        game.setScreen(new GameScreen3(game));
                    } 
                    else
                    {
                    	if(licznik%2==0 ) glGame.showAds();
                    	licznik++;
                        game.setScreen(new GameScreen(game));
                    }
                }
                
                if (OverLapTester.pointInRectangle(settingsBounds, touchPoint)) 
                {
                    Assets.playSound(Assets.clickSound);                   
                    game.setScreen(new SettingsScreen(game));
                }
                
                if (OverLapTester.pointInRectangle(dks3Bounds, touchPoint)) 
                {
                    Assets.playSound(Assets.clickSound); 
                    try{
                                  // getPackageInfo throws when the store app package is not
                                  // installed, which sends control to the catch and the web
                                  // address instead of the market: address.
                                  glGame.getPackageManager().getPackageInfo("com.android.vending", 0);
                       
                                  url = "market://details?id=" + my_package_name;

                            }catch(Exception e){

                             url = "https://play.google.com/store/apps/details?id="+ my_package_name;
                             
                            }
                            // Start process to open Google Play
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK together with CLEAR_TASK opens the target in its own fresh
                            // task rather than on top of the game's activity stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            glGame.startActivity(intent);
                }                
           
        }
    }

    @Override
    public void present(float deltaTime) 
    {    
        // Layers go back to front: the opaque background with blending off, then with alpha
        // blending the mesh overlay, the logo, the lower image and last the two labels. Each layer
        // has its own batch because each uses a different texture.
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();                
        gl.glEnable(GL10.GL_TEXTURE_2D);
        batcher.beginBatch(Assets.background);
        batcher.drawSprite(240, 400, 480, 800, Assets.backgroundRegion);     
        batcher.endBatch();   
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.mesh_2);
        batcher.drawSprite(240, 400, 480, 800, Assets.mesh_2_Region);     
        batcher.endBatch();
        batcher.beginBatch(Assets.logo);
        batcher.drawSprite(240, 596,480, 288, Assets.logoRegion);     
        batcher.endBatch();       	
        batcher.beginBatch(Assets.dks3);
        batcher.drawSprite(240, 150,230, 130, Assets.dks3Region);     
        batcher.endBatch();
             
        
        batcher.beginBatch(Assets.items);
        
        Assets.font.drawTextAndSetSize(batcher, "radar", 176, 350-stalaY,2);
        Assets.font.drawTextAndSetSize(batcher, "settings", 128, 280-stalaY,2);
        
        batcher.endBatch();
       
        // Switching blending and texturing off again means the next frame starts with the
        // background drawn opaque.
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
       
        
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }      

    @Override
    public void dispose() { }
}
