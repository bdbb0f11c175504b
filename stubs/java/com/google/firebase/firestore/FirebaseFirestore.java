package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore: one in-memory store per process, documents kept by their path
 * ("coleccion/doc/subcoleccion/doc"), seeded at first use from stubs/data/firestore.json
 * ("documentos"; the folder is set by the system property stubs.data).
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instancia;
    private final Map<String, Map<String, Object>> documentos = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instancia == null) {
            instancia = new FirebaseFirestore();
            JSONObject docs = semilla().optJSONObject("documentos");
            if (docs != null) {
                for (Iterator<String> it = docs.keys(); it.hasNext(); ) {
                    String ruta = it.next();
                    instancia.put(ruta, (Map<String, Object>) valor(docs.opt(ruta)));
                }
            }
        }
        return instancia;
    }

    /** Drops every document; the next getInstance() seeds a new store. */
    public static synchronized void reset() {
        instancia = null;
    }

    /** The seed data file, also read by the Auth stand-in for its accounts. */
    public static JSONObject semilla() {
        try {
            File f = new File(System.getProperty("stubs.data", "stubs/data"), "firestore.json");
            return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static Object valor(Object v) {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, valor(((JSONObject) v).opt(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(valor(((JSONArray) v).opt(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    public CollectionReference collection(String ruta) {
        return new CollectionReference(this, ruta);
    }

    public synchronized void put(String ruta, Map<String, ?> datos) {
        documentos.put(ruta, new HashMap<String, Object>(datos));
    }

    public synchronized Map<String, Object> read(String ruta) {
        Map<String, Object> datos = documentos.get(ruta);
        return datos == null ? null : new HashMap<>(datos);
    }

    public synchronized void delete(String ruta) {
        documentos.remove(ruta);
    }

    /** Paths of the documents directly in the collection at the given path, in insertion order. */
    public synchronized List<String> list(String coleccion) {
        List<String> rutas = new ArrayList<>();
        for (String ruta : documentos.keySet()) {
            if (ruta.startsWith(coleccion + "/") && ruta.indexOf('/', coleccion.length() + 1) < 0) rutas.add(ruta);
        }
        return rutas;
    }
}
