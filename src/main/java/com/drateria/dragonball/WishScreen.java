/*
 * Shows a message once the dragon balls are collected and waits for a tap anywhere. update only
 * counts lifted touches inside a full-screen rectangle, and present reacts to that count. After
 * the first tap it adds a reply, plays the wish sound once and, five seconds later, moves to a new
 * MainMenuScreen. The timer lives in present, so it advances only on frames that are drawn.
 */
package com.drateria.dragonball;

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

public class WishScreen extends GLScreen  {

	Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint; 
    Rectangle wishBounds;
    /**
     * Tap count; only whether it has reached 1 matters.
     */
    int iloscKlikniec=0;
    /**
     * Seconds since present first saw a tap.
     */
    float time=0;
    /**
     * Guards the wish sound so it plays once rather than on every frame.
     */
    boolean dzwiekflaga=true;
    
    
	public WishScreen(Game game) 
	{
		super(game);
		guiCam = new Camera2D(glGraphics, 480, 800);            
        batcher = new SpriteBatcher(glGraphics, 100);        
        touchPoint = new Vector2();
        // Covers the whole 480 by 800 camera area, so every lifted touch counts.
        wishBounds=new Rectangle(0,0,480,800);  
                
	}

	@Override
	public void update(float deltaTime)
	{
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		
		for (int i = 0; i < len; i++) 
		{        	
			if(touchEvents.size()==0) continue;
	        TouchEvent event = touchEvents.get(i);
	        if (event.type != TouchEvent.TOUCH_UP) continue;	                
            guiCam.touchToWorld(touchPoint.set(event.x, event.y));
			

			if (OverLapTester.pointInRectangle(wishBounds, touchPoint)) 
	        {                   
	            // Every tap plays the click sound, including ones made after the reply is already
	            // shown.
	            Assets.playSound(Assets.clickSound);	            
	            iloscKlikniec++;	                
	        }
		}
		
	}

	@Override
	public void present(float deltaTime)
	{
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
        
        batcher.beginBatch(Assets.items); 
        Assets.font.drawTextAndSetSize(batcher, "congratulations!",60,700,1.5f);
        Assets.font.drawTextAndSetSize(batcher, "You have found",84,650,1.5f);
        Assets.font.drawTextAndSetSize(batcher,"7 dragon balls",84,600,1.5f);
        Assets.font.drawTextAndSetSize(batcher,"make a wish and",72,500,1.5f);
        Assets.font.drawTextAndSetSize(batcher,"press the screen",60,450,1.5f);
        
        if(iloscKlikniec>=1)
        {
        	Assets.font.drawTextAndSetSize(batcher,"your wish",144,350,1.5f);
            Assets.font.drawTextAndSetSize(batcher,"is granted",132,300,1.5f); 
            
            if(dzwiekflaga)
            {
            	 Assets.playSound(Assets.wishSound);
            	 dzwiekflaga=false;
            }
            
            // deltaTime is summed from the first frame that sees a tap; at 60 frames per second
            // about 300 frames pass before the screen changes.
            time+=deltaTime;
            if(time>=5f)
            		{
            			// The rest of this method still runs after setScreen, ending the batch and
            			// resetting GL state.
            			game.setScreen(new MainMenuScreen(game));
            		}
        }
        
               
        batcher.endBatch();        
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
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
}
