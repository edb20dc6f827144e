package vim.lab.FontClasses;

import android.graphics.Typeface;

/**
 * Describes one font by name, file path and loaded typeface.
 */
public class FontInfo {
    private Typeface tPath;
    private String path;
    private String name;

    public String getName(){
        return name;
    }

    public void setTypeface(Typeface path){
        tPath = path;
    }

    public void setName(String name){
        this.name = name;
    }

    public Typeface getTypeface(){
        return tPath;
    }

    public void setPath(String path){
        this.path = path;
    }
}
