package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Parameters;

import java.util.List;

/**
 * The app-list server's JSON response, read with Gson.
 */
public class MetaValuesData {
    public List<AddData> addDatas;
}
