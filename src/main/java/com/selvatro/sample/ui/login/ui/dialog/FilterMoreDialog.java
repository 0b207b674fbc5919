package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.my.beans.ExperiencesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Type "4": picks a job of the list setItems gives and posts 393252 with its id (a numeric text);
 * type "10": picks a hukou kind and posts 393264 with its text.
 */
public class FilterMoreDialog extends FilterListDialog {
    private List<ExperiencesBean.DataBean> jobs;

    public FilterMoreDialog(Context context, String type) {
        // Type "4" starts empty and waits for setItems; every other type is treated as hukou.
        super(context, "4".equals(type) ? 393252 : 393264,
                context.getResources().getStringArray("4".equals(type) ? R.array.empty : R.array.hukou));
    }

    public void setItems(List<ExperiencesBean.DataBean> jobs) {
        // jobs must line up with the shown names index by index, since valueAt reads the id at the
        // tapped position.
        this.jobs = jobs;
        List<String> names = new ArrayList<>();
        for (ExperiencesBean.DataBean job : jobs) {
            names.add(job.getExperienceName());
        }
        showItems(names);
    }

    @Override
    Object valueAt(int position) {
        // Until setItems is called the row text is posted; afterwards the id as text, e.g. id 7
        // posts "7".
        return jobs == null ? super.valueAt(position) : "" + jobs.get(position).getId();
    }
}
