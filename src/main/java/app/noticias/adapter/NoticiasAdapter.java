/*
 * Binds a list of Noticia objects to a RecyclerView, with each null entry shown as an empty row.
 * Each real entry gets its title and date and an icon chosen by keywords in the title. Tapping an
 * entry reads it again from the list by position. A title with "Guardias" opens ImagenAviso with
 * the image name. Any other title shows a dialog with title, date, body and the cached image when
 * that file exists.
 */
package app.noticias.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.noticias.modelo.Noticia;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.garrofen.combizona.oroverde.Actividades.ImagenAviso;
import com.garrofen.combizona.oroverde.R;

import java.io.File;
import java.util.List;

public class NoticiasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Noticia> noticias;
    public Activity activity;

    public NoticiasAdapter(RecyclerView recyclerView, Activity activity, List<Noticia> noticias) {
        this.activity = activity;
        this.noticias = noticias;

        // The cast needs a LinearLayoutManager already set on recyclerView; with no manager set,
        // layoutManager is null and the first scroll callback throws.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Los valores consultados al layout manager no se usan
                layoutManager.getItemCount();
                layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null entry and type 0 a real Noticia; onCreateViewHolder uses this value
        // to choose the holder, so the two methods must agree.
        return noticias.get(position)==null?1:0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder=null;

        // Only type 0 inflates the news row and wraps it in a NoticiaViewHolder; a null entry
        // gets an empty row.
        if(viewType==0){
            View view= LayoutInflater.from(activity).inflate(R.layout.layout_diseno_objetonoticia,parent,false);
            viewHolder = new NoticiaViewHolder(view);

        }else{
            // RecyclerView.ViewHolder is abstract, so an anonymous subclass wraps a bare View.
            viewHolder = new RecyclerView.ViewHolder(new View(activity)) {};
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof NoticiaViewHolder){

            NoticiaViewHolder viewHolder = (NoticiaViewHolder) holder;
            viewHolder.titulo.setText(noticias.get(position).titulo);
            viewHolder.fecha.setText(noticias.get(position).fecha);
            // Keywords are tested in order, so a title containing both "Actualización" and
            // "Guardias" gets the download icon. Only the lowercase and capitalised spellings
            // match; any other title falls through to the news icon.
            if(noticias.get(position).titulo.contains("Actualización")||noticias.get(position).titulo.contains("actualización")){
                viewHolder.icono.setImageResource(R.drawable.ic_descargar);
            }else if(noticias.get(position).titulo.contains("Guardias")||noticias.get(position).titulo.contains("guardias")){
                viewHolder.icono.setImageResource(R.drawable.ic_combi);
            }else{
                viewHolder.icono.setImageResource(R.drawable.ic_news);
            }


        }
        // A null entry returns here before a click listener is attached. Its holder is never a
        // NoticiaViewHolder, so the branch above was skipped for it too.
        if(noticias.get(position)==null){
            return;
        }
        // The listener captures this bind's position and reads noticias.get(position) only when
        // clicked, so it shows whatever entry sits at that index at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Cargar imagen de aviso
                String APP_CARPETA_RAIZ_OCULTA=activity.getCacheDir().getAbsolutePath()+File.separator;
                ImageView imagenView = new ImageView(activity);
                // The image is looked up by the entry's imagen name inside the cache directory; if
                // the file is missing, imagenView stays empty but is still used.
                File ficheroImagen = new File(APP_CARPETA_RAIZ_OCULTA +noticias.get(position).imagen);
                if(ficheroImagen.exists()){
                    String rutaImagen = APP_CARPETA_RAIZ_OCULTA +noticias.get(position).imagen;
                    // overrideOf(1080, 1080) makes Glide decode the image at that target size
                    // instead of the file's full size.
                    Glide.with(activity).load(rutaImagen).apply(RequestOptions.overrideOf(1080, 1080)).into(imagenView);
                }

                // This is the same "Guardias" test used for the icon. On this path imagenView is
                // not shown, and ImagenAviso receives only the file name in the "img" extra.
                if(noticias.get(position).titulo.contains("Guardias")||noticias.get(position).titulo.contains("guardias")){
                    Log.d("DEBUGEANDO","Guardias");
                    Intent guardiasIntent = new Intent(activity.getApplicationContext(), ImagenAviso.class);
                    guardiasIntent.putExtra("img",noticias.get(position).imagen);
                    activity.startActivity(guardiasIntent);
                }else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.DialogoReloj);

                    alertDialog.setCancelable(true);
                    // The dialog title joins the title and the date, separated by a run of spaces.
                    alertDialog.setTitle(noticias.get(position).titulo+"          "+noticias.get(position).fecha);
                    alertDialog.setMessage("\n"+noticias.get(position).cuerpo);
                    alertDialog.setView(imagenView);
                    alertDialog.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, since each one occupies an empty row.
        return noticias.size();
    }

}
