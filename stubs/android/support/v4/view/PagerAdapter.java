// Stand-in for the support library's PagerAdapter (no registry serves it): makes and drops the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    @Deprecated
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("instantiateItem is not implemented");
    }

    @Deprecated
    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem is not implemented");
    }

    /**
     * Rebuilds every page through the pager, unlike the library, which asks getItemPosition which
     * pages to keep.
     */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }
}
