/*
 * Shows a fixed, hard-coded directory of district offices as an expandable list, where each group
 * row is an office name and its single child row shows a phone number, an address and a second
 * number. onCreate runs initView, then processBiz, then setListener; that order matters because
 * processBiz needs the list view found in initView, and the click handlers use the counter array
 * that processBiz allocates. The adapter reads groupList and the counters when it builds rows.
 * Tapping a child's phone area opens a confirmation dialog and then starts a call intent for that
 * number.
 */
package com.sellatec.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that builds the office list once in processBiz and keeps it unchanged for its lifetime.
 */
public class ActivityForLDZY extends BaseAty {
	/**
	 * Set in initView and used by the adapter to inflate every row, so rows must not be built
	 * before initView runs.
	 */
	private LayoutInflater inflater = null;
	private TextView button_back;
	private ExpandableListView expandableListView;

	/**
	 * Per-group click counters, indexed like groupList; the group view reads their parity to
	 * choose the arrow icon.
	 */
	private int[] group_checked;

	/**
	 * Backing data for the adapter; the adapter indexes it directly by group position.
	 */
	private List<BeanForGroup> groupList = new ArrayList<BeanForGroup>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_ldzy);
		// initView must come first: processBiz calls setAdapter on the list view that initView
		// looks up.
		initView();
		processBiz();
		setListener();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it closes the activity.
		switch (v.getId()) {
		case R.id.button_ldzy_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * One list group: a display title and the entries shown beneath it.
	 */
	static class BeanForGroup {
		public String txtDesc;

		public List<BeanForChild> childList = new ArrayList<BeanForChild>();
	}

	/**
	 * One child entry; every group built in processBiz holds exactly one of these.
	 */
	static class BeanForChild {
		public String phone;
		public String fox;

		public String address;
	}

	@Override
	protected void initView() {
		inflater = LayoutInflater.from(this);
		button_back = (TextView) findViewById(R.id.button_ldzy_back);
		expandableListView = (ExpandableListView) findViewById(R.id.ldzy_list);
	}

	@Override
	protected void processBiz() {
		// Clearing first means a repeated call rebuilds the list instead of appending duplicates.
		groupList.clear();
		BeanForGroup group = new BeanForGroup();
		BeanForChild child = new BeanForChild();

		child.phone = "84039486";
		child.address = "东城区珠市口东大街27号";
		child.fox = "67142756";
		group.txtDesc = "东城区劳动监察大队";
		// Every block below follows the same pattern: fill one child, give the group its title,
		// and append the group, so list order is the order of these blocks.
		group.childList.clear();
		group.childList.add(child);
		groupList.add(group);

		BeanForGroup group1 = new BeanForGroup();
		BeanForChild child1 = new BeanForChild();
		child1.phone = "66206191";
		child1.address = "西城区前半壁街33号104";
		child1.fox = "66206133";
		group1.txtDesc = "西城区劳动监察大队";
		group1.childList.clear();
		group1.childList.add(child1);
		groupList.add(group1);

		BeanForGroup group2 = new BeanForGroup();
		BeanForChild child2 = new BeanForChild();
		child2.phone = "64678220";
		child2.address = "朝阳区大柳树甲100号";
		child2.fox = "84486576";
		group2.txtDesc = "朝阳区劳动监察大队";
		group2.childList.clear();
		group2.childList.add(child2);
		groupList.add(group2);

		BeanForGroup group3 = new BeanForGroup();
		BeanForChild child3 = new BeanForChild();
		child3.phone = "88506361";
		child3.address = "海淀区西四环北路65号";
		child3.fox = "88506370";
		group3.txtDesc = "海淀区劳动监察大队";
		group3.childList.clear();
		group3.childList.add(child3);
		groupList.add(group3);

		BeanForGroup group4 = new BeanForGroup();
		BeanForChild child4 = new BeanForChild();
		child4.phone = "63812532";
		child4.address = "丰台区丰台镇东安街3条1号";
		child4.fox = "63821373";
		group4.txtDesc = "丰台区劳动监察大队";
		group4.childList.clear();
		group4.childList.add(child4);
		groupList.add(group4);

		BeanForGroup group5 = new BeanForGroup();
		BeanForChild child5 = new BeanForChild();
		child5.phone = "68868634";
		child5.address = "石景山区杨庄东路66号";
		child5.fox = "68863630";
		group5.txtDesc = "石景山区劳动监察大队";
		group5.childList.clear();
		group5.childList.add(child5);
		groupList.add(group5);

		BeanForGroup group6 = new BeanForGroup();
		BeanForChild child6 = new BeanForChild();
		child6.phone = "69831534";
		child6.address = "门头沟区中门寺街16号";
		child6.fox = "69844704";
		group6.txtDesc = "门头沟区劳动监察大队";
		group6.childList.clear();
		group6.childList.add(child6);
		groupList.add(group6);

		BeanForGroup group7 = new BeanForGroup();
		BeanForChild child7 = new BeanForChild();
		child7.phone = "89367450";
		child7.address = "房山区长虹西路51号东侧";
		child7.fox = "89365471";
		group7.txtDesc = "房山区劳动监察大队";
		group7.childList.clear();
		group7.childList.add(child7);
		groupList.add(group7);

		BeanForGroup group8 = new BeanForGroup();
		BeanForChild child8 = new BeanForChild();
		child8.phone = "60529931";
		child8.address = "通州区运河西大街113号";
		child8.fox = "81544781";
		group8.txtDesc = "通州区劳动监察大队";
		group8.childList.clear();
		group8.childList.add(child8);
		groupList.add(group8);

		BeanForGroup group9 = new BeanForGroup();
		BeanForChild child9 = new BeanForChild();
		child9.phone = "89445756";
		child9.address = "顺义区仓上街16号";
		child9.fox = "89445756";
		group9.txtDesc = "顺义区劳动监察大队";
		group9.childList.clear();
		group9.childList.add(child9);
		groupList.add(group9);

		BeanForGroup group10 = new BeanForGroup();
		BeanForChild child10 = new BeanForChild();
		child10.phone = "69744520";
		child10.address = "昌平区政府街3号";
		child10.fox = "69700677";
		group10.txtDesc = "昌平区劳动监察大队";
		group10.childList.clear();
		group10.childList.add(child10);
		groupList.add(group10);

		BeanForGroup group11 = new BeanForGroup();
		BeanForChild child11 = new BeanForChild();
		child11.phone = "69101155";
		child11.address = "延庆县高塔街53号";
		child11.fox = "69101155";
		group11.txtDesc = "延庆县劳动监察大队";
		group11.childList.clear();
		group11.childList.add(child11);
		groupList.add(group11);

		BeanForGroup group12 = new BeanForGroup();
		BeanForChild child12 = new BeanForChild();
		child12.phone = "89683735";
		child12.address = "怀柔区开放路86号";
		child12.fox = "89683735";
		group12.txtDesc = "怀柔区劳动监察大队";
		group12.childList.clear();
		group12.childList.add(child12);
		groupList.add(group12);

		BeanForGroup group13 = new BeanForGroup();
		BeanForChild child13 = new BeanForChild();
		child13.phone = "69241320";
		child13.address = "大兴区黄村西大街90号";
		// This value holds two numbers joined by a separator character and is shown as a single
		// string.
		child13.fox = "69290313\u221589294622";
		group13.txtDesc = "大兴区劳动监察大队";
		group13.childList.clear();
		group13.childList.add(child13);
		groupList.add(group13);

		BeanForGroup group14 = new BeanForGroup();
		BeanForChild child14 = new BeanForChild();
		child14.phone = "69041504";
		child14.address = "密云县新西路32号甲";
		child14.fox = "89086394";
		group14.txtDesc = "密云县劳动监察大队";
		group14.childList.clear();
		group14.childList.add(child14);
		groupList.add(group14);

		BeanForGroup group15 = new BeanForGroup();
		BeanForChild child15 = new BeanForChild();
		child15.phone = "89985416";
		child15.address = "平谷区谷丰路乐园小区60号";
		child15.fox = "89985416";
		group15.txtDesc = "平谷区劳动监察大队";
		group15.childList.clear();
		group15.childList.add(child15);
		groupList.add(group15);

		BeanForGroup group16 = new BeanForGroup();
		BeanForChild child16 = new BeanForChild();
		child16.phone = "67880324";
		child16.address = "北京经济技术开发区万源街4号";
		child16.fox = "67885681";
		group16.txtDesc = "开发区劳动监察大队";
		group16.childList.clear();
		group16.childList.add(child16);
		groupList.add(group16);

		// One counter per group, sized after all groups are added; each starts at zero, meaning no
		// clicks yet, so every group first shows the down icon.
		group_checked = new int[groupList.size()];
		for (int i = 0; i < group_checked.length; i++) {
			group_checked[i] = 0;
		}

		// The adapter field is already built here, because field initializers run when the
		// activity object is constructed, before onCreate.
		expandableListView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		button_back.setOnClickListener(this);

		// Removes the built-in expand indicator; the group layout draws its own arrow instead.
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Counts clicks instead of storing expanded or collapsed state, then redraws so
				// getGroupView can pick the arrow from the count's parity.
				group_checked[groupPosition]++;
				((BaseExpandableListAdapter) adapter)
						.notifyDataSetChanged();
				// Returning false lets the list perform its default expand or collapse after the
				// counter is updated.
				return false;
			}
		});

		// Returns false and does nothing else; child taps are handled by the phone area's own
		// listener instead.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		});

		// Left empty; expanding a group needs no extra work here.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});
	}

	/**
	 * Maps groupList to rows: groups come straight from the list, and their children come from
	 * each group's childList.
	 */
	final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			Object child = null;
			// Out-of-range positions yield null instead of throwing; getGroup and getChildrenCount
			// guard the same way.
			if (groupPosition < groupList.size()) {
				BeanForGroup group_temp = groupList.get(groupPosition);
				if (null != group_temp && null != group_temp.childList
						&& childPosition < group_temp.childList.size()) {
					child = group_temp.childList.get(childPosition);
				}
			}
			return child;
		}

		// Rows are recycled: the holder and the click listener are set up once when a view is
		// first inflated, and every later bind only refreshes the text and the stored number.
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final ChildHolder tempHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_for_ldzy_child_layout, null);

				tempHolder = new ChildHolder();
				tempHolder.txt_phone = (TextView) convertView
						.findViewById(R.id.txt_child_phone);

				tempHolder.phone_layout = (RelativeLayout) convertView
						.findViewById(R.id.child_phone_layout);
				tempHolder.txt_address = (TextView) convertView
						.findViewById(R.id.txt_child_address);
				tempHolder.txt_fox = (TextView) convertView
						.findViewById(R.id.txt_child_fox);

				// The listener reads tempHolder.phone when tapped, not when it is created, so a
				// recycled row dials whatever number it was most recently bound to.
				tempHolder.phone_layout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								new AlertDialog.Builder(ActivityForLDZY.this)
										.setMessage("拨打电话" + tempHolder.phone)
										.setPositiveButton("呼叫",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// ACTION_CALL with a "tel:" URI starts the call
														// directly, so the dialog serves as the user's
														// confirmation step.
														Intent intent = new Intent(
																Intent.ACTION_CALL,
																Uri.parse("tel:"
																		+ tempHolder.phone));
														startActivity(intent);
													}
												})
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												}).show();
							}
						});

				convertView.setTag(tempHolder);
			} else {
				// A recycled view carries its holder as the tag, so no view lookups repeat.
				tempHolder = (ChildHolder) convertView.getTag();
			}

			// Unlike getChild, this indexes without bounds checks, relying on the list view to
			// pass only valid positions.
			BeanForGroup group_temp = groupList.get(groupPosition);
			BeanForChild child_temp = group_temp.childList.get(childPosition);

			tempHolder.txt_phone.setText(child_temp.phone);
			tempHolder.txt_address.setText(child_temp.address);
			tempHolder.txt_fox.setText(child_temp.fox);
			// Must be refreshed on every bind so the dialog and the call use this row's number
			// rather than one from an earlier row.
			tempHolder.phone = child_temp.phone;
			return convertView;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions; hasStableIds holds only while groupList stays unchanged
			// after processBiz.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Reports zero for a bad position or a missing child list, so that group shows no
			// children.
			int childCount = 0;
			if (groupPosition < groupList.size()) {
				BeanForGroup group_temp = groupList.get(groupPosition);
				if (null != group_temp && null != group_temp.childList) {
					childCount = group_temp.childList.size();
				}
			}
			return childCount;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns null past the end instead of throwing.
			Object group = null;
			if (groupPosition < groupList.size()) {
				group = groupList.get(groupPosition);
			}
			return group;
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			// The group id is the group's index in groupList.
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder tempHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_for_ldzy_group_layout, null);
				tempHolder = new GroupHolder();
				tempHolder.txt_group = (TextView) convertView
						.findViewById(R.id.txt_group_item);
				tempHolder.icon_status = (ImageView) convertView
						.findViewById(R.id.icon_group_status);
				convertView.setTag(tempHolder);
			} else {
				tempHolder = (GroupHolder) convertView.getTag();
			}
			// Zero clicks means the group has not been opened yet, so it shows the down arrow.
			if (group_checked[groupPosition] == 0) {// 未点击 收起状态
				tempHolder.icon_status.setImageResource(R.drawable.icon_down);
			} else {
				// Each click toggles the group, so the count's parity tracks its state: for
				// example, three clicks gives 3 % 2 = 1, an odd count, which shows the up arrow
				// for an expanded group, while four clicks gives 0 and the down arrow.
				if (group_checked[groupPosition] % 2 == 0) {// 偶数 收起状态
					tempHolder.icon_status
							.setImageResource(R.drawable.icon_down);
				} else {// 奇数 展开状态
					tempHolder.icon_status.setImageResource(R.drawable.icon_up);
				}
			}

			BeanForGroup group = groupList.get(groupPosition);
			tempHolder.txt_group.setText(group.txtDesc);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Claims stable ids even though they are positions; this is consistent only because
			// the data is never reordered.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable, so taps are left to the phone area's own click
			// listener.
			return false;
		}
	};

	/**
	 * Caches the group row's views in the row's tag so recycled rows skip the lookups.
	 */
	static class GroupHolder {
		public TextView txt_group;
		public ImageView icon_status;
	}

	/**
	 * Caches the child row's views along with the number last bound to that row.
	 */
	static class ChildHolder {
		public RelativeLayout phone_layout;
		public TextView txt_phone;
		public TextView txt_address;
		public TextView txt_fox;
		/**
		 * Written on every bind and read by the dial dialog.
		 */
		public String phone;
	}
}
