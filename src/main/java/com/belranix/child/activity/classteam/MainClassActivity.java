/*
 * Home screen for one class, built from a ClassData passed in the intent. It sets a bar icon that
 * opens ClassStaffActivity and builds a sticky-header pager of news, notice and gallery fragments
 * linked to a tab strip. It sizes and loads the cover image. The quick-action layout posts an
 * AddClassRecordEvent when tapped and is hidden whenever scrolling reports a page other than 0.
 */
package com.belranix.child.activity.classteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.event.AddClassRecordEvent;
import com.belranix.child.frgment.classF.TabClassGalleryFragment;
import com.belranix.child.frgment.classF.TabClassNewsFragment;
import com.belranix.child.frgment.classF.TabClassNoticesFragment;
import com.belranix.child.model.ClassData;
import com.belranix.child.tools.PhotoUtil;
import com.belranix.child.tools.Utils;
import com.belranix.stickheader.StickHeaderViewPager;
import com.belranix.stickheader.tab.SlidingTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class MainClassActivity extends BaseActivity{

    @Bind(R.id.shvp_content)
    StickHeaderViewPager shvp_content;

    @Bind(R.id.stl_stick)
    SlidingTabLayout stl_stick;

    @Bind(R.id.class_cover)
    ImageView classCover;

    @Bind(R.id.quickLayout)
    LinearLayout quickLayout;

    /**
     * A required extra read before initView, which uses it for the title, each tab fragment and
     * the cover; a missing extra ends in a NullPointerException.
     */
    ClassData classData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_class_sticky);
        ButterKnife.bind(this);

        classData = getIntent().getParcelableExtra("ClassData");
        initBar();
        // The staff screen receives the same ClassData under the same extra key.
        bar.getBarImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainClassActivity.this, ClassStaffActivity.class);
                intent.putExtra("ClassData", classData);
                startActivity(intent);
            }
        });
        bar.setImage(R.drawable.navicon_namelist);
        initView();
    }

    private void initView() {
        bar.setBarTitle(classData.classInfo.className);

        // A limit of 3 pages on each side keeps all three tabs alive while switching.
        shvp_content.getViewPager().setOffscreenPageLimit(3);
        // Fragment order sets the tab positions: 0 news, 1 notices, 2 gallery. hideQuickLayout
        // relies on the news tab being position 0.
        StickHeaderViewPager.StickHeaderViewPagerBuilder.stickTo(shvp_content).
                setFragmentManager(getSupportFragmentManager()).
                addScrollFragments(TabClassNewsFragment.newInstance(classData, "最新"),
                        TabClassNoticesFragment.newInstance(classData, "通知"),
                                TabClassGalleryFragment.newInstance(classData, "相册")).
                notifyData();
        stl_stick.setViewPager(shvp_content.getViewPager());

        stl_stick.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the leftmost visible page. During a swipe from tab 0 to tab 1 it
                // stays 0 until tab 1 settles, and swiping back shows the layout as soon as tab 0
                // comes into view.
                hideQuickLayout(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        quickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is broadcast rather than handled here; a subscriber to
                // AddClassRecordEvent acts on it.
                EventBus.getDefault().post(new AddClassRecordEvent());
            }
        });

        DisplayMetrics dm = Utils.getDisplayMetrics(this);
        ViewGroup.LayoutParams params = classCover.getLayoutParams();
        // The cover fills the screen width at half that height; a 1080-pixel-wide screen gives
        // 1080 by 540.
        params.width = dm.widthPixels;
        params.height = (int)(params.width/2.0);
        classCover.setLayoutParams(params);

        ImageLoader.getInstance().displayImage(classData.classInfo.getClassCover(), classCover, PhotoUtil.getBigImageOptions());
    }

    public void hideQuickLayout(int pos){
        if (pos == 0){
            quickLayout.setVisibility(View.VISIBLE);
        }else{
            quickLayout.setVisibility(View.GONE);
        }
    }

}
