/*
 * Shows a list of company names grouped under letter headers, with a letter column beside it that
 * scrolls the list. Tapping a company returns its name to the caller as the activity result.
 * initCompanys parses "key:name" entries from a string resource and sorts them by key.
 * initSelector then inserts a header row before the first company of each letter and records where
 * each letter should scroll to. Both adapters read the shared companys list and indexStr array
 * directly, so a list position is also an index into that data.
 */
package com.sellatec.security;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ActivityForSelectCompanyName extends BaseAty {

	private ListView list_company;
	/**
	 * The letter column; its row positions map one to one onto indexStr, which the index click
	 * listener relies on.
	 */
	private ListView list_index;
	
	/**
	 * Holds the sorted company rows plus the header rows that initSelector inserts, which have a
	 * null name; adapter rows and click positions index straight into this list.
	 */
	private List<Company> companys = new ArrayList<Company>();
	
	private ListCompanyAdapter adapter_company;
	private ListIndexAdapter adapter_index;
	
	/**
	 * Maps each entry of indexStr to the list position to scroll to: the letter's header row, or
	 * the previous letter's position when the letter has no companies.
	 */
	private HashMap<String, Integer> selector;
	
	/**
	 * Order matters: the list is sorted by key with String.compareTo, and "#" sorts before "A", so
	 * this array follows the same order as the list.
	 */
	private String[] indexStr = {
			"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", 
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" }; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_for_select_company_name);
		// initView binds the adapters to the still empty list, and processBiz fills that same list
		// in place before the first layout pass, so no change notification is needed.
		initView();
		processBiz();
		setListener();
	}

	/* (non-Javadoc)
	 * @see com.sellatec.security.BaseAty#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
	}

	/* (non-Javadoc)
	 * @see com.sellatec.security.BaseAty#initView()
	 */
	@Override
	protected void initView() {
		
		this.list_company = (ListView) this.findViewById(R.id.list_company);
		this.list_index = (ListView) this.findViewById(R.id.list_index);
		
		this.adapter_company = new ListCompanyAdapter();
		this.list_company.setAdapter(adapter_company);
		
		this.adapter_index = new ListIndexAdapter();
		this.list_index.setAdapter(adapter_index);
	}

	/* (non-Javadoc)
	 * @see com.sellatec.security.BaseAty#processBiz()
	 */
	@Override
	protected void processBiz() {
		// initCompanys must run first, because initSelector scans the sorted list and inserts
		// header rows into it.
		this.initCompanys();
		this.initSelector();
	}

	/* (non-Javadoc)
	 * @see com.sellatec.security.BaseAty#setListener()
	 */
	@Override
	protected void setListener() {
		
		this.list_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("ActivityForSelectCompanyName", "dev.user on setListener position = " + position);
				// initSelector puts every entry of indexStr into selector, so the unboxing always
				// has a value; for example, tapping "C" when no key is "C" scrolls to the position
				// stored for "B".
				int index = selector.get(indexStr[position]);
				Log.d("ActivityForSelectCompanyName", "dev.user on setListener indexStr[position] = " + indexStr[position]);
				Log.d("ActivityForSelectCompanyName", "dev.user on setListener index = " + index);
				// An offset of 0 places the target row, usually a header, at the top edge of the
				// list.
				list_company.setSelectionFromTop(index, 0);
			}
			
		});
		
		this.list_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String companyName = companys.get(position).companyName;
				Log.d("ActivityForSelectCompanyName", "dev.user on setListener companyName = " + companyName);
				// Header rows carry a null name, so tapping a header does nothing; only a real
				// company sets the result and closes the screen.
				if (companyName != null && !companyName.equals("")) {
					Intent intent = new Intent();
					intent.putExtra("company_name", companyName);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			
		});
	}

	private class ListCompanyAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;
		
		public ListCompanyAdapter() {
			inflater = LayoutInflater.from(ActivityForSelectCompanyName.this);
		}

		@Override
		public int getCount() {
			return companys == null 
					? 0 : companys.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Company company = companys.get(position);
			CompanyViewHolder holder;
			if (convertView == null) {
				holder = new CompanyViewHolder();
				convertView = inflater.inflate(R.layout.item_for_company_name, null);
				holder.indexTv = (TextView) convertView.findViewById(R.id.index_for_company_name);
				holder.itemTv = (TextView) convertView.findViewById(R.id.item_for_company_name);
				convertView.setTag(holder);
			} else {
				holder = (CompanyViewHolder) convertView.getTag();
			}
			
			// A null or empty name marks a header row, which shows its letter and hides the name
			// view; a reused view gets both visibilities set again.
			if (company.companyName == null || company.companyName.equals("")) {
				holder.indexTv.setVisibility(View.VISIBLE);
				holder.itemTv.setVisibility(View.GONE);
				holder.indexTv.setText(company.pinyinFirstWord);
			} else {
				holder.indexTv.setVisibility(View.GONE);
				holder.itemTv.setVisibility(View.VISIBLE);
				holder.itemTv.setText(company.companyName);
			}
			return convertView;
		}
		
	}
	
	private class ListIndexAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;
		
		public ListIndexAdapter() {
			inflater = LayoutInflater.from(ActivityForSelectCompanyName.this);
		}

		@Override
		public int getCount() {
			return indexStr == null 
					? 0 : indexStr.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IndexViewHolder holder;
			if (convertView == null) {
				holder = new IndexViewHolder();
				convertView = inflater.inflate(R.layout.item_for_company_index, null);
				holder.indexTv = (TextView) convertView.findViewById(R.id.item_for_company_index);
				convertView.setTag(holder);
			} else {
				holder = (IndexViewHolder) convertView.getTag();
			}
			
			String index = indexStr[position];
			holder.indexTv.setText(index);
			return convertView;
		}
		
	}
	
	static class CompanyViewHolder {
		public TextView indexTv;
		public TextView itemTv;
	}
	
	static class IndexViewHolder {
		public TextView indexTv;
	}
	
	/**
	 * For each letter, finds the first company with that key, records its position and inserts a
	 * header row there; the company shifts down by one. Later letters are searched after the
	 * earlier insertions, so their stored positions already count the headers. Example: keys [A,
	 * A, B] become [hdrA, A, A, hdrB, B], giving A=0, B=3, and "#" and "C" through "Z" fall back
	 * to 0 and 3.
	 */
	private void initSelector() {
		selector = new HashMap<String, Integer>();
		for (int j = 0; j < indexStr.length; j ++) {
			String index = indexStr[j];
			int i = 0;
			for (; i < companys.size(); i ++) {
				if (companys.get(i).pinyinFirstWord.equals(index)) {
					// After the insert below, position i holds the header row, so the stored value
					// points at the header and not at the company.
					selector.put(index, i);
					// insert a header entry before the first company of this letter
					Company c = new Company();
					c.companyName = null;
					c.pinyinFirstWord = companys.get(i).pinyinFirstWord;
					companys.add(i, c);
					
					// Stopping here leaves i below the new size, so the fallback below does not
					// run for a letter that was found.
					break;
				}
			}
			// letter without companies: reuse the previous letter's position
			if (i == companys.size() ) {
				// "#" has no earlier letter to fall back to, so an empty "#" group scrolls to the
				// top.
				if (j == 0) {
					selector.put(index, 0);
				} else {
					selector.put(index, selector.get(indexStr[j - 1]));
				}
			}
		}
	}
	
	/**
	 * Entries are separated by ";" and each is split on ":" into the key and then the name; the
	 * result is sorted by key only.
	 */
	private void initCompanys() {
		String[] temp = this.getResources().getString(R.string.list_for_company_name).split(";");
		// split never returns null, and a resource with no ";" yields a single entry, so this
		// return does not fire for a non-empty resource string.
		if (temp == null || temp.length <= 0) {
			return;
		}
		for (String str : temp) {
			String[] parts = str.split(":");
			// Entries without exactly one ":" are skipped; for example "A:Foo:Bar" splits into
			// three parts and is dropped.
			if (parts == null || parts.length != 2) {
				continue;
			}
			Company newCompany = new Company();
			newCompany.companyName = parts[1];
			newCompany.pinyinFirstWord = parts[0];
			companys.add(newCompany);
		}
		// Collections.sort is stable, so names with the same key keep their order from the
		// resource.
		java.util.Collections.sort(companys, new Comparator(){

			@Override
			public int compare(Object lhs, Object rhs) {
				Company com0 = (Company) lhs;
				Company com1 = (Company) rhs;
				return com0.pinyinFirstWord.compareTo(com1.pinyinFirstWord);
			}});
		Log.d("ActivityForSelectCompanyName", "dev.user on processBiz companys.length = " + companys.size());
	}
	
	static class Company {
		public String pinyinFirstWord;
		public String companyName;
		/**
		 * Delegates to Object.equals, so two companies are equal only when they are the same
		 * instance.
		 */
		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}
}
