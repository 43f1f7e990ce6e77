/*
 * Feeds a RecyclerView with up to three kinds of row: a header at position 0 while headerLayout
 * holds a view, one row per game in data, and a footer after the games once data is non-empty and
 * a load-more listener is set. Positions are mapped through headerCount and hasFooter, so every
 * notify call is offset by the header. Binding the footer in the COMPLETE state moves
 * LoadMoreModule to LOADING and calls the listener, and the caller answers with loadMoreComplete
 * or loadMoreEnd. changePlayPos tracks the one game row whose play label is shown.
 */
package com.daltatix.yhyyb.home;

import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltatix.yhyyb.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameBean;
import unnamed.GuideItemBinder;
import unnamed.LoadMoreListener;

/**
 * The home game list: an optional header row, the game rows, and a load-more footer that asks for
 * the next page when it comes into view.
 */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GAME = 1;
    private static final int TYPE_FOOTER = 2;

    private final Size screenSize;
    private final List<GameBean> data = new ArrayList<>();
    private final LoadMoreModule loadMoreModule = new LoadMoreModule();
    /**
     * Created on the first setHeaderView and kept; the header row counts only while it has a
     * child.
     */
    private FrameLayout headerLayout;
    /**
     * Adapter position of the game row that shows its play label, or NO_POSITION when none does.
     */
    private int playPos = RecyclerView.NO_POSITION;

    public GameListAdapter(Size screenSize) {
        this.screenSize = screenSize;
    }

    /** The footer's state: COMPLETE asks for a page when shown, END shows that no more exist. */
    public class LoadMoreModule {
        static final int COMPLETE = 0;
        static final int LOADING = 1;
        static final int END = 2;

        private LoadMoreListener listener;
        /**
         * Starts at COMPLETE, so the first time the footer binds, it asks for a page.
         */
        private int status = COMPLETE;

        public void setOnLoadMoreListener(LoadMoreListener listener) {
            this.listener = listener;
        }

        public void loadMoreComplete() {
            setStatus(COMPLETE);
        }

        public void loadMoreEnd() {
            setStatus(END);
        }

        private void setStatus(int status) {
            this.status = status;
            if (hasFooter()) {
                // The footer is always the last row, at getItemCount() - 1; for example, a header
                // and 10 games put it at position 11.
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    public LoadMoreModule getLoadMoreModule() {
        return loadMoreModule;
    }

    public void resetData(List<GameBean> list) {
        data.clear();
        data.addAll(list);
        // The play position is cleared because it referred to a row of the old list.
        playPos = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addListData(List<GameBean> list) {
        // New rows start after the header and the existing games; for example, with a header and
        // 20 games, 5 new games go in at positions 21 to 25.
        int start = headerCount() + data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Puts the view in the header row, in place of any earlier header. */
    public void setHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new FrameLayout(view.getContext());
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Read before the new view is added, so it tells whether row 0 already existed: it is
        // changed when it did and inserted when it did not.
        boolean had = headerCount() > 0;
        headerLayout.removeAllViews();
        headerLayout.addView(view);
        if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public void removeHeaderView(View view) {
        if (headerLayout == null) {
            return;
        }
        headerLayout.removeView(view);
        // Row 0 is removed only when the last view leaves the header.
        if (headerLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    /** The first fully visible game row in [first, last] plays; the one before stops. */
    public void changePlayPos(int first, int last) {
        int pos = RecyclerView.NO_POSITION;
        // The loop does not run when first is NO_POSITION; the first TYPE_GAME position found
        // wins, so a header at first is skipped.
        for (int i = first; first != RecyclerView.NO_POSITION && i <= last; i++) {
            if (getItemViewType(i) == TYPE_GAME) {
                pos = i;
                break;
            }
        }
        // Both the old and the new rows are rebound so that the label moves; nothing is notified
        // when the position is unchanged.
        if (pos != playPos) {
            int old = playPos;
            playPos = pos;
            if (old != RecyclerView.NO_POSITION) {
                notifyItemChanged(old);
            }
            if (pos != RecyclerView.NO_POSITION) {
                notifyItemChanged(pos);
            }
        }
    }

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean hasFooter() {
        // There is no footer on an empty list, so an empty first page never triggers load-more.
        return !data.isEmpty() && loadMoreModule.listener != null;
    }

    @Override
    public int getItemCount() {
        // For example, a header, 10 games and a set listener give 12 rows.
        return headerCount() + data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Past the header, offsets below data.size() are games and the next one is the footer;
        // with a header and 10 games, position 11 is the footer.
        return position - headerCount() < data.size() ? TYPE_GAME : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            // The header holder wraps headerLayout itself rather than a freshly made view.
            view = headerLayout;
        } else if (viewType == TYPE_GAME) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game, parent, false);
        } else {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 32, 0, 32);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        }
        // An anonymous holder is enough because binding reads holder.itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_GAME) {
            // The game index leaves out the header row.
            int index = position - headerCount();
            GuideItemBinder.bind(index, holder.itemView, data.get(index), screenSize, v -> {
            });
            // Only the row at playPos shows its play label; holders are reused, so every other row
            // hides it explicitly.
            holder.itemView.findViewById(R.id.tvHomeGamePlay)
                    .setVisibility(position == playPos ? View.VISIBLE : View.GONE);
        } else if (type == TYPE_FOOTER) {
            TextView footer = (TextView) holder.itemView;
            if (loadMoreModule.status == LoadMoreModule.END) {
                footer.setText(R.string.home_load_more_end);
            } else {
                footer.setText(R.string.home_load_more_loading);
                // Only COMPLETE triggers a request; LOADING is set first, so rebinding the footer
                // while a page is on its way does not ask again.
                if (loadMoreModule.status == LoadMoreModule.COMPLETE) {
                    loadMoreModule.status = LoadMoreModule.LOADING;
                    loadMoreModule.listener.onLoadMore();
                }
            }
        }
    }
}
