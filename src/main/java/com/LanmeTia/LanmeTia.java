/*
 * Tracks multitouch input on an App Inventor arrangement and reports it as block events.
 * CoordinatesTouched installs a touch listener on the arrangement's view. On each MotionEvent the
 * listener rebuilds comma-separated coordinate strings for every pointer and fires Tables. It then
 * fires Down, Up, PointerDown, PointerUp or Move according to the masked action. The listener uses
 * the x, y, xn, yn and string fields as shared scratch state, and it reads the density captured in
 * the constructor.
 */
package com.LanmeTia;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;

/**
 * Extension Multitouch Study, get coordinates x, y, rawX, rawY, table with pointers when you touch screen.
 *
 */
@DesignerComponent(version = LanmeTia.VERSION,
    description = "Study of Multitouch, get coordinates x, y, rawX, rawY, table with pointers when you touch screen. Alex Sample - demo.example ",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "http://icons.example/multitouchstudy.png")
@SimpleObject(external = true)
public class LanmeTia extends AndroidNonvisibleComponent {

    public static final int VERSION = 1;	
	private ComponentContainer container;
	private float density;
	/**
	 * Scratch values overwritten on each touch event; after the loop, x and y hold the action
	 * pointer's coordinates again.
	 */
	private int x, y, xn, yn, densitycuadrado;
	/**
	 * Rebuilt from empty on every touch event, then passed to Tables.
	 */
	private String table ="", xs ="", ys =""; 

