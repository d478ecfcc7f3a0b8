/*
 * Fills a grid with square image cells, one for each URL in listUrl, and Picasso loads each cell.
 * A cell's position also serves as its item id.
 */
package dq.threed.hdwallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<String> listUrl;
    int width;

    public GridAdapter(Activity activity, ArrayList<String> listUrl, int width) {
        this.activity = activity;
        this.listUrl = listUrl;
        this.width = width;
    }

    @Override
    public int getCount() {
        return listUrl.size();
    }

    @Override
    public Object getItem(int position) {
        return listUrl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; anything else gets a new view.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // Every cell is width × width pixels, and the size is set again on reused views as well.
        iv.setLayoutParams(new AbsListView.LayoutParams(width, width));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso fills the view asynchronously. On a reused view, the new request takes the place
        // of the one made earlier.
        Picasso.with(activity).load(listUrl.get(position)).into(iv);
        return iv;
    }
}
