/*
 * Walks the user through a paged step guide in a ViewPager. The next button advances one page and,
 * on page index 12, returns RESULT_OK and closes. The back label steps back one page, and the
 * close view exits without setting a result. Each page change updates the title text, the
 * visibility of back and the next button's label.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.PrepaidStepGuideAdapter;

public class PrepaidStepGuideActivity extends AppCompatActivity {

    ViewPager guideViewPager;
    View close;
    Button next;
    TextView title, back;
    PrepaidStepGuideAdapter guideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_step_guide);

        guideViewPager = findViewById(R.id.vp_step_guide);
        next = findViewById(R.id.btn_step_next);
        title = findViewById(R.id.tv_step_title);
        // Page 0 is shown first and onPageSelected does not fire for it, so its hidden title and
        // back are set here.
        title.setVisibility(View.GONE);
        back = findViewById(R.id.tv_step_back);
        back.setVisibility(View.GONE);
        close = findViewById(R.id.btn_close_step);
        // Close never calls setResult, so the caller gets the default RESULT_CANCELED rather than
        // the RESULT_OK that finishing page 12 gives.
        close.setOnClickListener(v->{
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        guideAdapter = new PrepaidStepGuideAdapter(getSupportFragmentManager());
        guideViewPager.setAdapter(guideAdapter);
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indices 0 to 8, 11 and 12 have a branch; on pages 9 and 10 the title, back
                // and next keep whatever state the previous page left. For example, moving from 8
                // to 9 leaves the withdrawal title visible.
                if (guideViewPager.getCurrentItem() == 0){
                    back.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                } else if (guideViewPager.getCurrentItem() >= 1 && guideViewPager.getCurrentItem() <= 6) {
                    back.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title.setText("Step singkat mengambil pekerjaan non-tunai");
                } else if (guideViewPager.getCurrentItem() == 7) {
                    title.setVisibility(View.GONE);
                } else if (guideViewPager.getCurrentItem() == 8){
                    title.setVisibility(View.VISIBLE);
                    title.setText("Step singkat menarik Saldo dari transaksi Non-Tunai");
                } else if (guideViewPager.getCurrentItem() == 11){
                    back.setVisibility(View.VISIBLE);
                    next.setText("Selanjutnya");
                } else if (guideViewPager.getCurrentItem() == 12){
                    back.setVisibility(View.GONE);
                    next.setText("Selesai");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        next.setOnClickListener(v -> {
            // Index 12 is the finishing page: the same button that advances elsewhere returns
            // RESULT_OK here, and the fade transition matches the close button's.
            if (guideViewPager.getCurrentItem() == 12){
                setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else
                guideViewPager.setCurrentItem(guideViewPager.getCurrentItem()+1, true);
        });

        // Back is hidden on page 0, and ViewPager clamps a negative index, so it cannot move
        // before the first page.
        back.setOnClickListener(v -> guideViewPager.setCurrentItem(guideViewPager.getCurrentItem()-1, true));
    }

    /**
     * The empty override swallows the system back key, so the guide can be left only through close
     * or by finishing on page 12.
     */
    @Override
    public void onBackPressed() {

    }
}
