/*
 * Displays one score record sent by the previous screen as a serialized "score" extra, copying
 * eleven of its values into labelled text views. It loads nothing from the network, so initData
 * and onErrorPagerClick are empty and the content view is shown at once. The back arrow in the top
 * bar closes the screen.
 */
package com.sc.child;

import android.view.View;
import android.widget.TextView;

import com.jalromex.base.BaseActivity;
import com.jalromex.bean.ScoreBean;

public class ScoreDetailsActivity extends BaseActivity {
    private TextView name;
    private TextView age;
    private TextView sex;
    private TextView number;
    private TextView mathScore;
    private TextView chinaScore;
    private TextView englishScore;
    private TextView totalScore;
    private TextView tel;
    private TextView type;
    private TextView paimingScore;
    private ScoreBean score;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_details;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText("成绩详情");//设置标题
        setMyContentView();
        //这里获取传过来的值

        score = (ScoreBean) getIntent().getSerializableExtra("score");
        //这里来填充数据
        name = (TextView)findViewById(R.id.name);
        age = (TextView)findViewById(R.id.age);
        sex = (TextView)findViewById(R.id.sex);
        number = (TextView)findViewById(R.id.number);
        mathScore = (TextView)findViewById(R.id.mathScore);
        chinaScore = (TextView)findViewById(R.id.chinaScore);
        englishScore = (TextView)findViewById(R.id.englishScore);
        totalScore = (TextView)findViewById(R.id.totalScore);
        tel = (TextView)findViewById(R.id.tel);
        type = (TextView)findViewById(R.id.type);
        paimingScore = (TextView)findViewById(R.id.paimingScore);

        // Each view takes one getter of the record; the rank view below shows its rownum value.
        name.setText(score.getKs_name());
        age.setText(score.getKs_age());
        sex.setText(score.getKs_sex());
        number.setText(score.getKs_identity());
        mathScore.setText(score.getKs_math_score());
        chinaScore.setText(score.getKs_china_score());
        englishScore.setText(score.getKs_english_score());
        totalScore.setText(score.getKs_total_score());
        tel.setText(score.getKs_tel());
        type.setText(score.getKs_style());
        paimingScore.setText(score.getRownum());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }
}
