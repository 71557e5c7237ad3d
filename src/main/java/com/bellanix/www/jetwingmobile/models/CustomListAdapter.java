package com.bellanix.www.jetwingmobile.models;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for deal rows. The remove flag is fixed per adapter and hides the row button on every
 * row.
 */
public class CustomListAdapter extends ArrayAdapter<DealsModel>{

    private final Activity context;
    private boolean remove;
    public CustomListAdapter(Activity context,ArrayList<DealsModel> deals,boolean isremoveButton)
    {
        super(context, R.layout.deals_list_row_revised,deals);
        this.context = context;
        this.remove  = isremoveButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DealsModel deal = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Passing parent with false applies the layout's params without attaching. The
            // ListView attaches the row itself.
            convertView =  LayoutInflater.from(getContext()).inflate(R.layout.deals_list_row_revised, parent, false);
        }
        // Lookup view for data population
        ImageView imageView = (ImageView)convertView.findViewById(R.id.list_image);
        TextView titletext = (TextView) convertView.findViewById(R.id.title);
        TextView subtitletext = (TextView) convertView.findViewById(R.id.subtitle);
        Button button = (Button) convertView.findViewById(R.id.btndeals);
        // The button is set on every bind. GONE also frees its space in the row, unlike INVISIBLE.
        if(remove)
        {
            button.setVisibility(View.GONE);

        }
        else
        {
            button.setVisibility(View.VISIBLE);

        }
        // Populate the data into the template view using the data object
        titletext.setText(deal.getTitleName());
        subtitletext.setText(deal.getSubTitleName());
        Picasso mPicasso = Picasso.with( context );
        // Picasso cancels any earlier request on the same ImageView, so a recycled row ends up
        // showing this deal's image.
        mPicasso.load(deal.getImageURL()).placeholder(R.drawable.loadingimg).error(R.drawable.no_image_available)
                .into(imageView);
        // Return the completed view to render on screen
        return convertView;
    }


}
