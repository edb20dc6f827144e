package vim.lab.FontClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// root layout that sees the keyboard from its own height: the window resizes when the keyboard
// opens, so a shrink from the tallest height seen is the keyboard's height
public class CustomRootLayout extends LinearLayout {
    public interface OnKeyboardShowingListener {
        void onKeyboardShowingChanged(boolean isShowing);
    }

    private int fullHeight = 0;
    private boolean keyboardShowing = false;
    private OnKeyboardShowingListener listener;

    public CustomRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardShowingListener(OnKeyboardShowingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        fullHeight = Math.max(fullHeight, height);
        int keyboardHeight = fullHeight - height;
        // A shrink smaller than the smallest panel is taken for a bar, not a keyboard.
        boolean showing = keyboardHeight >= PanelHelper.getMinPanelHeight(getResources()) / 2;
        PanelLayout panel = findPanel();
        if (showing && PanelHelper.setKeyboardHeight(getContext(), keyboardHeight) && panel != null) {
            panel.updatePanelHeight();
        }
        if (showing != keyboardShowing) {
            keyboardShowing = showing;
            if (panel != null) {
                panel.setIsKeyboardShowing(showing);
                // hidden while the keyboard shows; shown again only if a tab asked for it meanwhile
                if (showing) {
                    panel.setIsHide(true);
                    // its measure spec has not changed, so without this its onMeasure (which hides it) is skipped
                    panel.forceLayout();
                } else {
                    panel.setIsShow(true);
                }
            }
            if (listener != null) {
                listener.onKeyboardShowingChanged(showing);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private PanelLayout findPanel() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PanelLayout) {
                return (PanelLayout) getChildAt(i);
            }
        }
        return null;
    }
}
