/*
 * Shows filter previews as rows, each holding a ready-made thumbnail bitmap with its filter name,
 * using ThumbnailItem objects from the photofilters library. The caller builds the thumbnails
 * beforehand and passes them to addAll, which replaces the list and redraws. Binding does no
 * loading or decoding; it only copies the bitmap and the name into the row.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class AdpInsta extends RecyclerView.Adapter<AdpInsta.MyView> {

    private List<ThumbnailItem> list = new ArrayList<>();
    private Context mContext;

    public AdpInsta(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_item, viewGroup, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int i) {
        holder.f_name.setText(list.get(i).filterName);
        // The bitmap is set directly, so it must already be filtered and sized before addAll; a
        // null image leaves the view blank.
        holder.img.setImageBitmap(list.get(i).image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<ThumbnailItem> urllist) {
        list.clear();
        list.addAll(urllist);
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView f_name;

        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            f_name = view.findViewById(R.id.f_name);
        }
    }
}
