/*
 * Mutable holder for a typeface with the path and name set on it; each field stays null until its
 * setter is called.
 */
package vim.lab.FontClasses;

import android.graphics.Typeface;

public class FontInfo {
    private Typeface typeface;
    private String path;
    private String name;

    public String getName(){
        return name;
    }

    public void setTypeface(Typeface typeface){
        this.typeface = typeface;
    }

    public void setName(String name){
        this.name = name;
    }

    public Typeface getTypeface(){
        return typeface;
    }

    public void setPath(String path){
        this.path = path;
    }
}
