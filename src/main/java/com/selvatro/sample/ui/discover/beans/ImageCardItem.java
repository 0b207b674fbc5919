/*
 * Builds the view of one discover card from a user's data and posts that user when the card is
 * tapped. getView inflates item_card_image and fills in the photo, nickname, gender icon, age and
 * formatted distance. It hides the two badge views and tags the root with a ViewHolder that holds
 * them, so code that has only the card view can reach the badges without another lookup.
 */
package com.selvatro.sample.ui.discover.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.reading.fatecome.R;
import com.selvatro.sample.utils.NumberFormatter;

import lib.view.event.EventReporter;

/**
 * A user's card: photo, name, gender and age, distance, and the dislike / like badges that show
 * while it is dragged. A tap posts 2097665 with the user.
 */
public class ImageCardItem extends BaseCardItem {
    private final DiscoverBean.DataBean.ListBean mInfo;

    /**
     * Holds the views R.id.left and R.id.right. getView sets both to alpha 0, so they stay
     * invisible until something raises their alpha.
     */
    public static class ViewHolder {
        public View left;
        public View right;
    }

    public ImageCardItem(Context context, DiscoverBean.DataBean.ListBean info) {
        super(context);
        mInfo = info;
    }

    public DiscoverBean.DataBean.ListBean getmInfo() {
        return mInfo;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // convertView is not used, so each call yields a new view. attachToRoot is false, so
        // parent only supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_image, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.left = view.findViewById(R.id.left);
        holder.right = view.findViewById(R.id.right);
        holder.left.setAlpha(0);
        holder.right.setAlpha(0);
        view.setTag(holder);
        Glide.with(mContext).load(mInfo.getHeadPhoto()).into((ImageView) view.findViewById(R.id.iv_photo));
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(mInfo.getNickName());
        TextView age = view.findViewById(R.id.tv_sex_age);
        // Gender "1" gets the male icon; any other value, null included, gets the female one. The
        // icon is drawn to the left of the age text.
        age.setCompoundDrawablesWithIntrinsicBounds("1".equals(mInfo.getGender()) ? R.mipmap.ic_sex_b_white : R.mipmap.ic_sex_g_white, 0, 0, 0);
        age.setText(mInfo.getAge());
        ((TextView) view.findViewById(R.id.tv_distance)).setText(
                mContext.getString(R.string.show_distance, NumberFormatter.formatDistance(mInfo.getDistance())));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole ListBean goes with the event, not just the id, so whoever receives it
                // has name, photo and distance at hand.
                EventReporter.post(2097665, mInfo);
            }
        });
        return view;
    }
}
