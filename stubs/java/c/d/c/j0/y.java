package c.d.c.j0;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for the Storage reference under its short name: g(file) downloads into the file. */
public class y {
    public final String ruta;

    public y(String ruta) {
        this.ruta = ruta.replaceAll("/+", "/").replaceAll("^/", "");
    }

    /** Where the object lives in the local bucket folder. */
    public File file() {
        return new File(System.getProperty("storage.dir", "stubs/data/storage"), ruta);
    }

    public z g(File destino) {
        z tarea = new z();
        try {
            Files.copy(file().toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
            tarea.setResult(new c.d.c.j0.r.a_2(destino.length()));
        } catch (Exception e) {
            tarea.setException(e);
        }
        return tarea;
    }
}
