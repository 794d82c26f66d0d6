/*
 * Lists shape images stored under the app's assets shape folder, one row per file name in its
 * list. addAll replaces the names, and on bind each name is joined to the asset path and loaded by
 * Glide.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class AdpShape extends RecyclerView.Adapter<AdpShape.MyView> {

    private List<String> list = new ArrayList<>();
    private Context mContext;

    public AdpShape(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_echo, viewGroup, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int i) {

        Glide
                .with(mContext)
                 .load("file:///android_asset/shape/" + list.get(i))
                .diskCacheStrategy(DiskCacheStrategy.NONE )
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<String> urllist) {
        list.clear();
        list.addAll(urllist);
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;
        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }
}
