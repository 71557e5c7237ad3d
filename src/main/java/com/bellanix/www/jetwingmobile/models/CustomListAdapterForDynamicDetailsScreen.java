/*
 * Shows one row per '@'-separated entry string, putting the entry's name, location id, latitude,
 * longitude and type into separate labels. Each row is inflated new, every label is cleared, and
 * then the entry's fields are written in.
 */
package com.bellanix.www.jetwingmobile.models;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;

import java.util.Arrays;
import java.util.List;

public class CustomListAdapterForDynamicDetailsScreen extends ArrayAdapter<String>
{

	private final Activity context;

	/**
	 * This is the list passed to the superclass, so getCount follows its size, and getView reads
	 * each entry from it by position.
	 */
	private List<String> _listDataHeader;

	public CustomListAdapterForDynamicDetailsScreen(Activity context,
	      List<String> listDataHeader) {
		super(context, R.layout.list_item_dynamicmenu_detailsscreen, listDataHeader);
		this.context = context;
		 this._listDataHeader = listDataHeader;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the passed view is never reused, so no text from
		// another position can carry over.
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.list_item_dynamicmenu_detailsscreen, null, true);

		TextView txtListChild = (TextView) rowView
		        .findViewById(R.id.lblListItem);
		txtListChild.setText("");
		// The ID label is only cleared and is never filled later.
		TextView txtListChildID = (TextView) rowView
		        .findViewById(R.id.lblListItemID);
		txtListChildID.setText("");

		TextView lbllocationIDT = (TextView) rowView
		        .findViewById(R.id.lbllocationID);
		lbllocationIDT.setText("");

		TextView lbllocationLatiT = (TextView) rowView
		        .findViewById(R.id.lbllocationLati);
		lbllocationLatiT.setText("");

		TextView lbllocationlonT = (TextView) rowView
		        .findViewById(R.id.lbllocationlon);
		lbllocationlonT.setText("");

		TextView lbllocationtype = (TextView) rowView
		        .findViewById(R.id.lbllocationtype);
		lbllocationtype.setText("");

		// Entries are '@'-separated: name, (unused), location id, latitude, longitude, type
		// Trailing empty fields are kept, and missing ones are null, which leaves their labels empty.
		String[] ar = Arrays.copyOf(this._listDataHeader.get(position).split("@", -1), 6);

		String childTextEdited = ar[0];
		String childTextSubcat = ar[5];
		lbllocationIDT.setText(ar[2]);
		lbllocationLatiT.setText(ar[3]);
		lbllocationlonT.setText(ar[4]);
		lbllocationtype.setText(childTextSubcat);

		txtListChild.setText(childTextEdited);

		return rowView;
	}
}