	//The constructor
	public LanmeTia(ComponentContainer container) {
		// The super method, calls the Component constructor
		super(container.$form());
		// Initialize the screen density factor
		density = container.$form().getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns the display density read once in the constructor, for example 2.0 where one
	 * density-independent pixel spans two physical pixels.
	 */
	@SimpleFunction(description = "Screen, factor density.")
	public float Density() {
		return density;
	}

	@SimpleFunction(description = "Variables x and y are relatives to VerticalArrangement, rawX and rawY are relatives to Screen. Get index and ID.")
	public void CoordinatesTouched(HVArrangement vArrangement) {
		FrameLayout disposicionv = (FrameLayout) vArrangement.getView();
		int[] coordenadasabsolutas = new int[2];
		// The screen position is read once here, so later rawX/rawY values use where the
		// arrangement sat at this call, not where it is at each touch.
		disposicionv.getLocationOnScreen(coordenadasabsolutas);
		final int horizontal = coordenadasabsolutas[0];
		final int vertical = coordenadasabsolutas[1];
		// The squared density, rounded to an int, divides pointer offsets below; density 2.0 gives
		// 4, and density 1.5 gives round(2.25) = 2.
		densitycuadrado = Math.round(Density()*Density());	
		// Setting a listener replaces any listener set by an earlier call on the same arrangement.
		disposicionv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int index = event.getActionIndex(); 
				int pointerId = event.getPointerId(index); 				
				int action = event.getActionMasked();
				x = (int) event.getX(index);
				y = (int) event.getY(index);
				// Uses the action pointer's x and y.
				float rawX = x +horizontal;
				float rawY = y +vertical;
				table ="";
				xs="";
				ys="";
				for (int i=0; i<event.getPointerCount();i++){
				x = (int) event.getX(i);
				y = (int) event.getY(i);
				// Pulls each pointer toward pointer 0 by its offset divided by densitycuadrado,
				// using integer division; with x0 = 100, x = 200 and divisor 4, xn = 200 - 100/4 =
				// 175. Pointer 0 always maps to itself.
				xn = x-(x-(int) event.getX(0))/densitycuadrado;
				yn = y-(y-(int) event.getY(0))/densitycuadrado;
				table = table +xn +":"+yn+",";
				xs = xs +xn+",";
				ys = ys +yn+",";				
				}
				// Restores the action pointer's coordinates, which the loop left holding the last
				// pointer's values.
				x = (int) event.getX(index);
				y = (int) event.getY(index);
				// Drops the trailing comma the loop appended, so "175:40,100:30," becomes
				// "175:40,100:30".
				table = table.substring(0, table.length()-1);
				xs = xs.substring(0, xs.length()-1);
				ys = ys.substring(0, ys.length()-1);				
				// Tables fires on every touch event, before the action-specific event.
				Tables(table, xs, ys);

				switch (action) {
				case MotionEvent.ACTION_DOWN:					
					// Down and Move report the unscaled x and y, with the rawX and rawY computed
					// before the loop.
					Down(x, y, rawX, rawY, index, pointerId);
					break;
				case MotionEvent.ACTION_UP:
					// Up and both pointer cases report scaled coordinates, and they rebuild rawX
					// and rawY from the scaled values plus the arrangement's screen offset.
					xn = x-(x-(int) event.getX(0))/densitycuadrado;
					yn = y-(y-(int) event.getY(0))/densitycuadrado;
					rawX = xn +horizontal;
					rawY = yn +vertical;
					Up(xn, yn, rawX, rawY, index, pointerId);
					break; 
				case MotionEvent.ACTION_POINTER_DOWN:
					xn = x-(x-(int) event.getX(0))/densitycuadrado;
					yn = y-(y-(int) event.getY(0))/densitycuadrado;
					rawX = xn +horizontal;
					rawY = yn +vertical;
					PointerDown(xn, yn, rawX, rawY, index, pointerId);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					xn = x-(x-(int) event.getX(0))/densitycuadrado;
					yn = y-(y-(int) event.getY(0))/densitycuadrado;
					rawX = xn +horizontal;
					rawY = yn +vertical;
					PointerUp(xn, yn, rawX, rawY, index, pointerId);
					break;
				case MotionEvent.ACTION_MOVE:
					Move(x, y, rawX, rawY, index, pointerId);
					break;
				}
				// Returning true consumes the event; Android needs this after ACTION_DOWN so the
				// view keeps receiving the rest of the gesture.
				return true;
			}
		});		
	}

	@SimpleEvent(description = "Variables x and y are relatives to VerticalArrangement, rawX and rawY are relatives to Screen. Get index and ID.")
	public void Down(int x, int y, float rawX, float rawY,int index, int pointerId){
		// Raises the Down block event with its arguments in the declared order; the other events
		// below follow the same pattern.
		EventDispatcher.dispatchEvent(this, "Down", x, y, rawX, rawY, index, pointerId);
	}

	@SimpleEvent(description = "Variables x and y are relatives to VerticalArrangement, rawX and rawY are relatives to Screen. Get index and ID.")
	public void Up(int x, int y, float rawX, float rawY,int index, int pointerId){
		EventDispatcher.dispatchEvent(this, "Up", x, y, rawX, rawY, index, pointerId);
	}

	@SimpleEvent(description = "Variables x and y are relatives to VerticalArrangement, rawX and rawY are relatives to Screen. Get index and ID.")
	public void PointerDown(int x, int y, float rawX, float rawY,int index, int pointerId){
		EventDispatcher.dispatchEvent(this, "PointerDown", x, y, rawX, rawY, index, pointerId);
	}

	@SimpleEvent(description = "Variables x and y are relatives to VerticalArrangement, rawX and rawY are relatives to Screen. Get index and ID.")
	public void PointerUp(int x, int y, float rawX, float rawY,int index, int pointerId){
		EventDispatcher.dispatchEvent(this, "PointerUp", x, y, rawX, rawY, index, pointerId);
	}

	@SimpleEvent(description = "Variables x and y are relatives to VerticalArrangement, rawX and rawY are relatives to Screen. Get index and ID.")
	public void Move(int x, int y, float rawX, float rawY,int index, int pointerId){
		EventDispatcher.dispatchEvent(this, "Move", x, y, rawX, rawY, index, pointerId);
	}

	@SimpleEvent(description = "Table of coordinates touched with separated coordinates x and y.")
	public void Tables(String table, String xs, String ys){
		// Passes the pair list "x:y,..." and the separate x and y lists, all comma-separated.
		EventDispatcher.dispatchEvent(this, "Tables", table, xs, ys);
	}
}
