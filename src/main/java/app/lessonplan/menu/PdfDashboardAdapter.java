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
 * Lists files by name in adapter_pdf_dashboard rows. files is the same list object the
 * ArrayAdapter holds, so changes through either are seen here.
 */
public class PdfDashboardAdapter extends ArrayAdapter<File>{

    /**
     * Overwritten on every getView call, so it refers to whichever row was drawn last.
     */
    public PdfDashboardViewHolder holder;
    public ArrayList<File> files;

    public PdfDashboardAdapter(@NonNull Context context, ArrayList<File> files) {
        super(context, R.layout.adapter_pdf_dashboard, files);
        this.files = files;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_pdf_dashboard, parent, false);
            holder = new PdfDashboardViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (PdfDashboardViewHolder) convertView.getTag();
        }

        holder.nameView.setText(files.get(position).getName());

        return convertView;
    }

    // All rows share one view type
    @Override
    public int getViewTypeCount() {
        // An empty list still reports one type, because ListView requires at least one. Five files
        // report five types, though every row has type 0.
        if (files.size() > 0) return files.size();
        else return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // One type for every position, so any row's convertView is recycled into any other, and the
        // type stays under the count read when the list was attached, however many files are added.
        return 0;
    }
    public class PdfDashboardViewHolder{
        public TextView nameView;

    }
}
