package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx RecyclerView: a vertical list that shows one row per adapter item,
 * created and bound through the adapter, and redraws when the adapter tells of changed data.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adaptador;
    private LinearLayoutManager gestor;
    private final List<OnScrollListener> oyentes = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager gestor) {
        this.gestor = gestor;
        gestor.lista = this;
    }

    public LinearLayoutManager getLayoutManager() {
        return gestor;
    }

    public Adapter getAdapter() {
        return adaptador;
    }

    public void setAdapter(Adapter adaptador) {
        this.adaptador = adaptador;
        adaptador.lista = this;
        // Every item is created and bound at once, with or without a layout manager; androidx
        // RecyclerView binds only rows on screen and lays out nothing without a layout manager.
        dibujar();
    }

    public void addOnScrollListener(OnScrollListener oyente) {
        oyentes.add(oyente);
    }

    @SuppressWarnings("unchecked")
    void dibujar() {
        removeAllViews();
        for (int i = 0; i < adaptador.getItemCount(); i++) {
            ViewHolder fila = adaptador.onCreateViewHolder(this, adaptador.getItemViewType(i));
            if (fila == null) continue;
            adaptador.onBindViewHolder(fila, i);
            addView(fila.itemView);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener oyente : oyentes) oyente.onScrolled(this, l - oldl, t - oldt);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView lista;

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Tells the list that shows the adapter that its data changed. */
        public final void notifyDataSetChanged() {
            if (lista != null) lista.dibujar();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        /**
         * A null itemView is kept here, while the androidx ViewHolder throws
         * IllegalArgumentException.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
