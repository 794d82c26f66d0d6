package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp;

/**
 * Called by StatusAdapter when the list is scrolled near its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
