/*
 * Orders news items by their fecha field, newest first.
 */
package app.listeners;

import app.noticias.modelo.Noticia;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

import java.util.Comparator;

public class NoticeComparator implements Comparator<Object>{
    public NoticeComparator(Usuario_Recorrido activity){
    }

    @Override
    public int compare(Object a, Object b) {
        Noticia noticiaA = (Noticia) a;
        Noticia noticiaB = (Noticia) b;
        // B is compared to A, which reverses the natural order; an item with a later fecha sorts
        // before one with an earlier fecha. Each argument must be a Noticia, or the cast throws.
        return noticiaB.fecha.compareTo(noticiaA.fecha);
    }
}
