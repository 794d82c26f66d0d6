package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import java.util.ArrayList;

/**
 * The status images MainWa found: file:// URIs, and how many there are.
 */
public class MySatus {
    public static ArrayList<String> statusList = new ArrayList<>();
    public static int TotalLength;
}
