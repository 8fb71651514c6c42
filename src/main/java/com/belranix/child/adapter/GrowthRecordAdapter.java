/*
 * Shows growth records in a RecyclerView, one card per FileModel: a template background and
 * foreground from assets, up to three photos loaded by Glide, a colored date and a title. The
 * constructor builds six placement slots as fractions of the card size, and each ViewHolder places
 * the six children of rl by those slots. The caller fills the list from getDataList before items
 * are bound. Taps on the title or photos go through startActivity or startActivity1, which pick
 * the next screen by the record types a FileModel already holds; the play icon opens HtmlActivity.
 */
package com.belranix.child.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.activity.baby.AddTitleActivity;
import com.belranix.child.activity.baby.EditFileActivity;
import com.belranix.child.activity.baby.HtmlActivity;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.FileTemplate;
import com.belranix.child.model.TemplateObject;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.TimeUtils;
import com.belranix.child.tools.ToastUtils;
import com.belranix.child.tools.Utils;
import com.belranix.child.view.SelectPicPopupWindow;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GrowthRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty and is only filled through the list getDataList hands out, so the item count
     * follows whatever the caller adds.
     */
    private ArrayList<FileModel> fileModels;
    /**
     * Six placement slots; entry i is applied to child i of the card's rl, so their order must
     * match the child order in growth_record_item. Only the first four set width and height.
     */
    List<FileTemplate> list;
    /**
     * Rebuilt on every bind, so these hold only the most recently bound item's photo paths and
     * title texts.
     */
    List<String> bitmapPaths;
    List<String> txt;
    ArrayList<TemplateObject> templateObjects;
    /**
     * When equal to "1", the first card shows the tv hint view.
     */
    String mParam2;

    public GrowthRecordAdapter(Activity context, String mParam2) {
        this.activity = context;

        this.fileModels = new ArrayList<>();

        list = new ArrayList<FileTemplate>();

        this.mParam2 = mParam2;
        // Layout slots as fractions of the item width / height
        FileTemplate fileTemplate = new FileTemplate();
        // Slot 0 on a card 1080 by 1383 pixels gives left 86, top 677, width 302 and height 304
        // pixels.
        fileTemplate.width = 0.28f;
        fileTemplate.height = 0.22f;
        fileTemplate.top = 0.49f;
        fileTemplate.left = 0.08f;
        fileTemplate.rotate = 0;
        list.add(fileTemplate);

        FileTemplate fileTemplate1 = new FileTemplate();
        fileTemplate1.width = 0.4f;
        fileTemplate1.height = 0.32f;
        fileTemplate1.top = 0.3f;
        fileTemplate1.left = 0.3f;
        fileTemplate1.rotate = 0;
        list.add(fileTemplate1);

        FileTemplate fileTemplate2 = new FileTemplate();
        fileTemplate2.width = 0.36f;
        fileTemplate2.height = 0.28f;
        fileTemplate2.top = 0.58f;
        fileTemplate2.left = 0.56f;
        fileTemplate2.rotate = 0;
        list.add(fileTemplate2);

        FileTemplate fileTemplate3 = new FileTemplate();
        fileTemplate3.width = 0.21f;
        fileTemplate3.height = 0.16f;
        fileTemplate3.top = 0.79f;
        fileTemplate3.left = 0.06f;
        fileTemplate3.rotate = 0;
        list.add(fileTemplate3);

        FileTemplate fileTemplate4 = new FileTemplate();
        // Slots 4 and 5 place the two text views, which size themselves by content, so only top
        // and left are set.
        fileTemplate4.top = 0.13f;
        fileTemplate4.left = 0.1f;
        list.add(fileTemplate4);

        FileTemplate fileTemplate5 = new FileTemplate();
        fileTemplate5.top = 0.15f;
        fileTemplate5.left = 0.5f;
        list.add(fileTemplate5);

        // Template descriptors matched against each FileModel's templateId while binding.
        templateObjects = SuperApp.getSrc();
    }

    /**
     * Returns the adapter's own list, so items the caller adds here are what the adapter shows
     * once notified.
     */
    public ArrayList<FileModel> getDataList(){
        return fileModels;
    }

    public FileModel getActivityDetail(int mPosition) {
        return fileModels.get(mPosition);
    }

    @Override
    public int getItemCount() {
        return fileModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position
        // index and leftover state such as the visible hint stays with that index.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_record_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Decodes an image from assets; returns null when the asset cannot be opened, and the stream
     * is closed only after a successful open.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = activity.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bitmapPaths = new ArrayList<>();
        txt = new ArrayList<>();
        final FileModel fileModel = fileModels.get(position);
        // Record type 1 carries a photo path and type 3 a title text; other types are ignored
        // here.
        for (int i1 = 0; i1 < fileModel.records.size(); i1++) {
            if (fileModel.records.get(i1).recordType == 1) {
                bitmapPaths.add(fileModel.records.get(i1).data);
            }
            if (fileModel.records.get(i1).recordType == 3) {
                txt.add(fileModel.records.get(i1).data);
            }
        }
        // Captured for the play listener because the bitmapPaths field is replaced on the next
        // bind; this local keeps this item's list.
        final List<String> itemBitmapPaths = bitmapPaths;

        ViewHolder itemViewHolder = (ViewHolder) holder;

        //首次注册提示
        if(mParam2.equals("1")&&position==0){
            itemViewHolder.tv.setVisibility(View.VISIBLE);
        }

        // 设置背景图片和前景图片
        for (int i = 0; i < templateObjects.size(); i++) {
            // Matches the template whose title equals the templateId as text; if several match,
            // the last one sets the backgrounds, and with no match the views keep what they had.
            if (templateObjects.get(i).title.equals(fileModel.templateId + "")) {
                Bitmap background = getImageFromAssetsFile(templateObjects.get(i).background);
                Bitmap foreground = getImageFromAssetsFile(templateObjects.get(i).foreground);
                itemViewHolder.rl.setBackground(new BitmapDrawable(background));
                itemViewHolder.rl1.setBackground(new BitmapDrawable(foreground));
            }
        }


        //设置图片时间
        SpannableString span4 = new SpannableString(TimeUtils.getMD(fileModel.createTime));
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#ffbc22"));
        // Colors from character index 3 to the end of the formatted date, so a five-character date
        // has its last two characters colored.
        span4.setSpan(yellowSpan, 3, TimeUtils.getMD(fileModel.createTime).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViewHolder.textView4.setText(span4);

        //设置图片标题
        if (!txt.isEmpty()) {
            // The last type-3 record in list order supplies the title; without one a fixed prompt
            // text is shown.
            itemViewHolder.textView5.setText(txt.get(txt.size() - 1));
        } else {
            itemViewHolder.textView5.setText("添加标题");
        }
        itemViewHolder.textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(fileModel);
            }
        });

        itemViewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBitmapPaths.isEmpty()) {
                    ToastUtils.showToast(activity, "先添加图片才能播放");
                } else {
                    Intent intent = new Intent(activity, HtmlActivity.class);
                    intent.putExtra("fileModel", fileModel);
                    activity.startActivity(intent);
                }
            }
        });


        // 根据图片路径读取照片并摆放
        if (!bitmapPaths.isEmpty()) {
            // With fewer than three paths, the remaining slots are emptied.
            if (bitmapPaths.size() > 0) {
                Glide.with(activity).load(bitmapPaths.get(0)).asBitmap().centerCrop().placeholder(0).error(0)
                        .into(itemViewHolder.imageView);
            }
            if (bitmapPaths.size() > 1) {
                Glide.with(activity).load(bitmapPaths.get(1)).asBitmap().centerCrop().placeholder(0).error(0)
                        .into(itemViewHolder.imageView1);
            } else {
                // Clearing cancels any pending Glide load into this view before the color is set,
                // so an earlier request cannot replace it.
                Glide.clear(itemViewHolder.imageView1);
                itemViewHolder.imageView1.setImageResource(R.color.shadow_end_color);
            }
            if (bitmapPaths.size() > 2) {
                Glide.with(activity).load(bitmapPaths.get(2)).asBitmap().centerCrop().placeholder(0).error(0)
                        .into(itemViewHolder.imageView2);
            } else {
                Glide.clear(itemViewHolder.imageView2);
                itemViewHolder.imageView2.setImageResource(R.color.shadow_end_color);
            }
        } else {
            // With no photos, all three slots show the shadow color.
            itemViewHolder.imageView.setImageResource(R.color.shadow_end_color);
            itemViewHolder.imageView1.setImageResource(R.color.shadow_end_color);
            itemViewHolder.imageView2.setImageResource(R.color.shadow_end_color);
        }
        imageViewOnClick(itemViewHolder.imageView, fileModel);
        imageViewOnClick(itemViewHolder.imageView1, fileModel);
        imageViewOnClick(itemViewHolder.imageView2, fileModel);
    }

    /**
     * Photo taps open the next screen only when the FileModel's userId equals the logged-in user's
     * id; anyone else gets an error message.
     */
    public void imageViewOnClick(ImageView imageView, final FileModel fileModel) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileModel.userId == SuperApp.getTokenUser().user.userid) {
                    startActivity1(fileModel);
                } else {
                    ToastUtils.showError("不是家庭成员不能编辑");
                }
            }
        });
    }

    //判断用户操作相机或编辑
    public void startActivity1(FileModel fileModel1) {
        // districtCode ends as 1 if any record has type 1, meaning the item already has a photo;
        // then EditFileActivity opens, otherwise, including with no records, SelectPicPopupWindow
        // is started.
        int districtCode = 0;
        if (!fileModel1.records.isEmpty()) {
            for (TimeRecord item : fileModel1.records) {
                if (item.recordType == 1) {
                    districtCode = item.recordType;
                }
            }

            if (districtCode == 1) {
                Intent intent = new Intent(activity, EditFileActivity.class);
                intent.putExtra("fileModel", fileModel1);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, SelectPicPopupWindow.class);
                intent.putExtra("fileModel", fileModel1);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, SelectPicPopupWindow.class);
            intent.putExtra("fileModel", fileModel1);
            activity.startActivity(intent);
        }
    }

    //判断用户输入标题或编辑
    public void startActivity(FileModel fileModel) {
        // Same pattern for titles: any type-3 record leads to EditFileActivity, otherwise,
        // including an empty record list, to AddTitleActivity.
        int districtCode = 0;
        if (!fileModel.records.isEmpty()) {
            for (TimeRecord item : fileModel.records) {
                if (item.recordType == 3) {
                    districtCode = item.recordType;
                }
            }

            if (districtCode == 3) {
                Intent intent = new Intent(activity, EditFileActivity.class);
                intent.putExtra("fileModel", fileModel);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, AddTitleActivity.class);
                intent.putExtra("fileModel", fileModel);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, AddTitleActivity.class);
            intent.putExtra("fileModel", fileModel);
            activity.startActivity(intent);
        }

    }

    /**
     * Holds the card views; the four image views and two text views are taken from rl by child
     * index 0 to 5, so the layout must keep that order.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl)
        RelativeLayout rl;
        @Bind(R.id.rl1)
        RelativeLayout rl1;
        @Bind(R.id.tv)
        TextView tv;
        ImageView imageView;
        ImageView imageView1;
        ImageView imageView2;

        ImageView imageView3;
        TextView textView4;
        TextView textView5;

        //屏幕宽度
        float w;


        public ViewHolder(View convertView) {
            super(convertView);
            // Binding must run first because the child lookups below read rl.
            ButterKnife.bind(this, convertView);
            imageView = (ImageView) rl.getChildAt(0);
            imageView1 = (ImageView) rl.getChildAt(1);
            imageView2 = (ImageView) rl.getChildAt(2);
            imageView3 = (ImageView) rl.getChildAt(3);
            textView4 = (TextView) rl.getChildAt(4);
            textView5 = (TextView) rl.getChildAt(5);

            DisplayMetrics dm = Utils.getDisplayMetrics(activity);
            // w is set before setSrc, which derives every size from it.
            w = dm.widthPixels;

            setSrc(rl, rl1);

        }


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setSrc(RelativeLayout r1, RelativeLayout r2) {
            float scale;
            // Cards keep a 640 by 820 ratio scaled to the screen width; with w 1080, scale is
            // 1.6875 and height 1383 pixels. Both layouts get the same size so the foreground lies
            // exactly over the background.
            scale = w / 640;
            r1.setLayoutParams(new RelativeLayout.LayoutParams((int) w, (int) (scale * 820)));
            r2.setLayoutParams(new RelativeLayout.LayoutParams((int) w, (int) (scale * 820)));
            for (int i = 0; i < r1.getChildCount(); i++) {
                int scrWidth = (int) w;
                int scrHeight = (int) (scale * 820);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = (int) (list.get(i).left * scrWidth);
                lp1.topMargin = (int) (list.get(i).top * scrHeight);
                // Children 0 to 3 are image views and get the slot's width and height with center
                // cropping; children 4 and 5 are text views and keep wrap_content.
                if (i <= 3) {
                    lp1.width = (int) (list.get(i).width * scrWidth);
                    lp1.height = (int) (list.get(i).height * scrHeight);
                    ImageView im = (ImageView) r1.getChildAt(i);
                    im.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    im.setLayoutParams(lp1);
                } else {
                    TextView im = (TextView) r1.getChildAt(i);
                    im.setLayoutParams(lp1);
                }


            }
        }


    }


}
