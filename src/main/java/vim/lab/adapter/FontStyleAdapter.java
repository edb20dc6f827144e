/*
 * Supplies list rows that show each FontInfo's name rendered in its own typeface, with one row
 * highlighted. setItems copies new data and setSelectedPosition moves the highlight; each calls
 * notifyDataSetChanged so getView runs again, reusing rows through a FontStyleHolder kept as the
 * view tag.
 */
package vim.lab.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vim.lab.FontClasses.FontInfo;
import vim.lab.dslrcameraeffect.R;

public class FontStyleAdapter extends BaseAdapter {
	private List<FontInfo> items;
	private Context context;

	/**
	 * -1 matches no row; being package-private, it can also be set directly from the same package
	 * without a refresh.
	 */
	int selectedPosition=-1; //default

	public FontStyleAdapter(Context context) {
		this.context = context;
		items = new ArrayList<FontInfo>();
	}
	public FontInfo getFontAt(int position){
		// A position at or past the end gives null; a negative one throws from List.get.
		if(items==null || position>=items.size())
			return null;
		return items.get(position);
	}

	public void setItems(List<FontInfo> _items) {
		items.clear();
		items.addAll(_items);

		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return getFontAt(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		FontStyleHolder holder = null;
		if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.adapter_font_item_style, null);

			holder = new FontStyleHolder();
			holder.text = (TextView) view.findViewById(R.id.txt_font_style_item);
			holder.container = (LinearLayout) view.findViewById(R.id.ll_font_style_single);
			view.setTag(holder);
		} else {
			holder = (FontStyleHolder) view.getTag();
		}
		
		// Typeface and text are set on every call so that a recycled row never keeps the previous
		// item's font.
		holder.text.setTypeface(items.get(i).getTypeface());
		holder.text.setText(items.get(i).getName());
		
		// The highlight goes on the TextView, not the container; both branches run so a recycled
		// row loses a stale highlight.
		if(selectedPosition == i)
			holder.text.setBackgroundColor(context.getResources().getColor(R.color.darkGrey));
		else
			holder.text.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		
		return view;
	}
	private class FontStyleHolder{
		TextView text;
		LinearLayout container;
	}
}
