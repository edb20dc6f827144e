/*
 * Makes a RelativeLayout square: it takes the width its parent's spec allows and measures itself
 * and its children with that width as both exact width and height.
 */
package vim.lab.FontClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// layout that measures itself as a square of its width
public class ViewSquareLayout extends RelativeLayout{
    public ViewSquareLayout(Context context){
        super(context);
    }

    public ViewSquareLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ViewSquareLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                             getDefaultSize(0, heightMeasureSpec));

        // set square dimmensions from the width
        int width = getMeasuredWidth(); 

        // Both specs carry the width, so a 300px-wide slot measures as 300x300 whatever height the
        // parent offered.
        int measureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
