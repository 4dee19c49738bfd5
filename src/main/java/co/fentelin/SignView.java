/*
 * Records a finger-drawn signature as a list of points and paints it as line segments over a solid
 * background. Each touch-down adds a point that starts a new stroke. Each move adds a point joined
 * to the one before it and requests a redraw. draw walks the whole list every time, so points stay
 * until the list is cleared from outside this class.
 */
package co.fentelin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SignView extends View{
	public SignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	} 
	public SignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	// Public Methods
	@Override
	public void setBackgroundColor(int color){
		backgroundPaint.setColor(color);
		invalidate();
	}    
    
	// void Methods
	private void initPaints() {
		points = new ArrayList<SignPoint>();
		
		strokePaint = new Paint();
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStrokeWidth(2);
		strokePaint.setAntiAlias(true);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.WHITE);

	}

	@Override
	public void draw(Canvas canvas) {
		// Each segment is drawn only if its bounding box, padded by 2 and 3 pixels for the stroke
		// width, meets the canvas clip. Segments outside a partial redraw are skipped.
		Rect dirtyRect = new Rect();
		Rect clipBounds = canvas.getClipBounds();
		// The full background is painted first, so strokes from earlier draws do not remain.
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		for(int i = 0; i < points.size(); i++){
			// A pen-down point is joined to the point before it. Touch input always begins a
			// stroke with a pen-up point, so the previous point belongs to the same or an earlier
			// stroke.
			if(points.get(i).penDown){
				dirtyRect.set((int)Math.min(points.get(i).x, points.get(i - 1).x) - 2,
							  (int)Math.min(points.get(i).y, points.get(i - 1).y) - 2,
							  (int)Math.max(points.get(i).x, points.get(i - 1).x) + 3,
							  (int)Math.max(points.get(i).y, points.get(i - 1).y) + 3);
				if(Rect.intersects(clipBounds, dirtyRect))
					canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, strokePaint);
			}
		}
	}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        final int defaultWidth = 128;
        final int defaultHeight = 64;

        //Measure Width
        switch(MeasureSpec.getMode(widthMeasureSpec)) {
            // Under an AT_MOST limit, the view takes the smaller of the limit and the default. For
            // example, a width limit of 300 gives 128, and a limit of 100 gives 100.
            case MeasureSpec.AT_MOST:
                width = Math.min(MeasureSpec.getSize(widthMeasureSpec), defaultWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                width = defaultWidth;
                break;
        }

        //Measure Height
        switch(MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                height = Math.min(MeasureSpec.getSize(heightMeasureSpec), defaultHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                height = defaultHeight;
                break;
        }

        setMeasuredDimension(width, height);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// While a stroke is in progress, the parent is told not to intercept touches, so a
			// scrolling container does not take over the gesture. The permission is given back on
			// ACTION_UP.
			getParent().requestDisallowInterceptTouchEvent(true);
			points.add(new SignPoint(this,event.getX(), event.getY(), false));
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			points.add(new SignPoint(this,event.getX(), event.getY(), true));
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP){
			getParent().requestDisallowInterceptTouchEvent(false);
		} else {
			// Other actions are not consumed and are left for the parent to handle.
			result = false;
		}
		return result;
	}
	
	
	// Properties
	ArrayList<SignPoint> points;
	Paint strokePaint;
	Paint backgroundPaint;
}
