package app.listeners;

import com.garrofen.combizona.oroverde.Actividades.Inicio_Sesion;

public class LoginFailureListener implements c.d.a.b.m.f_2 {
    public LoginFailureListener(Inicio_Sesion loginActivity){}

    @Override
    public void c(Exception e) {
    }
}
