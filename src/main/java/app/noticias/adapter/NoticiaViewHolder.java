/*
 * Holds the title, date and icon views of one news row, found once when the row is built so
 * binding can set them directly; the title is set to marquee ellipsizing.
 */
package app.noticias.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrofen.combizona.oroverde.R;

public class NoticiaViewHolder extends RecyclerView.ViewHolder {

    public TextView titulo;
    public TextView fecha;
    public ImageView icono;

    public NoticiaViewHolder(View itemView) {
        super(itemView);
        titulo=itemView.findViewById(R.id.tv_NotiTitulo);
        titulo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        fecha=itemView.findViewById(R.id.tv_DiaNotiFecha);
        icono=itemView.findViewById(R.id.iv_DiaNotiIcono);
    }
}
