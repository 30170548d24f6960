/*
 * Lists saved signatures in a three-column grid and opens the pager viewer for the tapped one. The
 * grid adapter is built in onCreate and built again in onResume, so coming back from the viewer
 * after a delete rescans the folder. The back button plays a press animation, then a Handler loop
 * closes the activity. handler and runnable are assigned after the click listener is set; this
 * works because they are read only when a click happens.
 */
package com.dravito.signaturemaker.All_Arts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravito.signaturemaker.Adapters.Creation_Adapter;
import com.dravito.signaturemaker.Interfaces.Show_Image_Callback;
import com.dravito.signaturemaker.R;

import java.util.ArrayList;

public class Creation_All_Images extends AppCompatActivity implements Show_Image_Callback {

    ImageView back_btn;
    RecyclerView imagegrid;
    GridLayoutManager gridLayoutManager;
    Creation_Adapter creation_adapter;
    /**
     * Counts loop ticks since the back press; set back to 0 when the loop ends.
     */
    int counter= 0;

    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creation__all__images);
        back_btn = findViewById(R.id.back_btn);
        gridLayoutManager = new GridLayoutManager(this,3);
        imagegrid = findViewById(R.id.recycler_view);
        imagegrid.setNestedScrollingEnabled(false);
        imagegrid.setLayoutManager(gridLayoutManager);
        creation_adapter = new Creation_Adapter(this);
        imagegrid.setAdapter(creation_adapter);


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                process_anim(back_btn);

                // A zero delay runs the first tick on the next pass of the main looper.
                handler.postDelayed(runnable, 0);
            }
        });

        handler = new Handler();
        // Ticks every 10 ms and finishes the activity after 12 ticks, letting the button animation play
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is posted before counting. The first tick runs at 0 ms and the
                // twelfth at about 110 ms, and that one ends the loop.
                handler.postDelayed(this, 10);
                counter++;
                if (counter == 12) {

                    // Removes the repost queued just above, so no tick fires after finish.
                    handler.removeCallbacks(runnable);
                    counter = 0;

                    finish();

                }
            }
        };
    }

    private void process_anim(ImageView view) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        // Reset and clearAnimation let a repeated tap restart the animation from its start.
        animation.reset();
        view.clearAnimation();
        view.startAnimation(animation);

    }

    @Override
    public void image_click_callback(int pos, ArrayList<String> myfiles) {
        Intent i = new Intent(this,Show_image.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("array", myfiles);
        bundle.putInt("pos", pos);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate on first launch, so the folder is scanned twice
        // at startup.
        creation_adapter = new Creation_Adapter(this);
        imagegrid.setAdapter(creation_adapter);


    }
}
