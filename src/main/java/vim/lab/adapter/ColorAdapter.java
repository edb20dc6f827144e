/*
 * Supplies list rows for a set of FontSetting items, drawing each item's colour as a swatch and
 * marking one chosen row. Callers replace the data with setColors and move the highlight with
 * setSelectedPosition, and both call notifyDataSetChanged so the list asks getView again. getView
 * reuses rows through a ColorHolder stored in the view's tag and repaints the swatch and row
 * background on every call.
 */
package vim.lab.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import vim.lab.FontClasses.FontSetting;
import vim.lab.dslrcameraeffect.R;

/**
 * Adapter for color swatches: each row shows an oval filled with the item's getColor() value, with
 * a darker 1 dp border.
 */
public class ColorAdapter extends BaseAdapter {
	/**
	 * Owned list, created in the constructor and refilled in place by setColors; the reference
	 * itself is never replaced.
	 */
	private List<FontSetting> items;
	private Context context;

	/**
	 * getView highlights the row whose position equals this value; -1 matches no row because
	 * positions start at 0.
	 */
	private int selectedPosition = -1;// no selected first


	public ColorAdapter(Context context) {
		this.context = context;
		items = new ArrayList<FontSetting>();
	}
	public FontSetting getColorAt(int position){
		// A position at or past the end gives null; a negative position reaches List.get and
		// throws IndexOutOfBoundsException.
		if(items==null || position>=items.size())
			return null;
		return items.get(position);
	}

	public void setColors(List<FontSetting> _items) {
		// Copies the caller's elements, so later changes to _items do not reach the adapter; a
		// null list makes addAll throw NullPointerException.
		items.clear();
		items.addAll(_items);

		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return getColorAt(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		FontSetting f = items.get(i);
		
		ColorHolder holder = null;
		if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.adapter_font_item_color, null);

			holder = new ColorHolder();
			holder.container = (FrameLayout) view.findViewById(R.id.item_container);
			holder.image = (ImageView) view.findViewById(R.id.small_item_image);

			view.setTag(holder);
		} else {
			holder = (ColorHolder) view.getTag();
		}
		
		// A recycled row still holds the GradientDrawable set last time, which is reused and
		// recoloured, so only a fresh row builds a new oval.
		Drawable bg = holder.image.getDrawable();
		int color = f.getColor();
		GradientDrawable gradient = null;
		if(bg!=null && bg instanceof GradientDrawable){
			gradient = (GradientDrawable)bg;
		}
		else{
			gradient = new GradientDrawable();
		    gradient.setShape(GradientDrawable.OVAL);
		}
		// Each channel is scaled to 192/256 of its value and alpha is dropped because Color.rgb is
		// opaque: a red of 200 gives 200*192/256 = 150.
		int borderColor = Color.rgb((Color.red(color) * 192 / 256), Color.green(color) * 192 / 256, Color.blue(color) * 192 / 256);
		gradient.setColor(color);
		// Converts 1 dp to pixels and truncates with the int cast, so 1.5 px on a 1.5 density
		// screen becomes 1.
		int border_dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
		gradient.setStroke(border_dp, borderColor);
	    holder.image.setImageDrawable(gradient);

		// Both branches set the background, which is needed because a recycled row may still show
		// the highlight from another position.
		if(this.selectedPosition == i)
			holder.container.setBackgroundResource(R.drawable.font_bg_color_select);
		else
			holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		
		return view;
	}
	private class ColorHolder{
		ImageView image;
		FrameLayout container;
	}
}
