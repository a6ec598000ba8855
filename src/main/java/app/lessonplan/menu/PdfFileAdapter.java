package app.lessonplan.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gh.sammie.lessonplan.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists files by name in adapter_pdf rows. files and the ArrayAdapter hold the same list object,
 * so add or remove through either one shows up in getView.
 */
public class PdfFileAdapter extends ArrayAdapter<File> {

    /**
     * Reassigned on every getView call, so it always points at the most recently drawn row.
     */
    public PdfViewHolder holder;

    public ArrayList<File> files;

    public PdfFileAdapter(@NonNull Context context, ArrayList<File> files ) {
        super(context, R.layout.adapter_pdf, files);
        this.files = files;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_pdf, parent, false);
            holder = new PdfViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (PdfViewHolder) convertView.getTag();
        }

        holder.nameView.setText(files.get(position).getName());

        return convertView;
    }

    // All rows share one view type
    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an empty list still reports 1. With 3 files it
        // reports 3, though every row has type 0.
        if (files.size() > 0) return files.size();
        else return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // One type for every position: a recycled row serves any position, and files added after
        // the list was attached never exceed the count read then.
        return 0;
    }

    public class PdfViewHolder{
    public TextView nameView;

}
}
