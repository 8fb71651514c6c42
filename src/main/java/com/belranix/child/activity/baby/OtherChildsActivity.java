/*
 * Shows a scrollable list of children from other families, received from the launching intent
 * under the key otherchilds, and opens a details screen for the tapped row. onCreate sets the
 * layout, binds the list view, reads the intent list, sets up the title bar, then fills an adapter
 * from that same list, which the click handler also reads, so a row position indexes straight into
 * otherchilds.
 */
package com.belranix.child.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;
import com.belranix.child.adapter.OtherChildAdapter;
import com.belranix.child.model.Childs;
import com.belranix.child.tools.RecyclerUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

public class OtherChildsActivity extends BaseActivity {


    @Bind(R.id.list)
    SuperRecyclerView list;
    public ArrayList<Childs> otherchilds;
    OtherChildAdapter otherChildAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_childs);
        // Must come after setContentView so the list view exists to bind; list is null until this
        // call.
        ButterKnife.bind(this);
        otherchilds = getIntent().getParcelableArrayListExtra("otherchilds");
        initBar();

        bar.setBarTitle("其他家庭的宝贝");
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        otherChildAdapter = new OtherChildAdapter(this);
        otherChildAdapter.addAll(otherchilds);
        list.setAdapter(otherChildAdapter);
        list.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this,new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(OtherChildsActivity.this,OtherChildDetailsActivity.class);
                // Sends one tapped child, not the whole list, under the same otherchilds key.
                intent.putExtra("otherchilds",otherchilds.get(position));
                startActivity(intent);
            }
        }));
    }
}
