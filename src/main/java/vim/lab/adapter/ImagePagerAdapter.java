/*
 * Pages through image files given by path, one TouchImageView per page. instantiateItem inflates a
 * page, decodes its file and adds it to the pager's container, returning the view itself as the
 * page key. destroyItem removes that same object, and isViewFromObject matches page and key by
 * equality.
 */
package vim.lab.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vim.lab.dslrcameraeffect.R;
import vim.lab.dslrcameraeffect.TouchImageView;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * chua danh sanh duong dan cua hinh anh
     */
    private List<String> paths = null;
    /**
     * The path list is kept by reference, not copied; a null list gives zero pages.
     */
    private Context context = null;

    public ImagePagerAdapter(Context _context, List<String> _paths) {
        this.paths = _paths;
        this.context = _context;
    }

    @Override
    public int getCount() {
        return (paths == null) ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated detached so that the returned object is the page itself, which addView below
        // attaches.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);

        TouchImageView iv = (TouchImageView) view.findViewById(R.id.imageView);
        // Decodes the whole file synchronously on each instantiation; decodeFile returns null for
        // an unreadable file, leaving the page empty.
        Bitmap bm = BitmapFactory.decodeFile(paths.get(position));
        iv.setImageBitmap(bm);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
