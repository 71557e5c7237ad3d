package com.bellanix.www.jetwingmobile.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid adapter over parallel lists: ImagesarrayListURLs gives each cell's image source,
 * ImagesarrayListTitles its title, and ImagesarrayListIDSampleIT its id text. Entries at the same
 * index belong to the same cell.
 */
public class CustomGrid extends BaseAdapter  {
    private Context mContext;
    ArrayList<String> ImagesarrayListURLs = new ArrayList<>();
    ArrayList<String> ImagesarrayListTitles = new ArrayList<>();
    ArrayList<String> ImagesarrayListIDSampleIT = new ArrayList<>();

    /**
     * With this form ImagesarrayListIDSampleIT stays empty, so no id text is set.
     */
    public CustomGrid(Context c, ArrayList<String> ImagesarrayListURLs, ArrayList<String> ImagesarrayListTitles) {
        mContext = c;
        this.ImagesarrayListURLs = ImagesarrayListURLs;
        this.ImagesarrayListTitles = ImagesarrayListTitles;

    }

    public CustomGrid(Context c, ArrayList<String> ImagesarrayListURLs, ArrayList<String> ImagesarrayListTitles, ArrayList<String> ImagesarrayListIDSampleIT) {
        mContext = c;
        this.ImagesarrayListURLs = ImagesarrayListURLs;
        this.ImagesarrayListTitles = ImagesarrayListTitles;
        this.ImagesarrayListIDSampleIT = ImagesarrayListIDSampleIT;

    }

    @Override
    public int getCount() {
        // The count comes from ImagesarrayListURLs alone. The other lists used in getView must be
        // at least this long, or get(position) throws.
        return ImagesarrayListURLs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;


        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            grid = inflater.inflate(R.layout.why_srilanka_base_imageview, null);

        } else {
            // A reused view is filled again for its new position below.
            grid = convertView;
        }
        TextView textView = (TextView) grid.findViewById(R.id.ImageTiltle);
        TextView textViewID = (TextView) grid.findViewById(R.id.ImageID);
        // If this list is empty, the id label keeps its layout text. If it is not empty, it
        // must cover every position.
        if(ImagesarrayListIDSampleIT.size()>0)
            textViewID.setText(ImagesarrayListIDSampleIT.get(position));
        ImageView image = (ImageView) grid
                .findViewById(R.id.imageViewMain);
        textView.setText(ImagesarrayListTitles.get(position));

        // Both caches are bypassed, so every shown cell fetches its image again. The placeholder
        // shows while loading, and the fallback image shows on failure.
        Picasso.with(mContext).load(ImagesarrayListURLs.get(position)).placeholder(R.drawable.loadingimg).error(R.drawable.no_image_available).networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(image);


        return grid;
    }


}
