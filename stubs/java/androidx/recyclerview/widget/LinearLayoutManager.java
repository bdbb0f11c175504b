package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx LinearLayoutManager: J() the item count, m1() the last shown position. */
public class LinearLayoutManager {
    RecyclerView a;

    public LinearLayoutManager(Context context) {
    }

    public int J() {
        return a == null || a.getAdapter() == null ? 0 : a.getAdapter().getItemCount();
    }

    public int m1() {
        return a == null ? -1 : a.getChildCount() - 1;
    }
}
