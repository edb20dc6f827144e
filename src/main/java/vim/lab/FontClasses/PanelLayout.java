/*
 * A LinearLayout panel whose height follows PanelHelper's clamped panel height and whose
 * visibility is driven by three flags. Construction posts a height update, so layout params are
 * set after the constructor returns rather than during it. The hidden flag forces a GONE,
 * zero-size measure. While the keyboard is flagged as showing, VISIBLE requests through
 * setVisibility are dropped, and only setIsShow(true) gets past that by calling the superclass
 * directly.
 */
package vim.lab.FontClasses;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// panel that can be collapsed or expanded and sizes itself
// to the keyboard height within the panel limits
public class PanelLayout extends LinearLayout{
    private boolean hidden = false;
    private boolean shown = true;
    private boolean keyboardShowing = false;

    public PanelLayout(Context context){
        super(context);
        init();
    }

    public PanelLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public PanelLayout(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
        init();
    }

    private void init(){
        updatePanelHeight();
    }

    public void updatePanelHeight(){
        // dont need to set a height when in design
        if (!isInEditMode() && getHeight() != PanelHelper.getPanelHeight(getContext())){
            post(new HeightUpdater());
        }
    }
    
    // change the current size of the panel
    class HeightUpdater implements Runnable{
        @Override
        public void run(){
            ViewGroup.LayoutParams param = getLayoutParams();
            // Params are null until the view has a parent, so new params with match-parent width
            // are created here.
            if (param == null){
                param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
                                                      PanelHelper.getPanelHeight(getContext()));
            } else {
                param.height = PanelHelper.getPanelHeight(getContext());
            }
            setLayoutParams(param);
        }
    }

    // a hidden panel is gone and measured with zero size
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // While hidden, every measure pass forces GONE and a 0x0 size until setIsHide(false) or a
        // VISIBLE request clears the flag.
        if (hidden){
            setVisibility(GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsHide(boolean hide){
        hidden = hide;
    }

    public void setIsKeyboardShowing(boolean isShowing){
        keyboardShowing = isShowing;
    }

    public void setIsShow(boolean isShow){
        // Calls the superclass directly so VISIBLE applies even while keyboardShowing would block
        // it; passing false changes nothing but the flag.
        shown = isShow;

        if (shown){
            super.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility){
        if (visibility == View.VISIBLE){
            hidden = false;
        }

        // Skips repeated values and any VISIBLE request while the keyboard is flagged as showing;
        // e.g. VISIBLE with keyboardShowing true leaves visibility as is, though hidden was
        // already cleared above.
        if (visibility != getVisibility() &&
            (!keyboardShowing || visibility != View.VISIBLE)){
            super.setVisibility(visibility);
        }
    }
}
