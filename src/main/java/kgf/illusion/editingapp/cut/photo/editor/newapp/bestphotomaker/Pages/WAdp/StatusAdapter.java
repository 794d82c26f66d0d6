/*
 * Adapts a list of status image URIs to a grid; a null entry shows a spinner row while the next
 * page loads. The constructor adds a scroll listener to the same RecyclerView. When the last
 * visible row comes within two of the end, that listener calls the load-more listener. A loading
 * flag then blocks further calls until the owner calls setLoaded after appending. Row clicks go
 * out through StatusList.CliclItemsStatus, carrying the row position and an action code.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * Status images in item_imges rows; a null entry is the loading row of the next page. Scrolling
 * near the end asks the OnLoadMoreListener for more, once, until setLoaded().
 */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 0, VIEW_LOADING = 1;
    /**
     * With 6 items, a last visible position of 4 triggers loading, since 4 + 2 >= 6.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    /**
     * This is the caller's list itself, read live, so entries the owner adds show once the adapter
     * is notified.
     */
    private final ArrayList<String> list;
    private final Context context;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public StatusAdapter(RecyclerView recyclerView, ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
        // The RecyclerView must already have a GridLayoutManager when this adapter is built.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= getItemCount()) {
                    // Set even when there is no listener, so at most one trigger happens per
                    // setLoaded.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoaded() {
        // Re-arms the trigger; until this is called, further scrolling asks for nothing.
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // null marks the loading row; every other entry is an image URI.
        return list.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_LOADING) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            // ViewHolder is abstract, hence the empty subclass around the spinner.
            return new RecyclerView.ViewHolder(progressBar) {
            };
        }
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imges, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Loading rows have nothing to bind.
        if (!(viewHolder instanceof MyView)) {
            return;
        }
        MyView holder = (MyView) viewHolder;
        // Status rows offer no delete, so that control is hidden.
        holder.ll_delete.setVisibility(View.GONE);
        Glide.with(context).load(list.get(position)).centerCrop().into(holder.img);

        // Codes: 1 opens the pager, 2 saves then shares, 3 saves then sends to WhatsApp.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is sent as a string.
                StatusList.CliclItemsStatus(position + "", 1);
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusList.CliclItemsStatus(position + "", 2);
            }
        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusList.CliclItemsStatus(position + "", 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyView extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout ll_share, ll_download, ll_delete;

        MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
        }
    }
}
