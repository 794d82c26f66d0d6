/*
 * Lists text entries from a string array, drawing each in the font from Utils.getHINDIFont, with
 * share, copy and edit buttons on each row. addAll stores the caller's array itself and redraws.
 * Button taps go to TextMahadev.CliclItems as the row position in string form plus an action code
 * from "2" to "4". The array has to be set through addAll before the list is laid out, since
 * getItemCount reads its length.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class ADPText extends RecyclerView.Adapter<ADPText.MyView> {
    private String TAG = "ADPText";
    private String[] list;
    private Context mContext;

    public ADPText(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        // The empty-string prefix turns the entry into text, so a null entry shows as "null".
        holder.emohjitext.setText("" + list[position]);

        holder.emohjitext.setTypeface(Utils.getHINDIFont(mContext));

        holder.emohjitext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound and is sent as a string, so a tap on
                // the third row's share button calls CliclItems("2", "2").
                TextMahadev.CliclItems(position + "", "2");

            }
        });



        holder.ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextMahadev.CliclItems(position + "", "3");

            }
        });

        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextMahadev.CliclItems(position + "", "4");

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public void addAll(String[] urllist) {
        list = urllist;
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public TextView emohjitext;
        public LinearLayout ll_main, ll_share, ll_copy, ll_edit;
        public MyView(View view) {
            super(view);
            emohjitext = view.findViewById(R.id.emohjitext);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_copy = view.findViewById(R.id.ll_copy);
            ll_edit = view.findViewById(R.id.ll_edit);
         }
    }
}
