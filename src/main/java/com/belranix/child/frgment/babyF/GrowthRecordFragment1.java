/*
 * Lays out three image tiles and two text labels at fractional positions inside the rl layout.
 * onCreate decodes the tile bitmaps and fills two lists of FileTemplate positions. onCreateView
 * then pairs each bitmap with the template at the same index in list, and each string with the
 * same index in list1. list must therefore hold at least as many entries as bitmaps, and list1 at
 * least as many as strings. Tiles get ids 0 to 2, which onClick maps to one toast each.
 */
package com.belranix.child.frgment.babyF;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.FileTemplate;

import java.util.ArrayList;
import java.util.List;

public class GrowthRecordFragment1 extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.rl)
    RelativeLayout rl;

    Bitmap mBackgroundBitmap1;
    Bitmap mBackgroundBitmap2;
    Bitmap mBackgroundBitmap3;

    Bitmap[] bitmaps;
    String[] strings;

    List<FileTemplate> list = new ArrayList<>();
    List<FileTemplate> list1 = new ArrayList<>();

    public static GrowthRecordFragment1 newInstance(String param1, String param2) {
        GrowthRecordFragment1 fragment = new GrowthRecordFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GrowthRecordFragment1() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        //背景图
        mBackgroundBitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.img01);
        mBackgroundBitmap2 = BitmapFactory
                .decodeResource(this.getResources(), R.drawable.img02);
        mBackgroundBitmap3 = BitmapFactory
                .decodeResource(this.getResources(), R.drawable.img02);
        // The array order is reversed, so index 0 takes mBackgroundBitmap3 and is placed by the
        // first template in list.
        bitmaps = new Bitmap[]{mBackgroundBitmap3, mBackgroundBitmap2, mBackgroundBitmap1};
        strings = new String[]{"3", "日记的文案\n恩，可以两行哦"};
        // Template fields are fractions of the container: left and width of its width, top and
        // height of its height. rotate is in degrees and is applied via setRotation.
        FileTemplate fileTemplate = new FileTemplate();
        fileTemplate.width = 0.28f;
        fileTemplate.height = 0.23f;
        fileTemplate.top = 0.368f;
        fileTemplate.left = 0.62f;
        fileTemplate.rotate = 0;
        list.add(fileTemplate);

        FileTemplate fileTemplate2 = new FileTemplate();
        fileTemplate2.width = 0.28f;
        fileTemplate2.height = 0.22f;
        fileTemplate2.top = 0.54f;
        fileTemplate2.left = 0.40f;
        fileTemplate2.rotate = 352;
        list.add(fileTemplate2);

        FileTemplate fileTemplate3 = new FileTemplate();
        fileTemplate3.width = 0.38f;
        fileTemplate3.height = 0.33f;
        fileTemplate3.top = 0.33f;
        fileTemplate3.left = 0.05f;
        fileTemplate3.rotate = 10;
        list.add(fileTemplate3);

        FileTemplate fileTemplate4 = new FileTemplate();
        // The label templates set only top and left, since labels keep their wrap-content size.
        fileTemplate4.top = 0.15f;
        fileTemplate4.left = 0.1f;
        list1.add(fileTemplate4);

        FileTemplate fileTemplate5 = new FileTemplate();
        fileTemplate5.top = 0.15f;
        fileTemplate5.left = 0.5f;
        list1.add(fileTemplate5);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_growth_record, container, false);
        ButterKnife.bind(this, v);
        // rl has not been laid out yet inside onCreateView, so its size comes from measuring it
        // unconstrained rather than from getWidth.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < bitmaps.length; i++) {
            rl.measure(w, h);
            int height = rl.getMeasuredHeight();
            int width = rl.getMeasuredWidth();
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Example: if rl measures 1000 by 800 px, the first template gives leftMargin 620,
            // topMargin 294 (0.368×800 truncated), width 280 and height 184.
            lp1.leftMargin = (int) (list.get(i).left * width);
            lp1.topMargin = (int) (list.get(i).top * height);
            lp1.width = (int) (list.get(i).width * width);
            lp1.height = (int) (list.get(i).height * height);
            TextView im = new TextView(getActivity());
            // Ids 0, 1 and 2 match the cases in onClick.
            im.setId(i);
            im.setOnClickListener(this);
            im.setRotation(list.get(i).rotate);
            // extractThumbnail scales and centre-crops the bitmap to the tile's pixel size, so the
            // background fills the tile without stretching.
            Bitmap bmp1 = ThumbnailUtils.extractThumbnail(bitmaps[i], lp1.width, lp1.height);
            im.setBackground(new BitmapDrawable(bmp1));
            rl.addView(im, lp1);
        }
        for (int i = 0; i < strings.length; i++) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Labels are placed against the intrinsic size of rl's background drawable, not its
            // measured size, so rl must have a background. With an intrinsic width of 720 px, the
            // two labels start 72 and 360 px from the left.
            float f = rl.getBackground().getIntrinsicWidth();
            lp1.leftMargin = (int) (list1.get(i).left * f);
            float f1 = rl.getBackground().getIntrinsicHeight();
            lp1.topMargin = (int) (list1.get(i).top * f1);
            TextView im = new TextView(getActivity());
            im.setText(strings[i]);
            rl.addView(im, lp1);
        }
        return v;
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it so a detached fragment
     * makes no callback.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // Ids outside 0 to 2 fall through with no toast.
        switch (view.getId()) {
            case 0:
                Toast.makeText(getActivity(), "第一个", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(getActivity(), "第二个", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getActivity(), "第三个", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
