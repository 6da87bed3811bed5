/*
 * Lists file entries one per row, showing each file's name without its last four characters, along
 * with its scenario, date-time and size text. The list passed in is kept as given and sets the row
 * count and order. getView fills a new or recycled row from the entry at its position.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.io.FileItem;

import java.util.List;

//----------------------------------------------------------------------------------------------------------------------
public class FileDialogAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    /**
     * Held by reference, so entries the caller changes show after notifyDataSetChanged.
     */
    List<FileItem> fileItems;



    //-----------------------------------------------------------------------------------------------------------------
    public FileDialogAdapter(Context context, List<FileItem> fileItems)
    {
        inflater = LayoutInflater.from(context);
        this.fileItems = fileItems;
    }



    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        return fileItems.size();
    }



    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public Object getItem(int position)
    {
        return fileItems.get(position);
    }



    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Views are found once per inflated row and cached on its tag for reuse.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_file_dialog, parent, false);
            holder.nameFile = convertView.findViewById(R.id.textViewNameFile);
            holder.scenario = convertView.findViewById(R.id.textViewScenario);
            holder.dateTime = convertView.findViewById(R.id.textViewDateTime);
            holder.size = convertView.findViewById(R.id.textViewSize);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name shown without its four-character extension
        String nameFile = fileItems.get(position).getNameFile();
        // The name needs at least four characters, or substring throws; for example "report.txt"
        // becomes "report".
        nameFile = nameFile.substring(0, nameFile.length() - 4);

        holder.nameFile.setText(nameFile);
        holder.scenario.setText(fileItems.get(position).getScenario());
        holder.dateTime.setText(fileItems.get(position).getDateTime());
        // All four fields are set on every bind, so a recycled row keeps nothing of the file it
        // showed before.
        holder.size.setText(fileItems.get(position).getSize());

        return convertView;
    }



    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position)
    {
        // The row index is the id.
        return position;
    }



    //-----------------------------------------------------------------------------------------------------------------
    private class ViewHolder
    {
        /**
         * Views of one row, cached on the row's tag.
         */
        TextView nameFile;
        TextView scenario;
        TextView dateTime;
        TextView size;
    }
}
//----------------------------------------------------------------------------------------------------------------------
