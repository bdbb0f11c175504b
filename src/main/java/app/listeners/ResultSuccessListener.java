package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;

public class ResultSuccessListener implements c.d.a.b.m.g_2 {

    public ResultSuccessListener(Inicio_Sesion loginActivity){
    }

    @Override
    public void d(Object o) {
        c.d.c.j0.r.a_2 result = (c.d.c.j0.r.a_2) o;
    }
}
