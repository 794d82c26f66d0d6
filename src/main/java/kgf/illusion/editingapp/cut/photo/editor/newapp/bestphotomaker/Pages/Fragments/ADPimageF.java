/*
 * Shows saved images in rows with share and delete buttons, loaded through Glide with a center
 * crop, using the same row layout as ADPimage. addAll replaces the list and redraws. Taps send the
 * row position as a string to SavedImageList.CliclItems with code 1 for the image, 2 for share, 3
 * for download and 4 for delete.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView> {
    private String TAG = "ADPimageF";
    private List<String> list = new ArrayList<>();
    private Context mContext;

    public ADPimageF(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_imges, viewGroup, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int i) {
        // Download is hidden here, so code 3 below can't come from a tap while the button stays
        // gone. Delete stays visible, the reverse of ADPimage.
        holder.ll_download.setVisibility(View.GONE);
        Glide
                .with(mContext)
                .load(list.get(i))
                .centerCrop()
                .into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(i + "", 1);

            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(i + "", 2);

            }
        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(i + "", 3);

            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is reported only by position and the list here is left as it is. Because
                // the list is private and only addAll changes it, the owner has to call addAll
                // again with the new list for the row to go away.
                SavedImageList.CliclItems(i + "", 4);

            }
        });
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
        public LinearLayout ll_main, ll_share, ll_download, ll_delete;
        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
         }
    }
}
