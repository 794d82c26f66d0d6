/*
 * Holds one font row's asset path and whether that row is shown as selected.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter;

public class FontModel {

    public String font;
    public boolean isSelected;

    public FontModel(String font, boolean isSelected){
        this.font = font;
        this.isSelected = isSelected;


    }

}
