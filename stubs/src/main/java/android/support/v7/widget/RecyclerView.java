// Stand-in for the support library's RecyclerView: one child row per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LinearLayoutManager layout;

    public RecyclerView(Context context) { this(context, null); }
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }

        /** Shows the rows again in the RecyclerView this adapter is set on. */
        public final void notifyDataSetChanged() {
            RecyclerView v = view;
            if (v == null) return;
            v.removeAllViews();
            int n = getItemCount();
            boolean rev = v.layout != null && v.layout.reverse;
            for (int j = 0; j < n; j++) {
                int p = rev ? n - 1 - j : j;
                int type = getItemViewType(p);
                VH h = onCreateViewHolder(v, type);
                ((ViewHolder) h).type = type;
                onBindViewHolder(h, p);
                if (h.itemView.getParent() instanceof ViewGroup) ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
                v.addView(h.itemView);
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        private int type;
        private boolean recyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
        /** The view type this holder was created for. */
        public final int getItemViewType() { return type; }
        public final void setIsRecyclable(boolean r) { recyclable = r; }
    }

    public void setAdapter(Adapter<?> ad) {
        if (adapter != null && adapter != ad) adapter.view = null;
        adapter = ad;
        removeAllViews();
        if (ad != null) {
            ad.view = this;
            ad.notifyDataSetChanged();
        }
    }

    /** Orientation and order come from the layout manager; rows are shown again under it. */
    public void setLayoutManager(LinearLayoutManager lm) {
        layout = lm;
        if (lm == null) return;
        boolean vertical = lm.orientation == LinearLayoutManager.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        boolean end = lm.reverse != lm.stackFromEnd;
        setGravity(vertical ? (end ? Gravity.BOTTOM : Gravity.TOP) : (end ? Gravity.END : Gravity.START));
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Every row is shown at once, so a fixed size changes nothing here. */
    public void setHasFixedSize(boolean b) { }

    /** Draws the decoration's divider between rows. */
    public void addItemDecoration(DividerItemDecoration d) {
        setDividerDrawable(d.divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }
}
