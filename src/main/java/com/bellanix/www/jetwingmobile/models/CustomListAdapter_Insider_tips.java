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
 * Binds rows the same way as CustomListAdapter but uses deals_list_row. That layout must hold
 * list_image, title, subtitle and btndeals, or a lookup returns null.
 */
public class CustomListAdapter_Insider_tips extends ArrayAdapter<DealsModel>{

    private final Activity context;
    private boolean remove;
    public CustomListAdapter_Insider_tips(Activity context,ArrayList<DealsModel> deals, boolean isremoveButton)
    {
       super(context, R.layout.deals_list_row, deals);
        this.context = context;
        this.remove  = isremoveButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DealsModel deal = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Giving parent with false takes the row's layout params without attaching. The list
            // adds the row itself.
            convertView =  LayoutInflater.from(getContext()).inflate(R.layout.deals_list_row, parent, false);
        }
        // Lookup view for data population
        ImageView imageView = (ImageView)convertView.findViewById(R.id.list_image);
        TextView titletext = (TextView) convertView.findViewById(R.id.title);
        TextView subtitletext = (TextView) convertView.findViewById(R.id.subtitle);
        Button button = (Button) convertView.findViewById(R.id.btndeals);

        // Set on every bind. GONE removes the button from the layout, not just from sight.
        if(remove)
            button.setVisibility(View.GONE);
        else
            button.setVisibility(View.VISIBLE);

        // Populate the data into the template view using the data object
        titletext.setText(deal.getTitleName());
        subtitletext.setText(deal.getSubTitleName());
        Picasso mPicasso = Picasso.with( context );
        // On a reused row, Picasso cancels the previous request for this ImageView first, so a
        // late load cannot overwrite this deal's image.
        mPicasso.load(deal.getImageURL()).placeholder(R.drawable.loadingimg).error(R.drawable.no_image_available)
                .into(imageView);
        // Return the completed view to render on screen
        return convertView;
    }


}
