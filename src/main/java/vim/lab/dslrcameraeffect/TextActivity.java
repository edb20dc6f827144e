/*
 * Runs a text editor screen where the user types into a preview field and styles it by font,
 * color, size and opacity before returning the result. onCreate finds the views, fills the color
 * grid and the font list from the AppConfig arrays and wires the seek bars and tab clicks. The
 * three show*Tab methods share currentTab (0 keyboard, 1 style, 2 color) and the keyboardShowing
 * flag, which only the root layout's keyboard listener updates. Done renders the preview into the
 * application's textBitmap and returns isSave true. Back returns isSave false.
 */
package vim.lab.dslrcameraeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import vim.lab.FontClasses.CustomRootLayout;
import vim.lab.FontClasses.FontInfo;
import vim.lab.FontClasses.FontSetting;
import vim.lab.FontClasses.PanelHelper;
import vim.lab.FontClasses.PanelLayout;
import vim.lab.adapter.ColorAdapter;
import vim.lab.adapter.FontStyleAdapter;
import vim.lab.settings.AppConfig;

public class TextActivity extends Activity implements View.OnClickListener {
	EditText previewText;
	CustomRootLayout rootLayout;
	PanelLayout panelLayout;
	GridView colorGrid;
	ListView fontList;
	FontStyleAdapter fontAdapter;
	SeekBar sizeSeekBar;
	SeekBar opacitySeekBar;
	/**
	 * Recomputed on every size change as the sp_15 dimension in pixels divided by screen density,
	 * truncated to an int; the seek bar progress is added to it.
	 */
	float baseTextSize;

	/**
	 * Follows the actual keyboard state reported by rootLayout, so the tab methods know whether to
	 * show or hide the keyboard.
	 */
	private boolean keyboardShowing;
	/**
	 * Starts at 0, the keyboard tab, because that is Java's default for an int field.
	 */
	private int currentTab;
	private View styleTab;
	private View keyboardTab;
	private View colorTab;
	private ColorAdapter colorAdapter;

