package vim.lab.FontClasses;

/**
 * Pairs a display label with a font size.
 */
public class FontSetting {
    private String label;
    private int size;

    public int getSize(){
        return size;
    }

    public void setSize(int size){
        this.size = size;
    }

    public void setLabel(String label){
        this.label = label;
    }
}
