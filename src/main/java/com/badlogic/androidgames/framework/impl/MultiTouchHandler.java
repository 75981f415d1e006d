/*
 * onTouch runs on the UI thread and adds down and up events to touchEventsBuffer. getTouchEvents,
 * called from a screen's update, moves those events into touchEvents and returns that list. Every
 * method that reads or writes the arrays or lists is synchronized on the handler, so the two
 * threads take turns with them. Pointer ids of 10 or more are ignored.
 */
package com.badlogic.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.TouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The view's touch listener: keeps each pointer's state and queues down and up events, in view
 * pixels, until getTouchEvents hands them on.
 */
public class MultiTouchHandler implements TouchHandler {
	/**
	 * Pointer ids 0 to 9 are tracked.
	 */
	static final int MAX_TOUCHPOINTS = 10;

	final boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
	final int[] touchX = new int[MAX_TOUCHPOINTS];
	final int[] touchY = new int[MAX_TOUCHPOINTS];
	final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public MultiTouchHandler(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		// getActionIndex names the pointer that went down or up; the move case reads every pointer
		// instead.
		int index = event.getActionIndex();
		int pointer = event.getPointerId(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			queue(TouchEvent.TOUCH_DOWN, pointer, event, index);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		// A cancel counts as a lift, so no pointer stays marked as touched.
		case MotionEvent.ACTION_CANCEL:
			queue(TouchEvent.TOUCH_UP, pointer, event, index);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves queue no event; they only update the stored positions of each tracked pointer
			// in the event.
			for (int i = 0; i < event.getPointerCount(); i++) {
				int id = event.getPointerId(i);
				if (id < MAX_TOUCHPOINTS) {
					touchX[id] = (int) event.getX(i);
					touchY[id] = (int) event.getY(i);
				}
			}
			break;
		}
		// Returning true keeps the view sending the rest of the gesture here.
		return true;
	}

	private void queue(int type, int pointer, MotionEvent event, int index) {
		if (pointer >= MAX_TOUCHPOINTS)
			return;
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		// The event's position also becomes the pointer's last known position.
		touchEvent.x = touchX[pointer] = (int) event.getX(index);
		touchEvent.y = touchY[pointer] = (int) event.getY(index);
		isTouched[pointer] = type == TouchEvent.TOUCH_DOWN;
		touchEventsBuffer.add(touchEvent);
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		// Out-of-range pointers read as not touched.
		return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
	}

	@Override
	public synchronized int getTouchX(int pointer) {
		// pointer must be 0 to 9, or the array access throws.
		return touchX[pointer];
	}

	@Override
	public synchronized int getTouchY(int pointer) {
		return touchY[pointer];
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		// Under the lock, this hands over every event queued so far and leaves the buffer empty
		// for new touches.
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}
}