	// Renders the view at its unconstrained size into a new bitmap.
	public Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache(true);
		// The copy must be made before the cache is disabled, because disabling the drawing cache
		// discards its bitmap. The cache leaves out the view's own alpha (its parent applies it
		// on screen), so the copy is drawn with that alpha to keep the chosen opacity.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Paint alphaPaint = new Paint();
		alphaPaint.setAlpha(Math.round(view.getAlpha() * 255));
		new Canvas(returnedBitmap).drawBitmap(view.getDrawingCache(), 0, 0, alphaPaint);
		view.setDrawingCacheEnabled(false);
		return returnedBitmap;
	}

	/**
	 * Builds a color grid item from a label and a color value.
	 */
	public FontSetting createColorItem(String label, int color,
			String description) {
		FontSetting item = new FontSetting();
		item.setLabel(label);
		item.setColor(color);
		return item;
	}

	/**
	 * Builds a font list item that holds the name, the asset path and the typeface already loaded
	 * from it.
	 */
	public FontInfo createFontItem(String label, String path, Typeface typeface) {
		FontInfo item = new FontInfo();
		item.setName(label);
		item.setPath(path);
		item.setTypeface(typeface);
		return item;
	}

	/**
	 * Does nothing when the keyboard tab is already current. It requests the keyboard only when it
	 * is not already up, and it leaves the panel and the list visibility as they are.
	 */
	public void showKeyboardTab() {
		if (currentTab != 0) {
			currentTab = 0;
			keyboardTab.setSelected(true);
			styleTab.setSelected(false);
			colorTab.setSelected(false);
			if (!keyboardShowing) {
				PanelHelper.showKeyboard(previewText);
			}
		}
	}

	public void showColorTab() {
		if (currentTab != 2) {
			currentTab = 2;
			keyboardTab.setSelected(false);
			styleTab.setSelected(false);
			colorTab.setSelected(true);
			// The keyboard and the panel share screen space, so the panel is made visible as the
			// keyboard goes away.
			if (keyboardShowing) {
				PanelHelper.hideKeyboard(previewText);
				panelLayout.setVisibility(View.VISIBLE);
			}
			this.findViewById(R.id.ll_list_styles).setVisibility(View.GONE);
			this.findViewById(R.id.ll_grid_color).setVisibility(View.VISIBLE);
		}
	}

	public void showStyleTab() {
		if (currentTab != 1) {
			currentTab = 1;
			keyboardTab.setSelected(false);
			styleTab.setSelected(true);
			colorTab.setSelected(false);
			// Same keyboard-to-panel handover as in showColorTab, but this tab swaps in the font
			// list instead of the color grid.
			if (keyboardShowing) {
				PanelHelper.hideKeyboard(previewText);
				panelLayout.setVisibility(View.VISIBLE);
			}
			this.findViewById(R.id.ll_grid_color).setVisibility(View.GONE);
			this.findViewById(R.id.ll_list_styles).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Hides both lists, and hides the panel too when the keyboard is up, before finishing with
		// RESULT_OK and isSave false.
		this.findViewById(R.id.ll_list_styles).setVisibility(View.GONE);
		this.findViewById(R.id.ll_grid_color).setVisibility(View.GONE);
		if (keyboardShowing) {
			PanelHelper.hideKeyboard(previewText);
			panelLayout.setVisibility(View.GONE);
		}
		Intent data = new Intent();
		data.putExtra("isSave", false);
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three tabs and Done fall through to the default case and are ignored.
		switch (v.getId()) {
		case R.id.txt_keyboard:
			showKeyboardTab();
			break;
		case R.id.txt_style:
			showStyleTab();
			break;
		case R.id.txt_color:
			showColorTab();
			break;
		case R.id.txt_done:
			((DSLRCameraEffectApplication) getApplication()).textBitmap = captureView(previewText);
			if (keyboardShowing) {
				PanelHelper.hideKeyboard(previewText);
			}
			Intent data = new Intent();
			data.putExtra("isSave", true);
			this.setResult(RESULT_OK, data);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		previewText=(EditText)findViewById(R.id.txt_preview);
		rootLayout = (CustomRootLayout) findViewById(R.id.root_layout);
		keyboardTab = findViewById(R.id.txt_keyboard);
		keyboardTab.setOnClickListener(this);
		colorTab = findViewById(R.id.txt_color);
		colorTab.setOnClickListener(this);
		styleTab = findViewById(R.id.txt_style);
		styleTab.setOnClickListener(this);
		findViewById(R.id.txt_done).setOnClickListener(this);

		panelLayout = (PanelLayout) findViewById(R.id.panel_root);
		colorGrid = (GridView) findViewById(R.id.grid_select_color);
		fontList = (ListView) findViewById(R.id.list_select_font);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
		opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);

		opacitySeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Keep the text slightly visible at the lowest setting
						float alpha = (progress / 10f);
						// For example, progress 7 gives alpha 0.7, and progress 0 gives 0.2.
						alpha = alpha == 0.0 ? 0.2f : alpha;
						previewText.setAlpha(alpha);
					}
				});
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// For example, at density 2, if sp_15 resolves to 30 px, the base is 15, and
				// progress 5 sets the text size to 20 sp.
				baseTextSize = (int) (getResources().getDimension(
						R.dimen.sp_15) / getResources().getDisplayMetrics().density);
				previewText.setTextSize(baseTextSize + progress);
			}
		});
		List<FontSetting> colorItem = new ArrayList<FontSetting>();
		// The label is the item's index, and the AppConfig.COLORS value is the text color used
		// when that item is clicked.
		for (int i = 0; i < AppConfig.COLORS.length; i++) {
			String colornameString = "" + i;
			int color = AppConfig.COLORS[i];
			colorItem.add(createColorItem(colornameString, color, ""));
		}
		colorAdapter = new ColorAdapter(this);
		colorAdapter.setColors(colorItem);
		colorGrid.setAdapter(colorAdapter);

		colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is given the selected position so the grid can mark the chosen
				// color, and the color is then applied to the preview.
				FontSetting fontSetting = colorAdapter.getColorAt(position);
				colorAdapter.setSelectedPosition(position);
				previewText.setTextColor(fontSetting.getColor());
			}
		});

		List<FontInfo> fonts = new ArrayList<FontInfo>();
		// FONT_NAMES is read at the same index as FONT_PATHS, so it must have at least as many
		// entries. Each typeface is loaded once from assets at this point.
		for (int i = 0; i < AppConfig.FONT_PATHS.length; i++) {
			Typeface typeface = Typeface.createFromAsset(this.getAssets(),
					AppConfig.FONT_PATHS[i]);
			FontInfo font = createFontItem(AppConfig.FONT_NAMES[i],
					AppConfig.FONT_PATHS[i], typeface);
			fonts.add(font);

		}
		fontAdapter = new FontStyleAdapter(this);
		fontAdapter.setItems(fonts);
		fontList.setAdapter(fontAdapter);
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FontInfo font = fontAdapter.getFontAt(position);
				// Records the chosen row in the adapter, then applies that font's typeface to the
				// preview.
				fontAdapter.setSelectedPosition(position);
				previewText.setTypeface(font.getTypeface());
			}
		});
		// currentTab is already 0 here, so this call skips its body. The next line is what
		// actually marks the keyboard tab as selected.
		showKeyboardTab();
		keyboardTab.setSelected(true);
		rootLayout.setOnKeyboardShowingListener(new CustomRootLayout.OnKeyboardShowingListener() {
			@Override
			public void onKeyboardShowingChanged(boolean isShowing) {
				// The flag is set before showKeyboardTab runs, so that method sees the keyboard is
				// already up and does not request it again.
				keyboardShowing = isShowing;
				// Hiding the keyboard while on the keyboard tab closes the screen
				if (keyboardShowing) {
					// When the keyboard appears while the style or color tab is current, for
					// example after the user taps the preview, the keyboard tab becomes current
					// again.
					if (currentTab != 0) {
						showKeyboardTab();
					}
				} else if (currentTab == 0) {
					finish();
					// Passing 0 for both animations closes the screen without an exit transition.
					overridePendingTransition(0, 0);
				}
			}
		});
		
}
}
