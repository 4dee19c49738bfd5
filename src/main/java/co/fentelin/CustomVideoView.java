/*
 * Video view that always sizes itself to the full display, whatever the layout requests.
 */
package co.fentelin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
	
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width and height come straight from the display metrics
        // in pixels, regardless of the video's own proportions.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        
        setMeasuredDimension(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        );
    }
}
