/*
 * Plain holder for one news item: title, body, date text and image file name, all public and set
 * by the constructor.
 */
package app.noticias.modelo;

public class Noticia {
    public String titulo;
    public String cuerpo;
    public String fecha;
    public String imagen;

    public Noticia(String titulo, String contenido, String fecha, String imagen) {
        this.titulo = titulo;
        this.cuerpo = contenido;
        this.fecha = fecha;
        this.imagen = imagen;
    }
}
