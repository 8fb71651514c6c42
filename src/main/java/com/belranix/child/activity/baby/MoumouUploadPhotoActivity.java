package com.belranix.child.activity.baby;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.adapter.GridAdapter;
import com.belranix.child.model.ChildTime;
import com.belranix.child.model.TimeRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows every photo of the ChildTime passed as "timerecords", grouped four per row for
 * GridAdapter.
 */
public class MoumouUploadPhotoActivity extends BaseActivity {
    @Bind(R.id.image_view)
    GridView image_view;
    private List<TimeRecord> list;
    private ChildTime childTime;
    GridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moumou_upload_photo);
        childTime = getIntent().getParcelableExtra("timerecords");
        ButterKnife.bind(this);
        initBar();
        bar.setBarTitle("所有照片");
        list=new ArrayList<>();
        // Split the records into rows of four
        Map<Integer, List<TimeRecord>> rows=new HashMap<>();
        int count=childTime.timerecords.size();
        // Example: 10 records gives fullRows = 2 (0–3 and 4–7), and the remainder row 2 holds
        // records 8–9.
        int fullRows=count/4;
        for(int i=0;i<fullRows;i++){
            // subList returns views backed by timerecords, not copies.
            list = childTime.timerecords.subList(i*4, (i+1)*4);
            rows.put(i,list);
        }
        // With no records, count = 0, no row is added and the map stays empty.
        if(count%4!=0){
            // Both branches give subList(fullRows*4, count), since fullRows*4 is 0 when fullRows is 0.
            if(fullRows!=0){
                list = childTime.timerecords.subList(fullRows*4, count);
                rows.put(fullRows, list);
            }else{
                list = childTime.timerecords.subList(0, count);
                rows.put(fullRows, list);
            }
        }
        gridAdapter = new GridAdapter(this, rows,childTime);
        image_view.setAdapter(gridAdapter);
    }
}
