/*
 * Renders DynamicData items as RecyclerView rows. Each row describes a diary, height, weight or
 * photo record, a comment left on a photo, or a growth archive made from a template. The screen
 * appends pages with addList, empties the list with clearData and reads items back with getData.
 * Clicks on a row's container reach an OnRecyclerViewListener through the position stored in the
 * holder at bind time. Archive pictures come from the template list fetched once in the
 * constructor and decoded from the app's assets.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.model.DynamicData;
import com.belranix.child.model.TemplateObject;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list and grows page by page in arrival order.
     */
    ArrayList<DynamicData> listinfo = new ArrayList<>();
    Activity activity;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * This is read once in the constructor and iterated for each archive row, so it must be
     * non-null before such a row is bound.
     */
    ArrayList<TemplateObject> templateObjects;
    public DynamicAdapter(Activity activity) {
        this.activity = activity;
        templateObjects = SuperApp.getSrc(); //获取本地所有模板

    }

    /**
     * Appends a page to the list; null adds nothing. No refresh is triggered here.
     */
    public void addList(ArrayList<DynamicData> listinfo) {
        if (listinfo != null) {
            this.listinfo.addAll(listinfo);
        }
    }

    /**
     * Empties the list before page 1 is loaded again.
     */
    public void clearData(){
        listinfo.clear();
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null silences
     * clicks.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public DynamicData getData(int pos){
        return listinfo.get(pos);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_list, parent, false);
         ViewHolder viewHolder = new ViewHolder(view);
        return     viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DynamicData dynamicData  =listinfo.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Stored so that the click handler reports this item's index. It is overwritten each time
        // the holder is rebound to another position.
        viewHolder.position = position;
        if(!dynamicData.recordinfo.isEmpty()){
            // pic is hidden first and only type 1 shows it again, so a holder reused from a photo
            // row loses its picture for the other record types.
            viewHolder.pic.setVisibility(View.GONE);
                if(dynamicData.recordinfo.get(0).recordType==3){
                    ImageLoader.getInstance().displayImage(dynamicData.recordinfo.get(0).userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());
                    viewHolder.title.setText(dynamicData.recordinfo.get(0).userinfo.nickname+"发布了日记");
                    viewHolder.describe.setText(dynamicData.recordinfo.get(0).data);
                }else if(dynamicData.recordinfo.get(0).recordType==4){
                    ImageLoader.getInstance().displayImage(dynamicData.recordinfo.get(0).userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());
                    viewHolder.title.setText(dynamicData.recordinfo.get(0).userinfo.nickname+"记录了身高");
                    viewHolder.describe.setText(dynamicData.recordinfo.get(0).dataDesc);
                }else if(dynamicData.recordinfo.get(0).recordType==5){
                    ImageLoader.getInstance().displayImage(dynamicData.recordinfo.get(0).userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());
                    viewHolder.title.setText(dynamicData.recordinfo.get(0).userinfo.nickname+"记录了体重");
                    viewHolder.describe.setText(dynamicData.recordinfo.get(0).dataDesc);
                }else if(dynamicData.recordinfo.get(0).recordType==1){
                    viewHolder.pic.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(dynamicData.recordinfo.get(0).userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());
                    // For example, nickname Ann with recordcount 5 reads Ann上传了5张照片, and the first
                    // record's data is loaded as the picture.
                    viewHolder.title.setText(dynamicData.recordinfo.get(0).userinfo.nickname+"上传了"+dynamicData.recordcount+"张照片");
                    ImageLoader.getInstance().displayImage(dynamicData.recordinfo.get(0).data, viewHolder.pic, PhotoUtil.getHeadImageOptions());
                    viewHolder.describe.setText(dynamicData.recordinfo.get(0).dataDesc);

                }

        }

        // This branch runs after the record branch, so when commentinfo is present its avatar,
        // title and text replace those set above. The picture still comes from the first record.
        if(dynamicData.commentinfo!=null){
            viewHolder.pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(dynamicData.recordinfo.get(0).data, viewHolder.pic,PhotoUtil.getHeadImageOptions() );
            ImageLoader.getInstance().displayImage(dynamicData.commentinfo.userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());
            viewHolder.title.setText(dynamicData.commentinfo.userinfo.nickname+"在这张照片上留言");
            viewHolder.describe.setText(dynamicData.commentinfo.content);
        }


        // This is checked last, so an archive overrides both earlier branches for the avatar,
        // title and text.
        if(dynamicData.archiveinfo!=null){
            viewHolder.pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(dynamicData.archiveinfo.userinfo.headphotourl,viewHolder.userIcon , PhotoUtil.getHeadImageOptions());
            viewHolder.title.setText(dynamicData.archiveinfo.userinfo.nickname+"制作了成长档案");
            viewHolder.describe.setText("制作了成长档案");
            // Templates are matched by comparing title with templateId as text, so templateId 12
            // matches title "12". With several matches the last icon stays, and with none pic
            // keeps its previous image.
            for (TemplateObject t : templateObjects){
                if(t.title.equals(dynamicData.archiveinfo.templateId+"")){
                    viewHolder.pic.setImageBitmap(getImageFromAssetsFile(t.icon));
                }
            }
        }

    }

    /**
     * Opens the named file from the activity's assets and decodes it. An IOException is printed
     * and null is returned, and passing null to setImageBitmap clears the picture.
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = activity.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }


    @Override
    public int getItemCount() {
        return listinfo == null ? 0 : listinfo.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.recycler_view_test_item_person_view)
        LinearLayout recycler_view_test_item_person_view;
        @Bind(R.id.userIcon)
        CircleImageView userIcon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time_line)
        TextView time_line;
        @Bind(R.id.describe)
        TextView describe;
        @Bind(R.id.pic)
        ImageView pic;
        public int position;


        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);
            recycler_view_test_item_person_view.setOnClickListener(this);

        }

        /**
         * Reports the position saved at the last bind, and does nothing while no listener is set.
         */
        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {  onRecyclerViewListener
                    .onItemClick(position);
            }
        }
    }

    /**
     * Callback for row taps. The int is an index into the adapter's list that can be passed to
     * getData.
     */
    public interface OnRecyclerViewListener {

        void onItemClick(int position);
    }
}
