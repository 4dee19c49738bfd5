/*
 * Drawing surface for freehand strokes. Each touch is stored as a point, and each redraw joins
 * every moved-to point to the point before it. Because of this, putting the finger down again
 * starts a new stroke.
 */
package co.fentelin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View{
	Paint paint;
	/**
	 * Each redraw replays all points stored so far.
	 */
	ArrayList<DrawPoint> points = new ArrayList<DrawPoint>();
	
	
	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaint();
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Clears the view to opaque white before replaying the strokes.
		canvas.drawColor(0xFFFFFFFF);

		for(int i=0;i<points.size();i++){
			// A pressed point is joined to its predecessor. The point stored on ACTION_DOWN is
			// unpressed, so no line links the end of one stroke to the start of the next. For
			// example, the points down(0,0), move(5,5), down(9,9) draw exactly one line.
			if(points.get(i).pressed){
				DrawPoint p1 = points.get(i-1);
				DrawPoint p2 = points.get(i);
				canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
			}
			
		}
                
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // Preferred size of 300 by 200 pixels, used when the parent does not fix the size.
	  int desiredWidth = 300;
	  int desiredHeight = 200;

	  int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	  int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	  int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	  int heightSize = MeasureSpec.getSize(heightMeasureSpec);

	  int width;
	  int height;

	  //Measure Width
	  switch(widthMode) {
	       // EXACTLY takes the parent's size, AT_MOST caps the preferred size (a limit of 250
	       // gives a width of 250), and UNSPECIFIED uses the preferred size.
	       case MeasureSpec.EXACTLY: 
	            width = widthSize;
	            break;
           case MeasureSpec.AT_MOST:
	            width = Math.min(desiredWidth, widthSize);
	            break;
           default:
	            width = desiredWidth;
	  }

	  //Measure Height
	  switch(heightMode) {
	       case MeasureSpec.EXACTLY: 
	            height = heightSize;
	            break;
	       case MeasureSpec.AT_MOST:
	            height = Math.min(desiredHeight, heightSize);
	            break;
	       default:
	            height = desiredHeight;
	  }

	  setMeasuredDimension(width, height);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean b = false;
		
		// Only down and move events are consumed. Up and other actions add no point and return
		// false. Down does not redraw because a lone point draws nothing.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			points.add(new DrawPoint(this, event.getX(),event.getY(), false));
			b = true;
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			points.add(new DrawPoint(this, event.getX(),event.getY(),true));
            invalidate();
			b = true;
		}
		
		return b;
	}
}
