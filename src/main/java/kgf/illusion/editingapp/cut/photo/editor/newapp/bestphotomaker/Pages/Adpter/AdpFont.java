/*
 * Lists fonts as preview rows, each drawing the sample text "Abcd" in a typeface loaded from the
 * app assets and showing an indicator image when the row's FontModel is marked selected. Data
 * arrives through addAll, which swaps the whole list and redraws. Selection lives only in the
 * FontModel objects, so to move it the caller must change isSelected on the models and refresh the
 * adapter.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class AdpFont extends RecyclerView.Adapter<AdpFont.MyView> {

    private ArrayList<FontModel> list = new ArrayList<>();
    private Context mContext;

    public AdpFont(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_text, viewGroup, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int i) {


        try {


            holder.txt_font_style.setText("Abcd");
            // A new Typeface is built from the asset path on every bind. A missing or bad path
            // throws, and the catch below takes it, so the visibility step is skipped and the row
            // keeps whatever indicator state it had before.
            holder.txt_font_style.setTypeface(Typeface.createFromAsset(mContext.getAssets(), list.get(i).font));

            // Both branches set visibility because holders are reused; without the GONE branch a
            // recycled row could keep a previous row's indicator.
            if(list.get(i).isSelected){
                holder.iv_selected.setVisibility(View.VISIBLE);

            }else{

                holder.iv_selected.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            Debug.PrintException(ex);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<FontModel> urllist) {
        list.clear();
        list.addAll(urllist);
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {


        public TextView txt_font_style;
        public ImageView iv_selected;

        public MyView(View view) {
            super(view);
            txt_font_style = view.findViewById(R.id.txt_font_style);
            iv_selected = view.findViewById(R.id.iv_selected);
        }
    }


}
