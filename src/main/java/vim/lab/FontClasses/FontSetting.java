package vim.lab.FontClasses;

/**
 * Pairs a display label with a colour.
 */
public class FontSetting {
    private String label;
    private int color;

    public int getColor(){
        return color;
    }

    public void setColor(int color){
        this.color = color;
    }

    public void setLabel(String label){
        this.label = label;
    }
}
