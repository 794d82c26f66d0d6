package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Parameters;

/**
 * One entry of the app-list server's JSON: the app's package and its ad settings.
 */
public class AddData {
    public String applink;
    public String counter;
    public String loader;
    public String ads;
}
