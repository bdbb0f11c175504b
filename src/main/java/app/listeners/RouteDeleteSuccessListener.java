package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;

import java.util.Collections;

public class RouteDeleteSuccessListener implements c.d.a.b.m.g_2 {

    public final RouteExporter wrapper;

    public RouteDeleteSuccessListener(RouteExporter wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void d(Object o) {
        if(((c.d.c.z.l) o).a()) { // Si el documento existe, elimina el registro y limpia la llave guardada.
            c.d.c.z.k reference = wrapper.owner.recorrido.db.a("registros_TR").c(wrapper.owner.recorrido.llaveTR);
            reference.b.h.c(Collections.singletonList(new c.d.c.z.k0.p.b_2(reference.a, c.d.c.z.k0.p.k.c_4)))
                    .i(c.d.c.z.n0.p.a, c.d.c.z.n0.u.c_4);

            Usuario_Recorrido activity = wrapper.owner.recorrido;
            activity.llaveTR = "";
            activity.editor.putString("llave_TR", "");
            wrapper.owner.recorrido.editor.commit();
        }
    }
}
