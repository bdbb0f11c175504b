package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.noticias.adapter.NoticiasAdapter;
import app.noticias.modelo.Noticia;

public class RoutesLoadCompleteListener implements OnCompleteListener<QuerySnapshot>{

    public final Usuario_Recorrido activity;
    public final List items;
    public final NoticiasAdapter[] adapters;
    public final RecyclerView recyclerView;

    public RoutesLoadCompleteListener(Usuario_Recorrido activity, List listado, NoticiasAdapter[] adapters, RecyclerView rv){
        this.activity = activity;
        this.items = listado;
        this.adapters = adapters;
        this.recyclerView = rv;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if(task.isSuccessful()){
            // obtiene los avisos desde el servidor y los guarda en la lista
            for (QueryDocumentSnapshot doc : task.getResult()) {
                Noticia noticia;
                if(doc.contains("Nombreimg")) {
                    if(doc.get("Nombreimg") != null){
                        String[] partesRuta = doc.get("Nombreimg").toString().split("/");
                        noticia = new Noticia(doc.get("Titulo").toString(), doc.get("Cuerpo").toString(), doc.get("Fecha").toString(), partesRuta[2]); // Nombre de la imagen
                        items.add(noticia);

                        // obtiene la referencia de la imagen en el almacenamiento de firebase
                        activity.imageReference = activity.storage.getReference("/Avisos/" + partesRuta[2]);
                        // descarga la imagen en caso de no existir en cache
                        String pathcache = activity.getApplicationContext().getCacheDir().getAbsolutePath() + "/";
                        File fileCache = null;
                        if (!partesRuta[2].equals("")) {
                            fileCache = new File(pathcache + partesRuta[2]);
                        }
                        if (fileCache != null && !fileCache.exists()) {
                            try {
                                // obtiene la referencia de la imagen y el archivo temporal, para luego
                                // llamar a las funciones encargadas de descargar la imagen y manejar los
                                // errores en la descarga
                                File localFile = new File(System.getProperty("java.io.tmpdir"), partesRuta[2]);
                                FileDownloadTask descarga = activity.imageReference.getFile(localFile);
                                descarga.addOnSuccessListener(new ImageDownloadListener(activity));
                                descarga.addOnFailureListener(new ImageDownloadErrorListener(activity));
                            } catch (Exception e) {
                                new ImageDownloadErrorListener(activity).onFailure(e);
                            }
                        }
                    }
                }else{
                    noticia = new Noticia(doc.get("Titulo").toString(),
                            doc.get("Cuerpo").toString(), doc.get("Fecha").toString(), null);
                    items.add(noticia);
                }
            }// final de for
            Collections.sort(items, new NoticeComparator(activity));
            adapters[0] = new NoticiasAdapter(recyclerView, activity, items);
            recyclerView.setAdapter(adapters[0]);
            // notifica al adaptador que los datos cambiaron
            adapters[0].notifyDataSetChanged();
        }
    }
}
