/*
 * Shows an archive as a slideshow. onCreate looks up the archive's template by its id and loads
 * that template's background and foreground images from the app assets. It sorts the archive's
 * records into photo URLs and a title, then starts a self-reposting Runnable that cycles the
 * photos. If the archive has a music URL, a looping MediaPlayer is prepared in the background.
 * onDestroy stops the Runnable and releases the player, so both live only as long as the screen.
 */
package com.belranix.child.activity.baby;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.activity.SuperApp;
import com.belranix.child.model.FileModel;
import com.belranix.child.model.TemplateObject;
import com.belranix.child.model.TimeRecord;
import com.belranix.child.tools.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Plays an archive (extra "fileModel"): its template, its title, its photos one after another
 * and its music.
 */
public class HtmlActivity extends BaseActivity {

    /**
     * Photo URLs in record order, filled once in onCreate and then only read by the slideshow.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    private final Handler handler = new Handler();

    private MediaPlayer mediaPlayer;

    private ImageView photo;

    /**
     * Position of the next photo to show. It wraps back to 0 after the last photo.
     */
    private int index;

    /**
     * Shows the current photo, moves index forward and schedules itself again every 3 seconds.
     * With 3 photos, index runs 0, 1, 2, 0, and so on.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            ImageLoader.getInstance().displayImage(photos.get(index), photo, PhotoUtil.getBigImageOptions());
            index = (index + 1) % photos.size();
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        initBar();
        FileModel fileModel = getIntent().getParcelableExtra("fileModel");
        photo = (ImageView) findViewById(R.id.photo);
        // A template matches when its title equals the archive's templateId as text. Each matching
        // template sets the two images, so a later match overwrites an earlier one.
        for (TemplateObject templateObject : SuperApp.getSrc()) {
            if (templateObject.title.equals(fileModel.templateId + "")) {
                setAsset((ImageView) findViewById(R.id.iv_pic), templateObject.background);
                setAsset((ImageView) findViewById(R.id.pic), templateObject.foreground);
            }
        }
        // Records of type 1 become slideshow photos in the order they appear. A type 3 record sets
        // the title, and a later one replaces an earlier one.
        for (TimeRecord timeRecord : fileModel.records) {
            if (timeRecord.recordType == 1) {
                photos.add(timeRecord.data);
            } else if (timeRecord.recordType == 3) {
                ((TextView) findViewById(R.id.title)).setText(timeRecord.data);
            }
        }
        // The slideshow starts only when there is at least one photo, because next divides by
        // photos.size().
        if (!photos.isEmpty()) {
            handler.post(next);
        }
        // Music plays only when both musicinfo and its URL are present.
        if (fileModel.musicinfo != null && fileModel.musicinfo.musicurl != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(fileModel.musicinfo.musicurl);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // Preparation runs asynchronously, so loading the stream does not block onCreate.
                // Playback begins only in the prepared listener.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes an asset image into the view. If the file cannot be opened, the view keeps its
     * current image and the error is only logged.
     */
    private void setAsset(ImageView view, String fileName) {
        try (InputStream in = getAssets().open(fileName)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the repost cycle. Without it, the Runnable would keep firing
        // and loading images after the screen is gone.
        handler.removeCallbacks(next);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
