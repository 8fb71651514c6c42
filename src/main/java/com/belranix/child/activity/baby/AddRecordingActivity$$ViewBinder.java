/*
 * Looks up the nine views that AddRecordingActivity's layout must contain and stores each one in
 * the matching field of the target, cast to that field's declared type. unbind clears the same
 * fields so the activity stops holding the views. bind must run before the activity uses any of
 * these fields, and AddRecordingActivity.onCreate calls ButterKnife.bind right after
 * setContentView for that reason.
 */
package com.belranix.child.activity.baby;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.child.R;

/**
 * Generic over T, so the same binder also fills these fields on any subclass of
 * AddRecordingActivity.
 */
public class AddRecordingActivity$$ViewBinder<T extends AddRecordingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup. findRequiredView reports a missing id using
        // the quoted field description, so a layout without one of these ids stops binding instead
        // of leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close'");
        // castView turns the found View into the field's type, for example the R.id.time_record
        // view becomes a Chronometer. The description string is only used in error messages.
        target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
        view = finder.findRequiredView(source, R.id.record_button, "field 'record_button'");
        target.record_button = finder.castView(view, R.id.record_button, "field 'record_button'");
        view = finder.findRequiredView(source, R.id.stat_record, "field 'stat_record'");
        target.stat_record = finder.castView(view, R.id.stat_record, "field 'stat_record'");
        view = finder.findRequiredView(source, R.id.time_record, "field 'time_record'");
        target.time_record = finder.castView(view, R.id.time_record, "field 'time_record'");
        view = finder.findRequiredView(source, R.id.up_record, "field 'up_record'");
        target.up_record = finder.castView(view, R.id.up_record, "field 'up_record'");
        view = finder.findRequiredView(source, R.id.audio_time, "field 'audio_time'");
        target.audio_time = finder.castView(view, R.id.audio_time, "field 'audio_time'");
        view = finder.findRequiredView(source, R.id.again_record, "field 'again_record'");
        target.again_record = finder.castView(view, R.id.again_record, "field 'again_record'");
        view = finder.findRequiredView(source, R.id.play_music, "field 'play_music'");
        target.play_music = finder.castView(view, R.id.play_music, "field 'play_music'");
        view = finder.findRequiredView(source, R.id.upload_audio, "field 'upload_audio'");
        target.upload_audio = finder.castView(view, R.id.upload_audio, "field 'upload_audio'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned, in the same order, so no view reference outlives
        // unbinding.
        target.tv_close = null;
        target.record_button = null;
        target.stat_record = null;
        target.time_record = null;
        target.up_record = null;
        target.audio_time = null;
        target.again_record = null;
        target.play_music = null;
        target.upload_audio = null;


    }

}
