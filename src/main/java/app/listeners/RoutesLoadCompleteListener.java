package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.noticias.adapter.NoticiasAdapter;
import app.noticias.modelo.Noticia;

public class RoutesLoadCompleteListener implements c.d.a.b.m.e_2<c.d.c.z.z>{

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
    public void a(c.d.a.b.m.j<c.d.c.z.z> task) {
        if(task.p()){
            // obtiene los avisos desde el servidor y los guarda en la lista
            for (c.d.c.z.y doc : task.l()) {
                int hola = 0;
                c.d.c.z.o campo = c.d.c.z.o.a("Nombreimg");
                c.d.a.c.a_2.v(campo, "Provided field path must not be null.");
                c.d.c.z.k0.f_2 datos = doc.c_4;
                if(datos != null && datos.h(campo.a) != null){
                    hola = 1;
                }
                Noticia noticia;
                if(hola==1) {
                    if(doc.c("Nombreimg") != null){
                        String[] urlPrueba = doc.c("Nombreimg").toString().split("/");
                        noticia = new Noticia(doc.c("Titulo").toString(), doc.c("Cuerpo").toString(), doc.c("Fecha").toString(), urlPrueba[2]); // Nombre de la imagen
                        items.add(noticia);

                        // obtiene la referencia de la imagen en el almacenamiento de firebase
                        activity.imageReference = activity.storage.f("/Avisos/" + urlPrueba[2]);
                        // descarga la imagen en caso de no existir en cache
                        String pathcache = activity.getApplicationContext().getCacheDir().getAbsolutePath() + "/";
                        File fileCache = null;
                        if (!urlPrueba[2].equals("")) {
                            fileCache = new File(pathcache + urlPrueba[2]);
                        }
                        if (fileCache != null && !fileCache.exists()) {
                            try {
                                // obtiene la referencia de la imagen y el archivo temporal, para luego
                                // llamar a las funciones encargadas de descargar la imagen y manejar los
                                // errores en la descarga
                                c.d.c.j0.y imRef = activity.imageReference;
                                File localFile = new File(System.getProperty("java.io.tmpdir"), urlPrueba[2]);
                                c.d.c.j0.z descarga = imRef.g(localFile);
                                descarga.t(new ImageDownloadListener(activity));
                                descarga.s(new ImageDownloadErrorListener(activity));
                            } catch (Exception e) {
                                new ImageDownloadErrorListener(activity).c(e);
                            }
                        }
                    }
                }else{
                    noticia = new Noticia(doc.c("Titulo").toString(),
                            doc.c("Cuerpo").toString(), doc.c("Fecha").toString(), null);
                    items.add(noticia);
                }
            }// final de for
            Collections.sort(items, new NoticeComparator(activity));
            adapters[0] = new NoticiasAdapter(recyclerView, activity, items);
            recyclerView.setAdapter(adapters[0]);
            // notifica al adaptador que los datos cambiaron
            adapters[0].a.b();
        }
    }
}
