/*
 * Game object with a fixed 0.5 by 0.5 size and 0.4 radius that stores a heading in yaw and keeps
 * its collision circle on its position.
 */
package com.drateria.dragonball;

import com.badlogic.androidgames.framework.DynamicGameObject;

public class RedTriangle extends DynamicGameObject
{
      
	public static float RED_TRIANGLE_WIDTH = 0.5f;
	public static float RED_TRIANGLE_HEIGHT = 0.5f;
	public static float RED_TRIANGLE_RADIUS =0.4f;
	public float yaw;
	public float startlon;
	public float startlat;
	public boolean gpsPos=false; 	
	
	
    public RedTriangle(float x, float y, float yaw) 
    {
        super(x, y, RED_TRIANGLE_WIDTH, RED_TRIANGLE_HEIGHT, RED_TRIANGLE_RADIUS);       
        this.yaw=yaw;        
    }
    
    /**
     * Each call stores the negated heading (30 becomes -30) and moves the circle's center to the
     * current position; the constructor stores its yaw without negating it.
     */
    public void update(float deltaTime, float yaw)
    {       
    	setYaw(yaw);
    	circle.center.set(position);
    }
    
    public void setYaw(float yaw)
    {
    	this.yaw=-yaw;
    }
    
    public float getYaw()
	{
		return this.yaw;
	}
}
