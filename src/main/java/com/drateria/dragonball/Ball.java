/*
 * Collectible ball with a fixed 0.5×0.5 box and a 0.4 radius; update advances a running clock and
 * an alpha countdown, and an integer tag is kept through setName and getName.
 */
package com.drateria.dragonball;

import com.badlogic.androidgames.framework.GameObject;

public class Ball extends GameObject {
    public static float BALL_WIDTH = 0.5f;
    public static float BALL_HEIGHT = 0.5f;
    public static float BALL_RADIUS = 0.4f;

    float stateTime = 0;
    float alphaTime = 1;
    int name;

    public Ball (float x, float y) {
        super(x, y, BALL_WIDTH, BALL_HEIGHT, BALL_RADIUS);
    }

    public void update (float deltaTime) {
        stateTime += deltaTime;

        // Counts down from 1 and jumps back to 1 once it falls below zero; for example, 0.1 − 0.15
        // gives 1.
        alphaTime -= deltaTime;
        if(alphaTime < 0)
            alphaTime = 1;

    }

    public void setName(int num) {
        name = num;
    }

    public int getName(){
        return name;
    }
}
