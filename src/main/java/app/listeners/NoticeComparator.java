package app.listeners;

import app.noticias.modelo.Noticia;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

import java.util.Comparator;

public class NoticeComparator implements Comparator<Object>{
    public NoticeComparator(Usuario_Recorrido activity){
    }

    @Override
    public int compare(Object a, Object b) {
        Noticia ypA = (Noticia) a;
        Noticia ypB = (Noticia) b;
        return ypB.fecha.compareTo(ypA.fecha);
    }
}
