package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx LinearLayoutManager: the item count and the last shown position. */
public class LinearLayoutManager {
    RecyclerView lista;

    public LinearLayoutManager(Context context) {
    }

    public int getItemCount() {
        return lista == null || lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
    }

    public int findLastVisibleItemPosition() {
        return lista == null ? -1 : lista.getChildCount() - 1;
    }
}
