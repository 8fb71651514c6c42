/*
 * Shows music tracks in a RecyclerView and plays a row's track through one MediaPlayer that all
 * rows share. Each row shows its title and either a looping animated image or a static label,
 * chosen by the MusicModel's flag. When a touch on a row lifts, the handler restarts the player
 * with that row's URL. If the row was showing its label, it also flags only that model and rebinds
 * every row, so the animation moves to the tapped row. The player is created when null, and it is
 * released and nulled when a track completes.
 */
package com.belranix.child.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.model.MusicModel;

import java.io.IOException;
import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The touch handler replaces this list with a new one holding the same model objects, so a
     * reference read from this field earlier no longer receives items added later through addList.
     */
    public ArrayList<MusicModel> musicModels = new ArrayList<>();
    Activity activity;
    /**
     * Shared by every row's touch handler; null after a track completes until the next tap creates
     * a new player.
     */
    private MediaPlayer mp;

    public MusicAdapter(Activity activity, MediaPlayer mp) {
        this.activity = activity;
        this.mp = mp;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must trigger a refresh; a null
     * list is ignored.
     */
    public void addList(ArrayList<MusicModel> list) {
        if (list != null)
            musicModels.addAll(list);
    }

    public MusicModel getData(int position) {
        return musicModels.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MusicModel musicModel = musicModels.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (musicModel != null) {
            viewHolder.title.setText(musicModel.musicname);
        }
        // A flagged row hides the label and loops func_play's background, which must be an
        // AnimationDrawable or the cast fails.
        if (musicModel.flag) {
            viewHolder.func_play1.setVisibility(View.GONE);
            viewHolder.func_play.setVisibility(View.VISIBLE);
            final AnimationDrawable animation = (AnimationDrawable) viewHolder.func_play.getBackground();
            animation.setOneShot(false);
            animation.start();

        } else {
            viewHolder.func_play.setVisibility(View.GONE);
            viewHolder.func_play1.setVisibility(View.VISIBLE);

        }

        // onTouch runs for every touch event on the row, and returning true consumes it; only the
        // lift of a touch plays the track.
        viewHolder.fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                try {
                    // A player released when its track ended is made anew.
                    if (mp == null) {
                        mp = new MediaPlayer();
                    }
                    // 播放新的音乐文件
                    // reset returns the player to the idle state, which setDataSource requires,
                    // also after a track that failed to prepare.
                    mp.reset();

                    // The order is setDataSource, then prepare, then start. The track is prepared
                    // off the UI thread and starts once it is ready.
                    mp.setDataSource(musicModel.musicurl);
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    mp.prepareAsync();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //给mp注册一个事件：播放结束事件，并在其处理方法中释放该mp。
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        // The callback's parameter hides the field, so the field is cleared
                        // through MusicAdapter.this; the next tap then builds a fresh player.
                        MusicAdapter.this.mp = null;
                    }
                });


                // A visible label means the tapped row is not the flagged one. If its animation
                // already shows, flags stay as they are and only the track restarts.
                ArrayList<MusicModel> musicModels = new ArrayList<>();
                if (viewHolder.func_play1.getVisibility() == View.VISIBLE) {
                    for (MusicModel musicModel : MusicAdapter.this.musicModels) {
                        // Every model equal to the tapped one is flagged and all others are
                        // cleared; with three tracks and row 1 tapped, the flags become false,
                        // true, false.
                        if (musicModel.equals(MusicAdapter.this.musicModels.get(position))) {
                            musicModel.flag = true;
                        } else {
                            musicModel.flag = false;
                        }
                        musicModels.add(musicModel);
                    }
                    MusicAdapter.this.musicModels = musicModels;
                }
                // Rebinds all rows so the row flagged before hides its animation and the new one
                // starts.
                notifyItemRangeChanged(0, MusicAdapter.this.musicModels.size());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicModels == null ? 0 : musicModels.size();
    }

    /**
     * func_play is the animated image, func_play1 the static label and fl the area that receives
     * touches; ButterKnife fills them when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.func_play)
        ImageView func_play;
        @Bind(R.id.func_play1)
        TextView func_play1;
        @Bind(R.id.fl)
        FrameLayout fl;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }
    }


}
