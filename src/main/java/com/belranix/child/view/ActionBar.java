/*
 * Wraps the title bar views of an Activity's current layout: the constructor looks them up by id
 * and makes the back view finish the Activity, and the other methods change text or visibility of
 * those views.
 */
package com.belranix.child.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;

public class ActionBar {

        private Activity activity;
        private TextView barTitle;
        private ImageView barImage;
        private TextView barMore;
        public TextView goBack;

        /**
         * Must run after setContentView with a layout holding bar_title, go_back, bar_more and
         * barImage, or the lookups return null and setting the click listener fails.
         */
        public ActionBar(final Activity activity) {
            this.activity = activity;
            barTitle = (TextView)this.activity.findViewById(R.id.bar_title);
            goBack = (TextView)this.activity.findViewById(R.id.go_back);
            barMore = (TextView)this.activity.findViewById(R.id.bar_more);
            barImage = (ImageView)this.activity.findViewById(R.id.barImage);
            goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        /**
         * Fetching the image also makes it visible, so callers get a shown view to configure.
         */
        public ImageView getBarImage(){
            barImage.setVisibility(View.VISIBLE);
            return barImage;
        }

        public void setImage(int i){
            barImage.setVisibility(View.VISIBLE);
            barImage.setImageResource(i);
        }

        public void setBarTitle(String barTitle) {
            this.barTitle.setText(barTitle);
        }

        public void setHideBack(){
            goBack.setVisibility(View.GONE);
        }

        public TextView getMore(){
            return barMore;
        }

        public void setMoreShow(){
            barMore.setVisibility(View.VISIBLE);
        }

        public void setMoreText(String str){
            barMore.setText(str);
        }
    }
