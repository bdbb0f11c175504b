/*
 * Runs when a Firestore task yielding a DocumentReference succeeds for the owning UploadRouteTask.
 * For a non-empty route key it also starts a lookup in registros_TR. It rebuilds the route's
 * temporary line file into one JSON object, merging each field into shared preferences, and then
 * blanks a fixed set of event keys. It overwrites the file with the JSON and uploads it to
 * Firebase Storage under a path built from stored name and date parts plus the new document id. On
 * upload success RouteFileCleaner deletes the local file; a failed upload is ignored.
 */
package app.listeners;

import android.net.Uri;
import android.util.Log;

import com.garrofen.combizona.oroverde.Actividades.Usuario_Recorrido;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONObject;

public class RouteExporter implements OnSuccessListener<DocumentReference> {
    /**
     * Upload task whose activity supplies prefs, the Firestore db, the storage root and the month
     * names.
     */
    public final Usuario_Recorrido.UploadRouteTask owner;

    public RouteExporter(Usuario_Recorrido.UploadRouteTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(DocumentReference result) {
        // The lookup only runs for a non-empty llaveTR, and its result goes to
        // RouteDeleteSuccessListener. The export below does not wait for it.
        if (owner.recorrido.llaveTR != null && !owner.recorrido.llaveTR.equals("")) {
            Task<DocumentSnapshot> deleteTask =
                    owner.recorrido.db.collection("registros_TR")
                            .document(owner.recorrido.llaveTR)
                            .get();
            deleteTask.addOnSuccessListener(new RouteDeleteSuccessListener(this));
        }
        // The id of the document just written becomes the object name in Storage.
        final String rutaCopiada = result.getId();

        Usuario_Recorrido recorrido = owner.recorrido;
        // Date parts fall back to year 2020, day "1" and month "1" when prefs lack them.
        int ano = recorrido.prefs.getInt("ano",2020);
        String dia = recorrido.prefs.getString("dia", "1");
        String m = recorrido.prefs.getString("mes", "1");
        String nombreArchivo = recorrido.prefs.getString("nombreArchivo","");
        String nombre = recorrido.prefs.getString("nombre", "");

        // The file is read and then rewritten in place in the JVM temp directory, named
        // nombreArchivo plus ".json".
        String temporal = System.getProperty("java.io.tmpdir");
        File ruta_fichero = new File(temporal + "/" + nombreArchivo + ".json");
        Log.d("DEBUGEANDO", "NombreArchivo: " + nombreArchivo);
        Log.d("DEBUGEANDO", "Archivo: " + ruta_fichero.toString());

        // mes later indexes meses[mes - 1], so "1" picks the first entry. A non-numeric value
        // throws here, before the file is opened.
        int mes = Integer.parseInt(m);
        JSONObject rutaJson = new JSONObject();
        try {
            BufferedReader lector = new BufferedReader(new FileReader(ruta_fichero));
            String linea;
            String campo;
            String dato;
            // Each line is "key_value"; repeated keys are appended to the stored value
            while (true) {
                linea = lector.readLine();
                if (linea == null) break;
                // The key is the text before the first underscore and the value is the text
                // between the first and second underscores. For example, "P1_12:30_x" gives key P1
                // and value 12:30, and a line with no underscore gets an empty value.
                campo = linea.split("_")[0];
                Log.d("DEBUGEANDO", linea);
                try {
                    dato = linea.split("_")[1];
                } catch (Exception excepcion) {
                    dato = "";
                }
                try {
                    // For a repeated key, the earlier value is read from prefs, not rutaJson.
                    // Lines "P1_a" then "P1_b" yield "a,b" in both. Keys containing CFPunto keep
                    // only the latest value in the JSON, while prefs still get the joined string.
                    if (rutaJson.has(campo)) {
                        String anterior = recorrido.prefs.getString(campo, "anterior");
                        if (!campo.contains("CFPunto")) {
                            rutaJson.put(campo, anterior + "," + dato);
                        } else {
                            rutaJson.put(campo, dato);
                        }
                        recorrido.editor.putString(campo, anterior + "," + dato);
                    } else {
                        rutaJson.put(campo, dato);
                        recorrido.editor.putString(campo, dato);
                    }
                    // Committing after every line makes the value readable through prefs.getString
                    // when the same key appears again.
                    recorrido.editor.commit();
                } catch (Exception excepcion) {
                }
            }
            lector.close();
            // After parsing, this fixed list of keys is blanked in prefs. Keys read from the file
            // but missing from the list keep their last joined value.
            recorrido.editor.putString("R","");
            recorrido.editor.putString("BI","");
            recorrido.editor.putString("BC","");
            recorrido.editor.putString("SI","");
            recorrido.editor.putString("SD","");
            recorrido.editor.putString("MABon","");
            recorrido.editor.putString("MABoff","");
            recorrido.editor.putString("GPSon","");
            recorrido.editor.putString("GPSoff","");
            recorrido.editor.putString("GPSfix","");
            recorrido.editor.putString("GPSab","");
            recorrido.editor.putString("GPSap","");
            recorrido.editor.putString("CH","");
            recorrido.editor.putString("Toff","");
            recorrido.editor.putString("P1","");
            recorrido.editor.putString("P2","");
            recorrido.editor.putString("P3","");
            recorrido.editor.putString("P4","");
            recorrido.editor.putString("P5","");
            recorrido.editor.putString("P6","");
            recorrido.editor.putString("P7","");
            recorrido.editor.putString("PD","");
            recorrido.editor.commit();

            // Overwrites the line file with the JSON text, so the same path now holds what gets
            // uploaded.
            PrintWriter fichero = new PrintWriter(temporal + "/" + nombreArchivo + ".json");
            fichero.append(rutaJson.toString());
            fichero.close();
        } catch (IOException excepcion) {
            // Preferences already updated from lines read before the failure are not rolled back.
            excepcion.printStackTrace();
            // Without the file there is nothing to upload; the driver is told
            recorrido.showMessage("No se pudo exportar la ruta", "error", 0);
            return;
        }

        // Tags the uploaded object with the application/json content type.
        StorageMetadata metadatos = new StorageMetadata.Builder().setContentType("application/json").build();
        // The path is /Usuarios/Recorridos/GPS/nombre/ano/month name/dia/document id. With mes 3,
        // the month segment is meses[2].
        StorageReference direccion = recorrido.storageRef.child("/Usuarios/Recorridos/GPS/" + nombre + "/" + ano + "/" + recorrido.meses[mes - 1] + "/" + dia + "/" + rutaCopiada);
        Uri archivoExportar = Uri.fromFile(ruta_fichero);
        UploadTask subida = direccion.putFile(archivoExportar, metadatos);
        // The temp file is deleted only after a successful upload. On failure
        // IgnoredFailureCallback does nothing, so the JSON file stays in the temp directory.
        subida.addOnSuccessListener(new RouteFileCleaner(owner.recorrido, nombreArchivo)).addOnFailureListener(new IgnoredFailureCallback(owner.recorrido));
    }
}
