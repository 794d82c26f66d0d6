/*
 * Shows brush choices as image rows and reports taps back to a listener. The brush sources come in
 * through the constructor, and the adapter keeps that same list object, so changes the caller
 * makes to it show after a notify call. Each string is parsed as a Uri and loaded by Glide. A tap
 * on a row or on its image goes through the holder to the listener given to setClickListener,
 * along with the row's current adapter position.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.EditerMaker;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.MyViewHolder> {
 	private Context mContext;
    private List<String> filters_res = new ArrayList<>();

    // it for click event handling.
    private EffectItemClickListener clickListener;

    // this for set click event handling.
    public void setClickListener(EffectItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The context parameter is typed as EditerMaker, so only that screen can build this adapter;
     * the passed list is stored as is, not copied.
     */
    public NewBrushAdapter(EditerMaker mContext, ArrayList<String> filters_res) {
        this.mContext = mContext;
        this.filters_res =filters_res;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_brush, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String drawable_name = filters_res.get(position);
        System.out.println("emoji_path......................" + drawable_name);

        try {

            // Clearing the image first stops a reused holder from showing the previous brush while
            // Glide loads; Glide then shows the placeholder until the new image arrives.
            holder.iv_main_gallery.setImageResource(0);
            holder.iv_main_gallery.setImageBitmap(null);

            Debug.e("Brush ADP", ":::"+ filters_res.get(position));
            Glide.with(mContext)
                    .load(Uri.parse(filters_res.get(position)))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.iv_main_gallery);



        }catch(Exception ex){
            Debug.PrintException(ex);
        }




    }




    @Override
    public int getItemCount() {
        return filters_res.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView iv_main_gallery;


        public MyViewHolder(View view) {
            super(view);
            iv_main_gallery = view.findViewById(R.id.iv_main_gallery);

            // The row and its image share one listener, so a tap anywhere on the row reports a
            // single click for this row.
            view.setTag(view);
            view.setOnClickListener(this);
            iv_main_gallery.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the list is changing, and that
            // value is passed on unchanged. If no listener is set, the tap is ignored.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface EffectItemClickListener {
        void onItemClick(View view, int position);
    }
}
