/*
 * Shows each string of the given list as the text of one row, through the view with id radiobut.
 */
package com.bellanix.www.jetwingmobile.models;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;

import java.util.List;

public class CustomListAdapterForMapDynamicMenu extends ArrayAdapter<String>
{

	private final Activity context;
	private List<String> _listDataHeader;

	public CustomListAdapterForMapDynamicMenu(Activity context,
	      List<String> listDataHeader) {
		super(context, R.layout.list_item_dynamicmenu_map, listDataHeader);
		this.context = context;
		this._listDataHeader = listDataHeader;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A row is inflated on every call and the passed view is ignored, so each row starts from
		// the layout's own state.
		View rowView = inflater.inflate(R.layout.list_item_dynamicmenu_map, null,
		        true);

		TextView txtListChild = (TextView) rowView.findViewById(R.id.radiobut);
		txtListChild.setText("");
		txtListChild.setText(this._listDataHeader.get(position));
		return rowView;
	}
}
