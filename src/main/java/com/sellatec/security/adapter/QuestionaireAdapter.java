/*
 * Shows a list of questions, each row with up to six options A to F and a tappable marker for
 * each, and records which options the user picks. Picks are kept in two places that change
 * together: each QuestionaireBean's userSel list, which decides whether every question is
 * answered, and ckList, one Answer per row position, whose option strings are what gets sent.
 * Marker click handlers find their row, bean and option id through a MyTag that getView sets on
 * each marker, so a row must be bound before a tap means anything. The submit button on the last
 * row checks that every question is answered, sends the question ids and answers as a GiveSuggest
 * request, and the reply arrives on the handler, which opens the result screen.
 */
package com.sellatec.security.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sellatec.security.ActivityForShowQuestionResult;
import com.sellatec.security.R;
import com.sellatec.security.bean.BeanForTestResult;
import com.sellatec.security.bean.QuestionaireBean;
import com.sellatec.security.bean.RequestBaseBean;
import com.sellatec.security.util.RequestDataUtils;
import com.sellatec.security.util.SharedTools;

import java.util.ArrayList;
import java.util.Arrays;

public class QuestionaireAdapter extends BaseAdapter {
	private ArrayList<QuestionaireBean> list;
	private Context mcontext;
	private LayoutInflater inflater;
	/**
	 * One Answer per row position, created the first time getView binds that row, so index i lines
	 * up with list index i.
	 */
	private ArrayList<Answer> ckList = new ArrayList<QuestionaireAdapter.Answer>();
	/**
	 * Sent as the decimal string "channelid" in submitData.
	 */
	private int testType;
	private BeanForTestResult testResult = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		// Handles only messages whose what equals R.string.GiveSuggest, the same id submitData
		// attaches to its request; a null obj opens nothing.
		public void handleMessage(Message msg) {
            switch (msg.what) {
            	case R.string.GiveSuggest:
            		testResult = (BeanForTestResult)msg.obj;
            		if(testResult!=null){
            			Intent intent = new Intent();
                		intent.setClass(mcontext, ActivityForShowQuestionResult.class);
                		// Score, result text and a fixed test-type label go to
                		// ActivityForShowQuestionResult as extras.
                		intent.putExtra("score", testResult.score);
                		intent.putExtra("result_string", testResult.getResultString());
                		intent.putExtra("test_type", "能力测试");
                		mcontext.startActivity(intent);
            		}
            		break; 
            }
        }
	};
	
	/**
	 * The caller's list object itself is held, so selections written into its beans by
	 * setSingleSelectId and setMutiSelectId are visible outside the adapter.
	 */
	public QuestionaireAdapter(Context context, ArrayList<QuestionaireBean> list,int testtype) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mcontext = context;
		this.testType = testtype;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final HolderView holder;
		// A new row inflates the layout, caches its views in a HolderView tag and attaches
		// listeners once; a recycled row reuses all three, so the listeners read the row from the
		// marker's MyTag rather than from this position argument.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_questionaire_item,
					null);
			holder = new HolderView();
			holder.txt_question = (TextView) convertView
					.findViewById(R.id.txt_quest);
			holder.txt_anserA = (TextView) convertView.findViewById(R.id.txt_selA);
			holder.txt_anserB = (TextView) convertView.findViewById(R.id.txt_selB);
			holder.txt_anserC = (TextView) convertView.findViewById(R.id.txt_selC);
			holder.txt_anserD = (TextView) convertView.findViewById(R.id.txt_selD);
			holder.txt_anserE = (TextView) convertView.findViewById(R.id.txt_selE);
			holder.txt_anserF = (TextView) convertView.findViewById(R.id.txt_selF);
			holder.txt_imgA = (TextView) convertView.findViewById(R.id.txt_imgA);
			holder.txt_imgB = (TextView) convertView.findViewById(R.id.txt_imgB);
			holder.txt_imgC = (TextView) convertView.findViewById(R.id.txt_imgC);
			holder.txt_imgD = (TextView) convertView.findViewById(R.id.txt_imgD);
			holder.txt_imgE = (TextView) convertView.findViewById(R.id.txt_imgE);
			holder.txt_imgF = (TextView) convertView.findViewById(R.id.txt_imgF);
			holder.btn_submit = (Button) convertView
					.findViewById(R.id.btn_submit);

			holder.rl_a = (RelativeLayout) convertView.findViewById(R.id.rl_a);
			holder.rl_b = (RelativeLayout) convertView.findViewById(R.id.rl_b);
			holder.rl_c = (RelativeLayout) convertView.findViewById(R.id.rl_c);
			holder.rl_d = (RelativeLayout) convertView.findViewById(R.id.rl_d);
			holder.rl_e = (RelativeLayout) convertView.findViewById(R.id.rl_e);
			holder.rl_f = (RelativeLayout) convertView.findViewById(R.id.rl_f);
			convertView.setTag(holder);

			// getUndoQuesion returns an empty string only when every bean has at least one userSel
			// entry; otherwise a toast asks the user to finish first.
			holder.btn_submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(getUndoQuesion().equals("")){
						submitData(getQuestionListString(),getAnswerListString());
					}else{
						String undo = "有未完成题目,请完成后再提交";
						Toast.makeText(mcontext, undo, Toast.LENGTH_LONG).show();
					}
				}
			});
			
			holder.txt_imgA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is replaced on every bind, so it names the row and bean this view
					// currently shows, with option id "1" for marker A.
					MyTag tag = (MyTag)v.getTag();
					Answer item = ckList.get(tag.position);
					if(item==null){
						Log.e("Error", "item==null");
					}
					// Selecting A appends "1" to the Answer. For a single-choice question the
					// other five markers are cleared and the Answer is reduced to "1", so tapping
					// C then A leaves just "1", and userSel slot 0 is overwritten; a multi-choice
					// question instead adds the id to userSel unless it is already there.
					if(!holder.txt_imgA.isSelected()){
						holder.txt_imgA.setSelected(true);
						item.addOptionId("1");
						if(!isMutiSelected(tag.position)){
							holder.txt_imgB.setSelected(false);
							holder.txt_imgC.setSelected(false);
							holder.txt_imgD.setSelected(false);
							holder.txt_imgE.setSelected(false);
							holder.txt_imgF.setSelected(false);
							item.onlySaveSequenceId("1");
							setSingleSelectId(tag.qb, tag.optionid, tag.position);
						}else{
							setMutiSelectId(tag.qb, tag.optionid, tag.position);
						}
					}else{
						// Deselecting removes the option from both records; userSel.remove with a
						// String removes by value, not by index.
						holder.txt_imgA.setText("");
						holder.txt_imgA.setSelected(false);
						item.deleteOptionId("1");
						tag.qb.userSel.remove(tag.optionid);
					}
					// The Answer was changed in place, so this stores the same object back at its
					// position.
					ckList.set(tag.position, item);
				}
			});
			
			// Same flow as marker A with sequence "2"; markers differ only in their sequence
			// number and the five markers they clear.
			holder.txt_imgB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTag tag = (MyTag)v.getTag();
					Answer item = ckList.get(tag.position);
					if(!holder.txt_imgB.isSelected()){
						holder.txt_imgB.setSelected(true);
						item.addOptionId("2");
						if(!isMutiSelected(tag.position)){
							holder.txt_imgA.setSelected(false);
							holder.txt_imgC.setSelected(false);
							holder.txt_imgD.setSelected(false);
							holder.txt_imgE.setSelected(false);
							holder.txt_imgF.setSelected(false);
							item.onlySaveSequenceId("2");
							setSingleSelectId(tag.qb, tag.optionid, tag.position);
						}else{
							setMutiSelectId(tag.qb, tag.optionid, tag.position);
						}						
					}else{
						holder.txt_imgB.setText("");
						holder.txt_imgB.setSelected(false);
						item.deleteOptionId("2");
						tag.qb.userSel.remove(tag.optionid);
					}
					ckList.set(tag.position, item);
				}
			});
			
			// Same flow as marker A with sequence "3".
			holder.txt_imgC.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTag tag = (MyTag)v.getTag();
					Answer item = ckList.get(tag.position);
					if(!holder.txt_imgC.isSelected()){
						holder.txt_imgC.setSelected(true);
						item.addOptionId("3");
						if(!isMutiSelected(tag.position)){
							holder.txt_imgA.setSelected(false);
							holder.txt_imgB.setSelected(false);
							holder.txt_imgD.setSelected(false);
							holder.txt_imgE.setSelected(false);
							holder.txt_imgF.setSelected(false);
							item.onlySaveSequenceId("3");
							setSingleSelectId(tag.qb, tag.optionid, tag.position);
						}else{
							setMutiSelectId(tag.qb, tag.optionid, tag.position);
						}
					}else{
						holder.txt_imgC.setText("");
						holder.txt_imgC.setSelected(false);
						item.deleteOptionId("3");
						tag.qb.userSel.remove(tag.optionid);
					}
					ckList.set(tag.position, item);
				}
			});
			
			// Same flow as marker A with sequence "4".
			holder.txt_imgD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTag tag = (MyTag)v.getTag();
					Answer item = ckList.get(tag.position);
					if(!holder.txt_imgD.isSelected()){
						holder.txt_imgD.setSelected(true);
						item.addOptionId("4");
						if(!isMutiSelected(tag.position)){
							holder.txt_imgA.setSelected(false);
							holder.txt_imgB.setSelected(false);
							holder.txt_imgC.setSelected(false);
							holder.txt_imgE.setSelected(false);
							holder.txt_imgF.setSelected(false);
							item.onlySaveSequenceId("4");
							setSingleSelectId(tag.qb, tag.optionid, tag.position);
						}else{
							setMutiSelectId(tag.qb, tag.optionid, tag.position);
						}
					}else{
						holder.txt_imgD.setText("");
						holder.txt_imgD.setSelected(false);
						item.deleteOptionId("4");
						tag.qb.userSel.remove(tag.optionid);
					}
					ckList.set(tag.position, item);
				}
			});
			
			// Same flow as marker A with sequence "5".
			holder.txt_imgE.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTag tag = (MyTag)v.getTag();
					Answer item = ckList.get(tag.position);
					if(!holder.txt_imgE.isSelected()){
						holder.txt_imgE.setSelected(true);
						item.addOptionId("5");
						if(!isMutiSelected(tag.position)){
							holder.txt_imgA.setSelected(false);
							holder.txt_imgB.setSelected(false);
							holder.txt_imgC.setSelected(false);
							holder.txt_imgD.setSelected(false);
							holder.txt_imgF.setSelected(false);
							item.onlySaveSequenceId("5");
							setSingleSelectId(tag.qb, tag.optionid, tag.position);
						}else{
							setMutiSelectId(tag.qb, tag.optionid, tag.position);
						}
					}else{
						holder.txt_imgE.setText("");
						holder.txt_imgE.setSelected(false);
						item.deleteOptionId("5");
						tag.qb.userSel.remove(tag.optionid);
					}
					ckList.set(tag.position, item);
				}
			});
			
			// Same flow as marker A with sequence "6".
			holder.txt_imgF.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTag tag = (MyTag)v.getTag();
					Answer item = ckList.get(tag.position);
					if(!holder.txt_imgF.isSelected()){
						holder.txt_imgF.setSelected(true);
						item.addOptionId("6");
						if(!isMutiSelected(tag.position)){
							holder.txt_imgA.setSelected(false);
							holder.txt_imgB.setSelected(false);
							holder.txt_imgC.setSelected(false);
							holder.txt_imgD.setSelected(false);
							holder.txt_imgE.setSelected(false);
							item.onlySaveSequenceId("6");
							setSingleSelectId(tag.qb, tag.optionid, tag.position);
						}else{
							setMutiSelectId(tag.qb, tag.optionid, tag.position);
						}
					}else{
						holder.txt_imgF.setText("");
						holder.txt_imgF.setSelected(false);
						item.deleteOptionId("6");
						tag.qb.userSel.remove(tag.optionid);
					}
					ckList.set(tag.position, item);
				}
			});
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// All six option rows are hidden first because a recycled view keeps the visibility of the
		// question it last showed; the loop below shows only the options this question has.
		holder.rl_a.setVisibility(View.GONE);
		holder.rl_d.setVisibility(View.GONE);
		holder.rl_b.setVisibility(View.GONE);
		holder.rl_c.setVisibility(View.GONE);
		holder.rl_e.setVisibility(View.GONE);
		holder.rl_f.setVisibility(View.GONE);

		QuestionaireBean qb = list.get(position);
		// The Answer for a row is created on its first bind; add at this index needs position to
		// be at most ckList.size(), which holds when rows first appear in order from the top.
		if(position >= ckList.size()){
			Answer answer = new Answer();
			answer.setId(qb.id);
			ckList.add(position,answer);			
		}
		Answer item = ckList.get(position);
		// Marker states are rebuilt from the Answer string because a recycled view carries another
		// row's selection. For example "1,3," splits into "1" and "3", selecting A and C; an empty
		// string splits into one empty element, so the markers are still reset and the empty check
		// skips parseInt.
		if(item!=null){
			ArrayList<String> arrItem = item.toStringArrayList();
			if(arrItem!=null&&arrItem.size()>0){
				holder.txt_imgA.setText("");
				holder.txt_imgA.setSelected(false);
				holder.txt_imgB.setText("");
				holder.txt_imgB.setSelected(false);
				holder.txt_imgC.setText("");
				holder.txt_imgC.setSelected(false);
				holder.txt_imgD.setText("");
				holder.txt_imgD.setSelected(false);
				holder.txt_imgE.setText("");
				holder.txt_imgE.setSelected(false);
				holder.txt_imgF.setText("");
				holder.txt_imgF.setSelected(false);
				for(int i=0; i<arrItem.size(); i++){
					if(!arrItem.get(i).equals("")){
						int sequence = Integer.parseInt(arrItem.get(i));
						switch(sequence){
							case 1:
								holder.txt_imgA.setSelected(true);
								break;
							case 2:
								holder.txt_imgB.setSelected(true);
								break;
							case 3:
								holder.txt_imgC.setSelected(true);
								break;
							case 4:
								holder.txt_imgD.setSelected(true);
								break;						
							case 5:
								holder.txt_imgE.setSelected(true);
								break;
							case 6:
								holder.txt_imgF.setSelected(true);
								break;
						}
					}
				}
			}
		}
		
		StringBuffer str = new StringBuffer();
		// Questions are numbered from 1; type 1 gets the single-choice suffix, type 2 the
		// multi-choice suffix, and any other type none.
		str.append((position + 1) + ". " + qb.title);
		if (qb.type == 1) {
			str.append("(单选)");
		} else if (qb.type == 2) {
			str.append("(多选)");
		}
		holder.txt_question.setText(str.toString());
		
		// Indexes 0 to 5 (A to F) get text, visibility and a tag. Options beyond the sixth
		// are not shown.
		for (int i = 0; i < qb.selects.size(); i++) {
			MyTag tag = new MyTag();
			tag.position = position;
			// The option id i+1 matches the sequence number the marker's click handler stores, so
			// option index 0 is "1".
			tag.optionid = String.valueOf(i+1);
			tag.qb = qb;
			switch (i) {
			case 0:
				holder.txt_anserA.setText("A." + qb.selects.get(i));
				holder.rl_a.setVisibility(View.VISIBLE);
				holder.txt_imgA.setTag(tag);
				break;
			case 1:
				holder.txt_anserB.setText("B." + qb.selects.get(i));
				holder.rl_b.setVisibility(View.VISIBLE);
				holder.txt_imgB.setTag(tag);
				break;
			case 2:
				holder.txt_anserC.setText("C." + qb.selects.get(i));
				holder.rl_c.setVisibility(View.VISIBLE);
				holder.txt_imgC.setTag(tag);
				break;
			case 3:
				holder.txt_anserD.setText("D." + qb.selects.get(i));
				holder.rl_d.setVisibility(View.VISIBLE);
				holder.txt_imgD.setTag(tag);
				break;
			case 4:
				holder.txt_anserE.setText("E." + qb.selects.get(i));
				holder.rl_e.setVisibility(View.VISIBLE);
				holder.txt_imgE.setTag(tag);
				break;
			case 5:
				holder.txt_anserF.setText("F." + qb.selects.get(i));
				holder.rl_f.setVisibility(View.VISIBLE);
				holder.txt_imgF.setTag(tag);
				break;
			}
		}
		// Only the last row shows the submit button.
		if ((position + 1) == getCount()) {
			holder.btn_submit.setVisibility(View.VISIBLE);
		} else {
			holder.btn_submit.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * 多选题进行判断Id是否存在,如果存在不进行添加,不存在执行添加
	 * @param qb 每一个题目对象
	 * @param optionId 	用户选择条目ID
	 */
	private void setMutiSelectId(QuestionaireBean qb,String optionId,int position){
		// A linear scan keeps userSel free of duplicates; an option already present leaves the
		// bean untouched.
		for(int i=0; i<qb.userSel.size(); i++){
			if(qb.userSel.get(i).equals(optionId)){
				return;
			}
		}
		qb.userSel.add(optionId);
		list.set(position, qb);
	}
	
	/**
	 * Keeps the chosen id in slot 0; if userSel already held several entries, only the first is
	 * replaced.
	 */
	private void setSingleSelectId(QuestionaireBean qb,String optionId,int position){
		if(qb.userSel.size() > 0){
			qb.userSel.set(0, optionId);
		}else{
			qb.userSel.add(optionId);
		}
		list.set(position, qb);
	}
	
	private void submitData(String questionList,String answerList){
		// The user name comes from the shared value "user", defaulting to an empty string.
		String phone = SharedTools.getString("user", "");
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("cmd", "GiveSuggest");
		jsonObject.put("userName", phone);
		jsonObject.put("answerList", answerList);
		jsonObject.put("questionList", questionList);
		jsonObject.put("channelid", Integer.toString(testType));
		// The request carries the handler and R.string.GiveSuggest, which is the message id
		// handleMessage switches on for the reply.
		RequestBaseBean requestBean = new RequestBaseBean(inflater.getContext(), 
				R.string.GiveSuggest, jsonObject, handler, false);
		RequestDataUtils.getInatance().requestData(requestBean);
	}
	
	/**
	 * 判断是不是多选题
	 * @param position 题目的位置
	 * @return true,多选题; false;单选题目
	 */
	private boolean isMutiSelected(int position){
	
		if(position > list.size()){
			return false;
		}
		QuestionaireBean qb = list.get(position);
		// Only type 2 counts as multi-choice; type 1 and any other value are treated as
		// single-choice.
		if(1 == qb.type){
			//说明是单选
			return false;
		}else if(2 == qb.type){
			//说明是多选
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Collects the id of each bean with no selection, each followed by a comma, such as "q3,q7,";
	 * an empty result means every question has a pick.
	 */
	private String getUndoQuesion(){
		String str = new String();
		for(int i = 0;i < list.size();i++){
			QuestionaireBean qb = list.get(i);
			if(qb.userSel.size() <= 0){
				//说明用户没有选择一个选项
				str += qb.id + ",";
			}
		}
		return str;
	}
	
	/**
	 * Builds a JSON-style array of quoted Answer ids in row order, such as ["a","b"]; a comma is
	 * added before an entry once anything follows the opening bracket. Only rows that getView has
	 * bound have an Answer here.
	 */
	private String getQuestionListString(){
		StringBuffer result = new StringBuffer();
		result.append("[");
		for(Answer an:ckList){
			if(result.toString().length()>1){
				result.append(",");
			}
			result.append('"' + an.getId() + '"');
		}	
		result.append("]");
		Log.e("getQuestionListString", result.toString());
		return result.toString();
	}
	
	/**
	 * Nests each Answer's format() in row order, such as [[1,3],[2]]; an Answer with no options
	 * formats as null, which StringBuffer appends as the text "null".
	 */
	private String getAnswerListString(){
		StringBuffer result = new StringBuffer();
		result.append("[");
		for(Answer an:ckList){
			if(result.toString().length()>1){
				result.append(",");
			}
			result.append(an.format());
		}	
		result.append("]");
		Log.e("getAnswerListString", result.toString());
		return result.toString();
	}
	
	/**
	 * Holds a question id and itemStr, the option sequence numbers chosen for it: comma-terminated
	 * in tap order after addOptionId, or one bare number after onlySaveSequenceId.
	 */
	class Answer{
		private String id;
		private String itemStr = new String();
		
		public void setId(String id){
			this.id = id;
		}
		
		public String getId(){
			return id;
		}
		
		public void addOptionId(String sequence){
			// Each id gets a trailing comma: "" becomes "1,", then "1,3,".
			itemStr += sequence + ",";
		}
		
		/**
		 * Acts on the first occurrence of the sequence text; a string without it is left
		 * unchanged.
		 */
		public void deleteOptionId(String sequence){
			if(itemStr.contains(sequence)){
				int index = itemStr.indexOf(sequence);
				// A leading id is cut through the first comma: deleting "1" from "1,3," leaves
				// "3,", and a single-choice "2" with no comma leaves "".
				if(index == 0){//说明删除是第一个
					index = itemStr.indexOf(",");
					itemStr = index < 0 ? "" : itemStr.substring(index + 1, itemStr.length());
				}else{
					// A later id is cut together with the character after it: deleting "3" from
					// "1,3," finds index 2, keeps "1," and takes from index 4, leaving "1,".
					String bef = itemStr.substring(0, index);
					String end = itemStr.substring(index + 2, itemStr.length());
					itemStr = bef + end;
				}
				
			}
		}
		
		/**
		 * 单选题只保存最后一个被选择条目Id
		 */
		public void onlySaveSequenceId(String sequence){
			// A null sequence keeps the previous selection.
			if(sequence != null){
				itemStr = sequence;
			}
		}
		
		public ArrayList<String> toStringArrayList(){
			// split drops trailing empty strings, so "1,3," gives two elements and "2" gives one.
			return new ArrayList<String>(Arrays.asList(itemStr.split(",")));
		}
		
		public String getItemString(){
			return itemStr;	
		}

		/**
		 * Drops one trailing comma and wraps the ids, so "1,3," gives "[1,3]" and "2" gives "[2]".
		 * itemStr keeps its comma for later changes. An empty answer gives null.
		 */
		public String format() {
			String s = null;
			if (itemStr != null && itemStr.length() >0) {
				String ids = itemStr;
				if (ids.length() - 1 == ids.lastIndexOf(",")) {
					ids = ids.substring(0, ids.length() - 1);
				}
				s = "[" + ids + "]";
			}
			return s;
		}
	}

	/**
	 * Caches one row's views so a recycled row skips findViewById.
	 */
	class HolderView {
		TextView txt_question;
		TextView txt_anserA, txt_anserB, txt_anserC, txt_anserD;
		TextView txt_anserE, txt_anserF;
		TextView txt_imgA,txt_imgB,txt_imgC,txt_imgD;
		TextView txt_imgE,txt_imgF;
		Button btn_submit;
		RelativeLayout rl_a, rl_b, rl_c, rl_d, rl_e, rl_f;
	}
	/**
	 * Set on each option marker in getView to tell the shared click handlers which row, option id
	 * and bean a tap belongs to.
	 */
	class MyTag{
		public String optionid; 
		public int position;
		public QuestionaireBean qb;
	}
}
