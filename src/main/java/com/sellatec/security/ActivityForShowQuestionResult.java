/*
 * Shows the outcome of a quiz from intent extras: a score, a test type used as the title, and a
 * per-question result string. The result string is split on "=" into one flag per question and
 * turned into numbered GradeScoreBean entries for the grid. The answered and correct counts are
 * shown as a summary line.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sellatec.security.adapter.AdapterForScoreResult;
import com.sellatec.security.bean.GradeScoreBean;

import java.util.ArrayList;

public class ActivityForShowQuestionResult extends BaseAty {

	private TextView txt_title;
	private TextView txt_question_type;
	private TextView txt_score;
	private TextView txt_score_desc;
	private GridView gridView;
	private String titleString;
	private String score;
	private String resultString;
	private ArrayList<GradeScoreBean> list = new ArrayList<GradeScoreBean>();
	private AdapterForScoreResult adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_show_question_result);
		initView();
		processBiz();
		setListener();

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		txt_title=(TextView) findViewById(R.id.title_sqr);
		txt_question_type=(TextView) findViewById(R.id.question_type);
		txt_score=(TextView) findViewById(R.id.txt_score);
		txt_score_desc=(TextView) findViewById(R.id.txt_score_des);
		gridView=(GridView) findViewById(R.id.answer_gridview);
		adapter=new AdapterForScoreResult(this, list);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void processBiz() {
		Intent intent=getIntent();
		score=intent.getStringExtra("score");
		resultString=intent.getStringExtra("result_string");
		// Example: "1=0=1" gives three questions, of which 1 and 3 are correct, so the summary
		// shows 3 answered and 2 correct.
		String[] temp=resultString.split("=");
		if(temp!=null){
			GradeScoreBean gsb;
			list.clear();
			int okCount=0;
			for(int i=0;i<temp.length;i++){
				// Only an exact "0" counts as wrong and any other value counts as correct;
				// questions are numbered from 1.
				if(temp[i].equals("0")){
					gsb=new GradeScoreBean(i+1, false);
				}else{
					gsb=new GradeScoreBean(i+1,true);
					okCount++;
				}
				list.add(gsb);
			}
			if(adapter!=null){
				// The adapter was created in initView over this same list while it was still
				// empty, so it has to be told that the list was filled.
				adapter.notifyDataSetChanged();
			}
			txt_score_desc.setText("已答"+temp.length+"题，答对"+okCount+"题");
		}
		titleString=intent.getStringExtra("test_type");
		// With a null or empty test type the layout's default title text stays in place.
		if(titleString!=null&&!titleString.equals("")){
			txt_title.setText(titleString);
			txt_question_type.setText(titleString);
		}
		
		txt_score.setText("得分："+score+"分");
	}

	@Override
	protected void setListener() {

	}

}
