/*
 * Shows frame images in a RecyclerView, one row per string in its list. The owner builds the
 * adapter with a Context and then calls addAll to fill it. Each bind hands that row's string to
 * Glide, which shows the frame border placeholder until the image arrives.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class ADPFrames extends RecyclerView.Adapter<ADPFrames.MyView> {

    private List<String> list = new ArrayList<>();
    private Context mContext;

    public ADPFrames(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_item, viewGroup, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int i) {
        // The string goes to Glide unchanged, so it can be any source Glide accepts, such as a URL
        // or a file path.
        Glide
                .with(mContext)
                .load(list.get(i))
                .placeholder(R.drawable.bg_frame_broder)
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces rather than appends: the list is cleared first, so calling this twice with the same
     * three strings still gives three rows.
     */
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
