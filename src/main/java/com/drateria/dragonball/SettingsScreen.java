/*
 * Shows the settings menu and turns lifted touches into changes of the static Settings values,
 * saving them through game.getFileIO() after each change. Sound, units and the radius choice are
 * flipped or cycled directly. The GPS toggle runs as a delayed chain across update calls: a tap
 * raises a flag, after 0.05 s the location permission is requested, and 0.1 s later the result
 * decides Settings.GPSmode. A one-off storage permission request fires 0.05 s after the screen is
 * created, and present maps the radius choice to Settings.skala.
 */
package com.drateria.dragonball;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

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

public class SettingsScreen extends GLScreen
{
	Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;    
    Rectangle soundBounds;
    Rectangle backBounds;
    Rectangle gpsBounds;
    Rectangle radiusBounds;
    Rectangle unitsBounds;
    
    /**
     * Text scale for the option labels; the back arrow passes its own 1.5.
     */
    float wielkoscLiter=1.5f;
    
    /**
     * Rows sit 60 units apart from the top: sound at 480, gps at 420, radius at 360 and units at
     * 300. Each touch rectangle starts 24 below its row and is 35 high.
     */
    int stalaY0=200;
    int stalaY1=stalaY0+280;
    int stalaY2=stalaY0+220;
    int stalaY3=stalaY0+160;
    int stalaY4=stalaY0+100;
    
    //Permission
    private final int MY_PERMISSIONS_REQUEST_GPS =100;
    /**
     * Set by a tap on the gps row; update waits on it before calling requestPermissionsGPS.
     */
    private boolean MY_PERMISSIONS_REQUEST_GPS_FLAG=false;
    private float MY_PERMISSIONS_REQUEST_GPS_COUNTER=0;
    
    /**
     * Set by requestPermissionsGPS whether or not a dialog was shown; update then waits 0.1 s
     * before reading the permission and setting GPSmode.
     */
    private boolean MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG=false;
    private float MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG_COUNTER=0;
    
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE =101;    
    /**
     * Starts true so the storage request is made once, shortly after the screen opens; it is
     * cleared after that and never set again here.
     */
    private boolean MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_FLAG=true;
    private float MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_COUNTER=0;
    
	public SettingsScreen(Game game) 
	{		
        super(game);
        guiCam = new Camera2D(glGraphics, 480, 800);            
        batcher = new SpriteBatcher(glGraphics, 100);        
        touchPoint = new Vector2();        
        soundBounds=new Rectangle(132,stalaY1-24,220,35);
        gpsBounds=new Rectangle(96,stalaY2-24,292,35);
        backBounds=new Rectangle(0,  800-64, 74, 64);
        radiusBounds=new Rectangle(12,stalaY3-24,460,35);
        unitsBounds=new Rectangle(60,stalaY4-24,364,35);
        
        // Repeats the field initial values, so each new SettingsScreen starts with the storage
        // request pending and no GPS step queued.
        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_FLAG = true;
        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_COUNTER = 0;
        MY_PERMISSIONS_REQUEST_GPS_FLAG = false;
        MY_PERMISSIONS_REQUEST_GPS_COUNTER = 0;
  
	}
	
	//Pytanie o uprawnienie GPS
	private void requestPermissionsGPS() 
	{
	    // Asks only when fine location is not yet granted; the request is asynchronous, so this
	    // method returns before the user answers.
	    if (ContextCompat.checkSelfPermission(glGame,
	            Manifest.permission.ACCESS_FINE_LOCATION)
	            != PackageManager.PERMISSION_GRANTED) 
	    	{
			    	        
			     ActivityCompat.requestPermissions(glGame,
			                    	new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
			                                	MY_PERMISSIONS_REQUEST_GPS);
	    	}
	    
	        // Always raised, even when permission was already granted, so the toggle step in
	        // update runs in both cases.
	        MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG=true;
	    
	}
	
