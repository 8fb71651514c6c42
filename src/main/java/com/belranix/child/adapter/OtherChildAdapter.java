/*
 * Lists children in a RecyclerView, each row showing a round head photo, name, age and the days
 * left until the next birthday. addAll replaces the whole contents and refreshes the list.
 * onBindViewHolder fills a row only when its entry has a child.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.Childs;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OtherChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Childs> childses;
    private Activity activity;

    public OtherChildAdapter(Activity activity) {
        this.activity = activity;
        this.childses = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list after clearing it, so later changes to the
     * caller's list have no effect; null just empties the list.
     */
    public void addAll(ArrayList<Childs> childses) {
        this.childses.clear();
        if (childses != null)
            this.childses.addAll(childses);
        notifyDataSetChanged();

    }

    /**
     * Returns the entry at position; an invalid position throws.
     */
    public Childs getActivityDetail(int position) {
        return childses.get(position);
    }


    @Override
    public int getItemCount() {
        return childses.size();
    }

    /**
     * Each position becomes its own view type, so a holder is only ever reused for the same
     * position and every row inflates its own layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_family_child_item1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Childs childs = this.childses.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // An entry without a child leaves the row as inflated, or as this holder last showed it.
        if (childs.child != null) {

            ImageLoader.getInstance().displayImage(childs.child.headphotourl, viewHolder.childIcon, PhotoUtil.getHeadImageOptions());
        // Puts the inlineicon_open drawable at the right end of the setChild text.
        viewHolder.setChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inlineicon_open, 0);
        viewHolder.childName.setText(childs.child.name);
        viewHolder.age.setText(Utils.getNeturalAge(childs.child.birthday));
        // The value returned by getNextBirthday fills the %1$s placeholder in the text.
        viewHolder.next_birthaday_days.setText( String.format("距离下次生日 %1$s 天", Utils.getNextBirthday(childs.child.birthday)));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.setChild)
        TextView setChild;
        @Bind(R.id.childName)
        TextView childName;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.next_birthaday_days)
        TextView next_birthaday_days;
        @Bind(R.id.childIcon)
        CircleImageView childIcon;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }


}