  	//Pytanie o uprawnienie WRITE EXTERNAL STORAGE
  	private void requestPermissionsWRITE_EXTERNAL_STORAGE()
  	{
  		// As with GPS, nothing is asked when write access is already granted; code 101 keeps this
  		// request apart from the GPS one (100).
  		if (ContextCompat.checkSelfPermission(glGame, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  	       			!= PackageManager.PERMISSION_GRANTED) 
  	       	{
  	 
  	       		ActivityCompat.requestPermissions(glGame,
  	               			new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
  	               		MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
  	       	}	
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
	    
	                    
	            if (OverLapTester.pointInRectangle(soundBounds, touchPoint)) 
	            {                   
	                Assets.playSound(Assets.clickSound);
	                Settings.soundEnabled = !Settings.soundEnabled;
	                Settings.save(game.getFileIO());
	            }
	            
	            if (OverLapTester.pointInRectangle(gpsBounds, touchPoint)) 
	            {   
	                Assets.playSound(Assets.clickSound);
	                // The permission request is not made here but deferred to the timed block
	                // after the loop.
	                MY_PERMISSIONS_REQUEST_GPS_FLAG = true;	                
	            }
	            
	            if (OverLapTester.pointInRectangle(radiusBounds, touchPoint)) 
	            {
	                Assets.playSound(Assets.clickSound);                   
	                // Cycles 0, 1, 2, 3 and back to 0; from 3 the sum is 4, and 4 % 4 gives 0.
	                Settings.zmiennaWyboru++; 
	                Settings.zmiennaWyboru = Settings.zmiennaWyboru%4;	                  
	                Settings.save(game.getFileIO());
	            }
	            if (OverLapTester.pointInRectangle(unitsBounds, touchPoint)) 
	            {
	                Assets.playSound(Assets.clickSound);                   
	                // true is shown as metric and false as imperial.
	                Settings.units = !Settings.units;
	                Settings.save(game.getFileIO());
	            }  
	            
	            if (OverLapTester.pointInRectangle(backBounds, touchPoint)) 
	            {
	                Assets.playSound(Assets.clickSound);	                
	                // Goes back by building a fresh MainMenuScreen; the static licznik on that
	                // class keeps its count.
	                game.setScreen(new MainMenuScreen(game));
	            }
		}
		
		// deltaTime is summed across frames, so the request fires on the first update where at
		// least 0.05 s has passed since the tap. For example, three frames of 0.016 s give 0.048
		// and it waits, and a fourth gives 0.064 and it fires.
		if(MY_PERMISSIONS_REQUEST_GPS_FLAG)
		{
			MY_PERMISSIONS_REQUEST_GPS_COUNTER+=deltaTime;
			if(MY_PERMISSIONS_REQUEST_GPS_COUNTER>=0.05f)
			{
				 requestPermissionsGPS();
				 MY_PERMISSIONS_REQUEST_GPS_FLAG = false;
				 MY_PERMISSIONS_REQUEST_GPS_COUNTER = 0;
			}
		}
		
		// Once requestPermissionsGPS has run, the granted state is read 0.1 s later. If it is
		// granted GPSmode flips; otherwise it is forced to false, so GPS mode can be turned on
		// only while fine location is granted at that moment.
		if(MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG)
		{
			MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG_COUNTER+=deltaTime;
			if(MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG_COUNTER>=0.1f)
			{
				if (ContextCompat.checkSelfPermission(glGame,
						Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) 
				    	{
				            		Settings.GPSmode = !Settings.GPSmode;                   
				                
				    	}
					else
						{
							Settings.GPSmode = false;
						}
				 
					Settings.save(game.getFileIO());
				 MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG = false;
				 MY_PERMISSIONS_REQUEST_GPS_BUTTON_FLAG_COUNTER = 0;
			}
		}
		
		if(MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_FLAG)
		{
			// The counter is not reset after firing, but clearing the flag stops any further
			// request.
			MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_COUNTER+=deltaTime;
			if(MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_COUNTER>=0.05f)
			{
				requestPermissionsWRITE_EXTERNAL_STORAGE();
				MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ENTER_FLAG = false;
			}
		}
		
	}

	@Override
	public void present(float deltaTime)
	{
		GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();                
        // Same layered drawing as the main menu, with blending on for everything after the opaque
        // background.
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
        // Labels read the current Settings each frame, so a tap shows its new state on the next
        // present.
        Assets.font.drawTextAndSetSize(batcher,Settings.soundEnabled?"sound on":"sound off",144,stalaY1,wielkoscLiter);        
        Assets.font.drawTextAndSetSize(batcher,"<-",20,800-20, 1.5f);
        Assets.font.drawTextAndSetSize(batcher,Settings.GPSmode?"gps mode on":"gps mode off",108,stalaY2,wielkoscLiter);
        Assets.font.drawTextAndSetSize(batcher,"radius:",24,stalaY3,wielkoscLiter);
        Assets.font.drawTextAndSetSize(batcher, Settings.units?"units: metric":"units: imperial",72,stalaY4,wielkoscLiter);
        batcher.endBatch();
        
        // Besides drawing the distance after "radius:", each case sets Settings.skala and saves it
        // on every frame this screen is drawn. skala doubles with each step (10, 20, 40, 80), as
        // the shown distance does, e.g. 125 to 250 meters. A value outside 0 to 3 falls to
        // default, which draws no distance and leaves skala as it was.
        switch(Settings.zmiennaWyboru)
        {
		case 0: 
				batcher.beginBatch(Assets.items);
				// The leading spaces push the number to the right of "radius:", which is drawn at
				// the same x and y.
				if(Settings.units==true) Assets.font.drawTextAndSetSize(batcher,"        125  "+"meters",24,stalaY3,wielkoscLiter);
				else Assets.font.drawTextAndSetSize(batcher,"        135  "+"yards",24,stalaY3,wielkoscLiter);
				batcher.endBatch();
				Settings.skala = 10;
				Settings.save(game.getFileIO());
				break;
		case 1: batcher.beginBatch(Assets.items);
				if(Settings.units==true) Assets.font.drawTextAndSetSize(batcher,"        250  "+"meters",24,stalaY3,wielkoscLiter);
				else Assets.font.drawTextAndSetSize(batcher,"        275  "+"yards",24,stalaY3,wielkoscLiter);
				batcher.endBatch();
				Settings.skala = 20;
				Settings.save(game.getFileIO());
				break;
		case 2:
				batcher.beginBatch(Assets.items);
				if(Settings.units==true) Assets.font.drawTextAndSetSize(batcher,"        500  "+"meters",24,stalaY3,wielkoscLiter);
				else Assets.font.drawTextAndSetSize(batcher,"        550  "+"yards",24,stalaY3,wielkoscLiter);
				batcher.endBatch();
				Settings.skala = 40;
				Settings.save(game.getFileIO());
				break;
		case 3:
				batcher.beginBatch(Assets.items);
				if(Settings.units==true) Assets.font.drawTextAndSetSize(batcher,"        1000 "+"meters",24,stalaY3,wielkoscLiter);
				else Assets.font.drawTextAndSetSize(batcher,"        1100 "+"yards",24,stalaY3,wielkoscLiter);
				batcher.endBatch();
				Settings.skala = 80;
				Settings.save(game.getFileIO());
				break;
		default: break;
		}       
        
        
        // Restores GL state so the next frame's background is drawn opaque.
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
